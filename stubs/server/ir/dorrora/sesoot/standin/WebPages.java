/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files. This part serves the small web pages the app opens in its web view.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The web pages under {@value #PATH}, as GET requests: {@code /web/PAGE?x=USER&guid=GUID}, where
 * PAGE is a page of web.json and USER the phone number as the app's URL encoder encrypts it (the
 * key, key algorithm and transformation of stubs/settings.properties: getSeedExtra, getSalt,
 * getPepper; zero IV; Base64). A page greets the user the number and guid name (the guid must be a
 * device of that number), and carries the links of web.json: a call, the app's market page, two
 * web-to-app links and, on a page that sells something, a {@code seppay://MERCHANT/ORDER/1|AMOUNT}
 * link for a fresh order of that user. {@code /web/PAGE/return?mpin=&res_num=&msisdn=&ref_num=
 * &trace_num=&amount=} is where the app brings the payment's result: an order of that page, number
 * and amount is marked paid with the reference numbers. Every request is recorded for tests.
 */
public final class WebPages implements HttpHandler {

    /** The path prefix of the pages on the stand-in server. */
    public static final String PATH = "/web/";
    public static final String DATA_FILE = "web.json";

    /** A page as requested: its name, the number it identified (or null), the guid and the raw query. */
    public record Visit(String page, String msisdn, String guid, String query) {
    }

    /** An order a page offered, and once paid, the reference and trace numbers the app brought. */
    public record Order(String page, String orderNumber, String merchant, String msisdn, long amount,
                        String refNum, String traceNum) {
    }

    private final Accounts accounts;
    private final JsonObject pages;
    private final JsonObject links;
    private final byte[] key;
    private final String keyAlgorithm;
    private final String transformation;
    private final List<Visit> visits = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextOrder;

    WebPages(StandInServer server) throws IOException {
        accounts = server.accounts();
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(server.dir().resolve(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        pages = data.getAsJsonObject("pages");
        links = data.getAsJsonObject("links");
        nextOrder = data.get("first_order_number").getAsLong();
        Properties settings = new Properties();
        Path file = server.dir().toAbsolutePath().resolveSibling("settings.properties");
        try (InputStream in = Files.newInputStream(file)) {
            settings.load(in);
        }
        key = settings.getProperty("getSeedExtra").getBytes(StandardCharsets.UTF_8);
        keyAlgorithm = settings.getProperty("getSalt");
        transformation = settings.getProperty("getPepper");
    }

    // ---- for tests ----

    /** Every page requested so far, oldest first. */
    public synchronized List<Visit> visits() {
        return new ArrayList<>(visits);
    }

    /** Every order the pages offered, oldest first; paid ones carry their reference numbers. */
    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    // ---- serving ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(PATH.length());
            String query = exchange.getRequestURI().getRawQuery();
            String html = "GET".equals(exchange.getRequestMethod()) ? answer(path, query == null ? "" : query) : null;
            byte[] bytes = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
            if (html != null) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
            exchange.sendResponseHeaders(html == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The page for a path below /web/ and its raw query, or null when there is none. */
    synchronized String answer(String path, String query) {
        if (path.endsWith("/return")) {
            String page = path.substring(0, path.length() - "/return".length());
            return pages.has(page) ? paymentReturn(page, query) : null;
        }
        if (!pages.has(path)) {
            return null;
        }
        Map<String, String> parameters = parameters(query);
        String guid = parameters.get("guid");
        String msisdn = identify(query, guid);
        visits.add(new Visit(path, msisdn, guid, query));
        JsonObject page = pages.getAsJsonObject(path);
        String title = page.get("title").getAsString();
        StringBuilder body = new StringBuilder();
        if (msisdn == null) {
            body.append("<p id=\"user\">کاربر شناخته نشد</p>\n");
        } else {
            body.append("<p id=\"user\">").append(msisdn).append("</p>\n");
            if (page.has("merchant")) {
                Order order = new Order(path, String.valueOf(nextOrder++), page.get("merchant").getAsString(), msisdn,
                        page.get("amount").getAsLong(), null, null);
                orders.put(order.orderNumber(), order);
                body.append(link("pay", "seppay://" + order.merchant() + "/" + order.orderNumber() + "/1|" + order.amount(),
                        "پرداخت " + order.amount() + " ریال"));
            }
        }
        body.append(link("call", links.get("call").getAsString(), "تماس با پشتیبانی"));
        body.append(link("market", links.get("market").getAsString(), "برنامه در بازار"));
        body.append(link("wallet", links.get("wallet").getAsString(), "کیف پول"));
        body.append(link("thirdparties", links.get("thirdparties").getAsString(), "خرید از فروشگاه‌های همراه"));
        return html(title, body.toString());
    }

    /** The app's return from a payment: marks the page's order paid when every number fits. */
    private String paymentReturn(String page, String query) {
        Map<String, String> parameters = parameters(query);
        Order order = orders.get(parameters.get("res_num"));
        String msisdn = Accounts.normalizeMsisdn(parameters.get("msisdn"));
        boolean fits = order != null && order.page().equals(page) && order.refNum() == null
                && order.merchant().equals(parameters.get("mpin"))
                && order.msisdn().equals(msisdn)
                && String.valueOf(order.amount()).equals(parameters.get("amount"))
                && present(parameters.get("ref_num")) && present(parameters.get("trace_num"));
        if (!fits) {
            return html(pages.getAsJsonObject(page).get("title").getAsString(),
                    "<p id=\"status\">پرداخت شناخته نشد</p>\n");
        }
        Order paid = new Order(order.page(), order.orderNumber(), order.merchant(), order.msisdn(), order.amount(),
                parameters.get("ref_num"), parameters.get("trace_num"));
        orders.put(paid.orderNumber(), paid);
        return html(pages.getAsJsonObject(page).get("title").getAsString(),
                "<p id=\"status\">پرداخت ثبت شد</p>\n<p id=\"ref\">" + escape(paid.refNum()) + "</p>\n");
    }

    /**
     * The number the first query parameter names, encrypted as the app's URL encoder does, when
     * the guid is a device of that number; else null. The value is read as the app sends it:
     * Base64 taken literally ("+" is no space), percent escapes and line breaks undone.
     */
    private String identify(String query, String guid) {
        int end = query.indexOf('&');
        String first = end < 0 ? query : query.substring(0, end);
        int equals = first.indexOf('=');
        if (equals < 0 || guid == null) {
            return null;
        }
        String value = percentDecode(first.substring(equals + 1)).replaceAll("\\s", "");
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlgorithm), new IvParameterSpec(new byte[16]));
            String msisdn = Accounts.normalizeMsisdn(new String(cipher.doFinal(Base64.getDecoder().decode(value)),
                    StandardCharsets.UTF_8));
            return msisdn != null && msisdn.equals(accounts.device(guid).msisdn) ? msisdn : null;
        } catch (GeneralSecurityException | IllegalArgumentException | ApiError e) {
            return null;
        }
    }

    // ---- helpers ----

    private static Map<String, String> parameters(String query) {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                parameters.put(pair.substring(0, equals), percentDecode(pair.substring(equals + 1)));
            }
        }
        return parameters;
    }

    private static String percentDecode(String text) {
        StringBuilder out = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()
                    && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                if (bytes.size() > 0) {
                    out.append(bytes.toString(StandardCharsets.UTF_8));
                    bytes.reset();
                }
                out.append(c);
            }
        }
        if (bytes.size() > 0) {
            out.append(bytes.toString(StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    private static boolean present(String text) {
        return text != null && !text.isEmpty() && !"null".equals(text);
    }

    private static String link(String id, String href, String text) {
        return "<p><a id=\"" + id + "\" href=\"" + escape(href) + "\">" + escape(text) + "</a></p>\n";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head>\n<body>\n<h1>" + escape(title) + "</h1>\n" + body + "</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
