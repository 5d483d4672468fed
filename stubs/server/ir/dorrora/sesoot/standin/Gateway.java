/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files. This part plays the bank's payment gateway, with the cards and wallets of gateway.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The payment gateway the app's payment module (ir.dorrora.mobilepayment) talks to: one address,
 * {@value #PATH}, taking JSON POSTs and answering JSON with HTTP 200.
 *
 * <p>A token request ({@code "op":"token"}) opens a payment session for a merchant, a payer and the
 * merchant's payment params; the reply gives the amount, the merchant, the payer's saved cards, the
 * amount ranges per card and the session's tokens. A payment request ({@code "op":"pay"}) carries
 * the card or wallet fields encrypted ({@code "pd"}: RSA-encrypted AES key, "#", AES-encrypted
 * fields, with the key of gateway-key.p12) and is approved only for a card of gateway.json with the
 * right PIN2 (and CVV2 and expiry for a full-card payment) and enough balance, or for a wallet with
 * enough balance. Every approved payment is recorded ({@link #payments()}); everything else is
 * declined with a code and a Persian message the app shows as it is.
 *
 * <p>Replies: {@code rc} (code, "0" approved), {@code ds} (message), {@code sm} (the module's
 * protocol version when it is served, else "23": the app must be updated), and {@code rd}/{@code ard}
 * as the module reads them.
 */
public final class Gateway implements HttpHandler {

    /** Where the server serves the gateway (the module's zz_sep_seppay_addr_alt). */
    public static final String PATH = "/gateway/";
    public static final String DATA_FILE = "gateway.json";
    public static final String KEY_FILE = "gateway-key.p12";
    public static final String KEY_PASSWORD = "changeit-gateway";

    /** Codes of declined requests. */
    static final String RC_OK = "0";
    static final String RC_INVALID_MERCHANT = "3";
    static final String RC_INVALID_TRANSACTION = "12";
    static final String RC_INVALID_AMOUNT = "13";
    static final String RC_INVALID_CARD = "14";
    static final String RC_FORMAT_ERROR = "30";
    static final String RC_INSUFFICIENT_FUNDS = "51";
    static final String RC_EXPIRED_CARD = "54";
    static final String RC_WRONG_PIN = "55";
    static final String RC_WRONG_CVV2 = "56";
    static final String RC_NOT_PERMITTED = "57";
    static final String RC_OVER_LIMIT = "61";
    static final String RC_DUPLICATE = "94";
    static final String RC_VULNERABLE = "243";
    static final String RC_PAYER_UNKNOWN = "244";

    /** sm of a reply to a module older than the gateway serves. */
    static final String SM_UPDATE = "23";

    /** Kinds of payment, the fifth field of the payment fields. */
    private static final String KIND_PIN = "5";
    private static final String KIND_FULL = "59";
    private static final String KIND_WALLET = "99";

    private static final int RANGE_PIN = 1;
    private static final int RANGE_FULL = 2;

    private static final String NA = "NA";
    private static final Pattern MOBILE = Pattern.compile("9\\d{9}");
    private static final Pattern CARD_NUMBER = Pattern.compile("\\d{16}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A card of the data file; balance changes with approved payments. */
    static final class Card {
        final long id;
        final String number;
        final String pin2;
        final String cvv2;
        /** Two digits of (Persian) year, then two of month. */
        final String expiry;
        final String owner;
        final boolean isDefault;
        long balance;

        Card(JsonObject entry) {
            id = entry.get("id").getAsLong();
            number = entry.get("number").getAsString();
            pin2 = entry.get("pin2").getAsString();
            cvv2 = entry.get("cvv2").getAsString();
            expiry = entry.get("expiry").getAsString();
            owner = entry.has("owner") ? normalizeMsisdn(entry.get("owner").getAsString()) : null;
            isDefault = entry.has("default") && entry.get("default").getAsBoolean();
            balance = entry.get("balance").getAsLong();
        }

        String masked() {
            return number.substring(0, 6) + "******" + number.substring(number.length() - 4);
        }
    }

    /** A merchant of the data file, or the description of an unknown one. */
    record Merchant(String id, String name, boolean verified, boolean wallet, boolean pinOnly, boolean fullCard) {
    }

    /** An amount range for the cards whose number starts with prefix ("" for all). */
    record Range(String prefix, int type, long min, long max) {
    }

    /** A payment session opened by a token request. */
    private static final class Session {
        final String token;
        final String merchantId;
        final String msisdn;
        final String paymentParams;
        final String serviceType;
        final String additionalData;
        final String title;
        final long amount;
        final String refNum;
        final String tokenA;
        final String tokenB;
        final String billKey;
        final long expiresAt;
        boolean used;

        Session(String token, String merchantId, String msisdn, String paymentParams, String serviceType,
                String additionalData, String title, long amount, String refNum, String tokenA,
                String tokenB, String billKey, long expiresAt) {
            this.token = token;
            this.merchantId = merchantId;
            this.msisdn = msisdn;
            this.paymentParams = paymentParams;
            this.serviceType = serviceType;
            this.additionalData = additionalData;
            this.title = title;
            this.amount = amount;
            this.refNum = refNum;
            this.tokenA = tokenA;
            this.tokenB = tokenB;
            this.billKey = billKey;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * An approved payment, for the reports: reference number (the merchant's), trace number (the
     * payer's), payer, merchant, the merchant's payment params and additional data, amount,
     * "card" or "wallet", the masked card (or the wallet's number) and the time in millis.
     */
    public record Payment(String refNum, String traceNum, String msisdn, String merchantId, String merchantName,
                          String serviceType, String paymentParams, String additionalData, long amount,
                          String method, String source, long time) {
    }

    private final SecureRandom random = new SecureRandom();
    private final PrivateKey key;
    private final int minSdk;
    private final long sessionMillis;
    private final boolean lockDefaultCard;
    private final String verifyUrl;
    private final String approvedMessage;
    private final Map<String, String> messages = new HashMap<>();
    private final Map<String, Merchant> merchants = new HashMap<>();
    private final Map<String, JsonObject> services = new HashMap<>();
    private final JsonObject defaultService;
    private final Map<String, Long> products = new HashMap<>();
    private final List<Range> ranges = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final Map<String, Long> wallets = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> appIds = new HashMap<>();
    private final List<String> paidBills = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private long nextRefNum = 100000000001L;
    private long nextTraceNum = 100001L;
    private long nextAppId = 1001L;

    /** A gateway with the gateway.json and gateway-key.p12 of stubs/server (relative to the working directory). */
    public Gateway() throws IOException {
        this(Path.of("stubs", "server"));
    }

    /** A gateway whose gateway.json and gateway-key.p12 are in dir. */
    public Gateway(Path dir) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dir.resolve(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        key = loadKey(dir.resolve(KEY_FILE));

        JsonObject settings = data.getAsJsonObject("settings");
        minSdk = settings.get("min_sdk").getAsInt();
        sessionMillis = settings.get("session_seconds").getAsLong() * 1000L;
        lockDefaultCard = settings.get("lock_default_card").getAsBoolean();
        verifyUrl = settings.get("verify_url").getAsString();
        approvedMessage = settings.get("approved_message").getAsString();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("messages").entrySet()) {
            messages.put(entry.getKey(), entry.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("merchants").entrySet()) {
            JsonObject merchant = entry.getValue().getAsJsonObject();
            merchants.put(entry.getKey(), new Merchant(entry.getKey(), merchant.get("name").getAsString(),
                    flag(merchant, "verified", false), flag(merchant, "wallet", false),
                    flag(merchant, "pin_only", true), flag(merchant, "full_card", true)));
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("services").entrySet()) {
            services.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
        defaultService = data.getAsJsonObject("default_service");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("products").entrySet()) {
            products.put(entry.getKey(), entry.getValue().getAsJsonObject().get("amount").getAsLong());
        }
        for (JsonElement element : data.getAsJsonArray("ranges")) {
            JsonObject range = element.getAsJsonObject();
            ranges.add(new Range(range.get("prefix").getAsString(), range.get("type").getAsInt(),
                    range.get("min").getAsLong(), range.get("max").getAsLong()));
        }
        for (JsonElement element : data.getAsJsonArray("cards")) {
            cards.add(new Card(element.getAsJsonObject()));
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("wallets").entrySet()) {
            wallets.put(normalizeMsisdn(entry.getKey()), entry.getValue().getAsLong());
        }
    }

    private static boolean flag(JsonObject object, String name, boolean otherwise) {
        return object.has(name) ? object.get(name).getAsBoolean() : otherwise;
    }

    // ---- serving ----

    /** Serves {@value #PATH}: POST only; the reply is always JSON with HTTP 200. */
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String reply = answer(exchange.getRequestURI().getPath(), body);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /**
     * The reply to a request body POSTed to path, or null when the path is not the gateway's.
     * A body that is no JSON object, or names no known "op", gets the format-error code.
     */
    public synchronized String answer(String path, String body) {
        if (path == null || !(path.equals(PATH) || path.equals(PATH.substring(0, PATH.length() - 1)))) {
            return null;
        }
        JsonObject request;
        try {
            JsonElement element = new JsonParser().parse(body == null ? "" : body);
            request = element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            request = null;
        }
        JsonObject reply;
        if (request == null) {
            reply = decline(RC_FORMAT_ERROR, SM_UPDATE);
        } else if ("token".equals(text(request, "op"))) {
            reply = token(request);
        } else if ("pay".equals(text(request, "op"))) {
            reply = pay(request);
        } else {
            reply = decline(RC_FORMAT_ERROR, signatureFor(request));
        }
        return GSON.toJson(reply);
    }

    // ---- token ----

    private JsonObject token(JsonObject request) {
        String sm = signatureFor(request);
        if (sm.equals(SM_UPDATE)) {
            return decline(RC_NOT_PERMITTED, sm);
        }
        if (isFlagged(request)) {
            return decline(RC_VULNERABLE, sm);
        }
        String msisdn = normalizeMsisdn(text(request, "msisdn"));
        if (msisdn == null) {
            return decline(RC_PAYER_UNKNOWN, sm);
        }
        String merchantId = text(request, "mid");
        if (merchantId == null || !merchantId.matches("\\d{1,10}")) {
            return decline(RC_INVALID_MERCHANT, sm);
        }
        Merchant merchant = merchant(merchantId);
        String params = text(request, "pp");
        if (params == null || params.isEmpty()) {
            return decline(RC_FORMAT_ERROR, sm);
        }
        String[] fields = params.split("\\|", -1);
        String serviceType = fields[0];
        JsonObject service = services.getOrDefault(serviceType, defaultService);

        long amount;
        String billKey = null;
        String rule = service.has("amount") ? service.get("amount").getAsString() : "field";
        if (rule.equals("bill")) {
            if (fields.length < 3 || !isValidBill(fields[1], fields[2])) {
                return decline(RC_INVALID_AMOUNT, sm);
            }
            billKey = fields[1] + "|" + fields[2];
            if (paidBills.contains(billKey)) {
                return decline(RC_DUPLICATE, sm);
            }
            amount = billAmount(fields[2]);
        } else {
            int field = service.get("field").getAsInt();
            // A web page's purchase ("1|amount") is shorter than a shop's ("1|terminal|amount|ref").
            if (!rule.equals("product") && field >= fields.length && fields.length > 1) {
                field = fields.length - 1;
            }
            String value = field < fields.length ? fields[field] : null;
            if (rule.equals("product")) {
                Long price = value == null ? null : products.get(value);
                amount = price == null ? -1 : price;
            } else {
                amount = parseAmount(value);
            }
        }
        if (amount <= 0) {
            return decline(RC_INVALID_AMOUNT, sm);
        }

        String token = randomHex(16);
        String tokenA = merchant.pinOnly() ? randomHex(8) : NA;
        String tokenB = merchant.fullCard() ? randomHex(8) : NA;
        String refNum = String.valueOf(nextRefNum++);
        String title = service.get("title").getAsString();
        sessions.put(token, new Session(token, merchantId, msisdn, params, serviceType, text(request, "ad"),
                title, amount, refNum, tokenA, tokenB, billKey, System.currentTimeMillis() + sessionMillis));

        JsonObject rd = new JsonObject();
        rd.addProperty("pl", savedCards(msisdn));
        rd.addProperty("bl", rangeList());
        rd.addProperty("t", token);
        rd.addProperty("vu", merchant.verified() ? String.format(verifyUrl, merchantId) : "null");
        rd.addProperty("mn", merchant.name());
        rd.addProperty("ta", tokenA);
        rd.addProperty("tb", tokenB);
        rd.addProperty("amn", String.valueOf(amount));
        rd.addProperty("ttl", title);
        rd.addProperty("rn", refNum);
        Long wallet = wallets.get(msisdn);
        // the wallet is offered only where it may pay, and only when it holds something
        rd.addProperty("wb", merchant.wallet() && wallet != null && wallet > 0 && !tokenA.equals(NA)
                ? String.valueOf(wallet) : NA);
        rd.addProperty("ldc", lockDefaultCard);

        JsonObject ard = new JsonObject();
        ard.addProperty("r", appId(request));

        JsonObject reply = reply(RC_OK, "ok", sm);
        reply.add("ard", ard);
        reply.add("rd", rd);
        return reply;
    }

    /** The payer's cards of the data file: "id,masked number,expiry,default;…". */
    private String savedCards(String msisdn) {
        StringBuilder list = new StringBuilder();
        for (Card card : cards) {
            if (msisdn.equals(card.owner)) {
                if (list.length() > 0) {
                    list.append(';');
                }
                list.append(card.id).append(',').append(card.masked()).append(',').append(card.expiry)
                        .append(',').append(card.isDefault ? "1" : "0");
            }
        }
        return list.toString();
    }

    /** The ranges as "prefix;type;min;max|…". */
    private String rangeList() {
        StringBuilder list = new StringBuilder();
        for (Range range : ranges) {
            if (list.length() > 0) {
                list.append('|');
            }
            list.append(range.prefix()).append(';').append(range.type()).append(';').append(range.min())
                    .append(';').append(range.max());
        }
        return list.toString();
    }

    /** The id the gateway gave this installation (device and package), given on its first request. */
    private String appId(JsonObject request) {
        String installation = text(request, "dev") + "|" + text(request, "pkg");
        return appIds.computeIfAbsent(installation, k -> String.valueOf(nextAppId++));
    }

    // ---- payment ----

    private JsonObject pay(JsonObject request) {
        String sm = signatureFor(request);
        if (sm.equals(SM_UPDATE)) {
            return decline(RC_NOT_PERMITTED, sm, null);
        }
        if (isFlagged(request)) {
            return decline(RC_VULNERABLE, sm, null);
        }
        String fieldsText = decrypt(text(request, "pd"));
        if (fieldsText == null) {
            return decline(RC_FORMAT_ERROR, sm, null);
        }
        // type|token|card or id|pin2|kind|cvv2|expiry|reference|tokenA or tokenB
        String[] fields = fieldsText.split("\\|", -1);
        if (fields.length != 9) {
            return decline(RC_FORMAT_ERROR, sm, null);
        }
        Session session = sessions.get(fields[1]);
        String msisdn = normalizeMsisdn(text(request, "msisdn"));
        if (session == null || session.used || System.currentTimeMillis() > session.expiresAt
                || !session.merchantId.equals(text(request, "mid")) || !session.msisdn.equals(msisdn)
                || !session.serviceType.equals(fields[0]) || !session.refNum.equals(fields[7])) {
            return decline(RC_INVALID_TRANSACTION, sm, session);
        }
        Merchant merchant = merchant(session.merchantId);
        String kind = fields[4];

        if (kind.equals(KIND_WALLET)) {
            if (session.tokenA.equals(NA) || !session.tokenA.equals(fields[8])) {
                return decline(RC_INVALID_TRANSACTION, sm, session);
            }
            Long balance = wallets.get(msisdn);
            if (!merchant.wallet() || balance == null) {
                return decline(RC_NOT_PERMITTED, sm, session);
            }
            if (balance < session.amount) {
                return decline(RC_INSUFFICIENT_FUNDS, sm, session);
            }
            wallets.put(msisdn, balance - session.amount);
            return approve(session, merchant, "wallet", "0" + msisdn, sm);
        }

        boolean full = kind.equals(KIND_FULL);
        if (!full && !kind.equals(KIND_PIN)) {
            return decline(RC_FORMAT_ERROR, sm, session);
        }
        String sessionToken = full ? session.tokenB : session.tokenA;
        if (sessionToken.equals(NA) || !sessionToken.equals(fields[8])) {
            return decline(RC_INVALID_TRANSACTION, sm, session);
        }
        Card card = card(fields[2], msisdn);
        if (card == null) {
            return decline(RC_INVALID_CARD, sm, session);
        }
        if (!card.pin2.equals(fields[3])) {
            return decline(RC_WRONG_PIN, sm, session);
        }
        if (full) {
            if (!card.cvv2.equals(fields[5])) {
                return decline(RC_WRONG_CVV2, sm, session);
            }
            if (!card.expiry.equals(fields[6]) || isExpired(card.expiry)) {
                return decline(RC_EXPIRED_CARD, sm, session);
            }
        }
        Range range = rangeFor(card.number, full ? RANGE_FULL : RANGE_PIN);
        if (range != null && (session.amount < range.min() || session.amount > range.max())) {
            return decline(RC_OVER_LIMIT, sm, session);
        }
        if (card.balance < session.amount) {
            return decline(RC_INSUFFICIENT_FUNDS, sm, session);
        }
        card.balance -= session.amount;
        return approve(session, merchant, "card", card.masked(), sm);
    }

    private JsonObject approve(Session session, Merchant merchant, String method, String source, String sm) {
        session.used = true;
        if (session.billKey != null) {
            paidBills.add(session.billKey);
        }
        String traceNum = String.valueOf(nextTraceNum++);
        payments.add(new Payment(session.refNum, traceNum, "0" + session.msisdn, session.merchantId, merchant.name(),
                session.serviceType, session.paymentParams, session.additionalData, session.amount, method, source,
                System.currentTimeMillis()));
        JsonObject rd = new JsonObject();
        rd.addProperty("urn", traceNum);
        rd.addProperty("mrn", session.refNum);
        JsonObject reply = reply(RC_OK, approvedMessage, sm);
        reply.add("rd", rd);
        return reply;
    }

    /** A card by its 16 digits, or a saved card of the payer by its id. */
    private Card card(String numberOrId, String msisdn) {
        for (Card card : cards) {
            if (CARD_NUMBER.matcher(numberOrId).matches() ? card.number.equals(numberOrId)
                    : msisdn.equals(card.owner) && String.valueOf(card.id).equals(numberOrId)) {
                return card;
            }
        }
        return null;
    }

    /** Of the ranges of a type whose prefix starts the card number, the one with the longest prefix. */
    private Range rangeFor(String number, int type) {
        Range found = null;
        for (Range range : ranges) {
            if (range.type() == type && number.startsWith(range.prefix())
                    && (found == null || range.prefix().length() > found.prefix().length())) {
                found = range;
            }
        }
        return found;
    }

    /** Expiry YYMM (Persian calendar) before the current Persian month. */
    private static boolean isExpired(String expiry) {
        if (!expiry.matches("\\d{4}")) {
            return true;
        }
        int[] today = persianToday();
        int year = 1400 + Integer.parseInt(expiry.substring(0, 2));
        int month = Integer.parseInt(expiry.substring(2));
        return year < today[0] || (year == today[0] && month < today[1]);
    }

    /** {year, month} of today in the Persian calendar (the usual day-count conversion). */
    private static int[] persianToday() {
        Calendar cal = Calendar.getInstance();
        int gy = cal.get(Calendar.YEAR);
        int gm = cal.get(Calendar.MONTH) + 1;
        int gd = cal.get(Calendar.DAY_OF_MONTH);
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        return new int[]{(int) jy, jm};
    }

    /** The payment fields from "pd": RSA-decrypted AES key, then AES/CBC with the IV in front. */
    private String decrypt(String pd) {
        if (pd == null || !pd.contains("#")) {
            return null;
        }
        try {
            String[] parts = pd.split("#", 2);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(parts[0].trim()));
            byte[] data = Base64.getMimeDecoder().decode(parts[1].trim());
            if (data.length <= 16) {
                return null;
            }
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return new String(aes.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---- common ----

    private Merchant merchant(String merchantId) {
        Merchant merchant = merchants.get(merchantId);
        return merchant != null ? merchant
                : new Merchant(merchantId, "پذیرنده " + merchantId, false, false, true, true);
    }

    /**
     * The module's protocol version ("ver" is "app version;module version") when the gateway still
     * serves it (min_sdk or newer), else {@value #SM_UPDATE}.
     */
    private String signatureFor(JsonObject request) {
        String version = text(request, "ver");
        String sdk = version == null || !version.contains(";") ? "" : version.substring(version.indexOf(';') + 1);
        try {
            return Integer.parseInt(sdk) >= minSdk ? sdk : SM_UPDATE;
        } catch (NumberFormatException e) {
            return SM_UPDATE;
        }
    }

    /** The module reports what it found wrong with the device in "ef"; any finding refuses. */
    private static boolean isFlagged(JsonObject request) {
        String flags = text(request, "ef");
        return flags == null || !flags.isEmpty();
    }

    private JsonObject decline(String code, String sm) {
        return reply(code, messages.getOrDefault(code, messages.get(RC_INVALID_TRANSACTION)), sm);
    }

    /** A declined payment: rd names no trace number, and the session's reference when there is one. */
    private JsonObject decline(String code, String sm, Session session) {
        JsonObject reply = decline(code, sm);
        JsonObject rd = new JsonObject();
        rd.addProperty("urn", "");
        rd.addProperty("mrn", session == null ? NA : session.refNum);
        reply.add("rd", rd);
        return reply;
    }

    private static JsonObject reply(String code, String message, String sm) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rc", code);
        reply.addProperty("ds", message);
        reply.addProperty("sm", sm);
        return reply;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** "09121234567", "9121234567", "989121234567" and "+989121234567" give "9121234567"; else null. */
    static String normalizeMsisdn(String text) {
        if (text == null) {
            return null;
        }
        String number = text.replaceAll("[\\s-]", "");
        if (number.startsWith("+98")) {
            number = number.substring(3);
        } else if (number.startsWith("0098")) {
            number = number.substring(4);
        } else if (number.startsWith("98") && number.length() == 12) {
            number = number.substring(2);
        } else if (number.startsWith("0")) {
            number = number.substring(1);
        }
        return MOBILE.matcher(number).matches() ? number : null;
    }

    private static long parseAmount(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A bill id whose last digit checks the digits before it, and a payment id whose last two
     * digits check itself and then bill id plus payment id (mod 11, weights 2 to 7 from the right).
     */
    static boolean isValidBill(String billId, String paymentId) {
        if (billId == null || paymentId == null || !billId.matches("\\d{6,13}") || !paymentId.matches("\\d{6,13}")) {
            return false;
        }
        String payment = paymentId.replaceFirst("^0+", "");
        return payment.length() >= 6
                && checkDigit(billId.substring(0, billId.length() - 1)) == billId.charAt(billId.length() - 1) - '0'
                && checkDigit(payment.substring(0, payment.length() - 2)) == payment.charAt(payment.length() - 2) - '0'
                && checkDigit(billId + payment.substring(0, payment.length() - 1)) == payment.charAt(payment.length() - 1) - '0';
    }

    /** Amount of a bill: the payment id without its last five digits, in thousands of rials. */
    static long billAmount(String paymentId) {
        String payment = paymentId.replaceFirst("^0+", "");
        return Long.parseLong(payment.substring(0, payment.length() - 5)) * 1000L;
    }

    private static int checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }

    private static PrivateKey loadKey(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_PASSWORD.toCharArray());
            return (PrivateKey) store.getKey("gateway", KEY_PASSWORD.toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot read the gateway key " + file, e);
        }
    }

    // ---- for tests and the reports ----

    /** Every approved payment so far, oldest first. */
    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments);
    }

    /** The approved payments of one payer (any usual form of the number), oldest first. */
    public synchronized List<Payment> payments(String msisdn) {
        String number = normalizeMsisdn(msisdn);
        List<Payment> found = new ArrayList<>();
        for (Payment payment : payments) {
            if (payment.msisdn().equals("0" + number)) {
                found.add(payment);
            }
        }
        return found;
    }

    /** The balance of a card of the data file by its 16 digits, or -1. */
    public synchronized long cardBalance(String number) {
        for (Card card : cards) {
            if (card.number.equals(number)) {
                return card.balance;
            }
        }
        return -1;
    }

    /** The wallet balance of a payer, or -1 when the payer has no wallet. */
    public synchronized long walletBalance(String msisdn) {
        Long balance = wallets.get(normalizeMsisdn(msisdn));
        return balance == null ? -1 : balance;
    }
}
