/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and data.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * The stand-in for everything the app reaches over the network, on https://localhost:PORT/
 * (127.0.0.1, TLS 1.2 and 1.3, certificate localhost.p12). API calls are POSTs of JSON under
 * /api/ (the few the app makes by GET, registered with openGet/withSessionGet, carry no body);
 * each is answered {"code":0,"data":{...}} with HTTP 200, or {"code":N,"message":...} when
 * refused. Every request is recorded for tests.
 *
 * <p>An endpoint is one line in a register method: {@code server.open("v1/x", api::x)} for calls
 * without a session, {@code server.withSession("v1/y", api::y)} for calls whose cookie must name a
 * live session (else code -110).
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 1443;
    public static final String KEYSTORE = "localhost.p12";
    public static final String KEYSTORE_PASSWORD = "changeit-server";
    public static final String API_PREFIX = "/api/";

    /** Answers one API call with its "data" part, or refuses it with an ApiError. */
    @FunctionalInterface
    public interface Endpoint {
        JsonObject answer(Call call) throws ApiError;
    }

    /** An SMS the server "sent": the number, the guid it was sent for, the sender, text and code. */
    public record SentSms(String msisdn, String guid, String gateway, String text, String code, long sentAt) {
    }

    /** A request as received: method, full path (e.g. "/api/v1/user/signup"), cookie header and body. */
    public record ReceivedRequest(String method, String path, String cookie, String body) {

        /** The body as JSON; an empty body gives an empty object. */
        public JsonObject json() {
            return parseBody(body);
        }
    }

    private record Route(boolean needsSession, Endpoint endpoint) {
    }

    /** Answers a call outside the API envelope with the whole reply body, or null for HTTP 400. */
    @FunctionalInterface
    public interface RawEndpoint {
        String answer(ReceivedRequest request);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int port;
    private final Path dir;
    private final JsonObject data;
    private final Accounts accounts;
    private final Gateway gateway;
    private final AtiPayGateway atiPay;
    private final WebPages webPages;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, RawEndpoint> rawRoutes = new ConcurrentHashMap<>();
    /** API paths the app calls by GET (no body); every other API path takes POST. */
    private final Set<String> getPaths = ConcurrentHashMap.newKeySet();
    private final List<ReceivedRequest> received = new ArrayList<>();
    private HttpsServer server;
    private ExecutorService executor;

    /** A server on the port with the files of stubs/server (relative to the working directory). */
    public StandInServer(int port) throws IOException {
        this(port, Path.of("stubs", "server"));
    }

    /** A server on the port whose data.json and localhost.p12 are in dir. */
    public StandInServer(int port, Path dir) throws IOException {
        this.port = port;
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
            this.data = new JsonParser().parse(reader).getAsJsonObject();
        }
        this.accounts = new Accounts(data);
        this.gateway = new Gateway(dir);
        this.atiPay = new AtiPayGateway(dir);
        this.webPages = new WebPages(this);
        SignInApi.register(this);
        CardsApi.register(this);
        BetApi.register(this);
        GiftCardApi.register(this);
        HomeApi.register(this);
        PurchaseDataApi.register(this);
        RewardsApi.register(this);
    }

    /** Registers an endpoint that needs no session; path is relative to /api/. */
    public void open(String path, Endpoint endpoint) {
        routes.put(API_PREFIX + path, new Route(false, endpoint));
    }

    /** Registers an endpoint whose cookie must name a live session; path is relative to /api/. */
    public void withSession(String path, Endpoint endpoint) {
        routes.put(API_PREFIX + path, new Route(true, endpoint));
    }

    /** Like open, for a path the app calls by GET. */
    public void openGet(String path, Endpoint endpoint) {
        open(path, endpoint);
        getPaths.add(API_PREFIX + path);
    }

    /** Like withSession, for a path the app calls by GET. */
    public void withSessionGet(String path, Endpoint endpoint) {
        withSession(path, endpoint);
        getPaths.add(API_PREFIX + path);
    }

    /** Registers a POST endpoint at a full path (e.g. "/critical/card/owner") that answers its own body. */
    public void raw(String path, RawEndpoint endpoint) {
        rawRoutes.put(path, endpoint);
    }

    /** The folder of the server's data and key files. */
    Path dir() {
        return dir;
    }

    JsonObject data() {
        return data;
    }

    /** The bank's payment gateway, served at /gateway/. */
    public Gateway gateway() {
        return gateway;
    }

    /** The Bluetooth payment SDK's gateway, served at /atipay/. */
    public AtiPayGateway atiPay() {
        return atiPay;
    }

    /** The web pages the app opens in its web view, served at /web/. */
    public WebPages webPages() {
        return webPages;
    }

    Accounts accounts() {
        return accounts;
    }

    public int port() {
        return port;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        SSLContext tls = tlsContext();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = tls.getDefaultSSLParameters();
                ssl.setProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
                params.setSSLParameters(ssl);
            }
        });
        server.createContext("/", this::dispatch);
        server.createContext(Gateway.PATH, gateway);
        server.createContext(AtiPayGateway.PATH, atiPay);
        server.createContext(WebPages.PATH, webPages);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    // ---- test API ----

    /** The last SMS sent to a guid or a number, or null. */
    public SentSms lastSms(String guidOrMsisdn) {
        return accounts.lastSms(guidOrMsisdn);
    }

    /** The code of the last SMS sent to a guid or a number, or null. */
    public String lastCode(String guidOrMsisdn) {
        SentSms sms = lastSms(guidOrMsisdn);
        return sms == null ? null : sms.code();
    }

    /** Also hands every SMS the server sends to the listener (main prints them). */
    public void onSms(Consumer<SentSms> listener) {
        accounts.onSms(listener);
    }

    /** Ends every session; the next session call gets -110. */
    public void expireAllSessions() {
        accounts.expireAllSessions();
    }

    /** Every request received so far, oldest first. */
    public List<ReceivedRequest> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests to one path, given as "/api/v1/..." or relative to /api/ ("v1/..."). */
    public List<ReceivedRequest> requests(String path) {
        String full = path.startsWith("/") ? path : API_PREFIX + path;
        List<ReceivedRequest> matching = new ArrayList<>();
        for (ReceivedRequest request : requests()) {
            if (request.path().equals(full)) {
                matching.add(request);
            }
        }
        return matching;
    }

    public void clearRequests() {
        synchronized (received) {
            received.clear();
        }
    }

    // ---- serving ----

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String cookie = exchange.getRequestHeaders().getFirst("cookie");
            ReceivedRequest request = new ReceivedRequest(exchange.getRequestMethod(), path, cookie, body);
            synchronized (received) {
                received.add(request);
            }
            Route route = routes.get(path);
            RawEndpoint raw = rawRoutes.get(path);
            if (route == null && raw == null) {
                send(exchange, 404, "");
            } else if (!(getPaths.contains(path) ? "GET" : "POST").equals(exchange.getRequestMethod())) {
                send(exchange, 405, "");
            } else if (raw != null) {
                String reply = raw.answer(request);
                send(exchange, reply == null ? 400 : 200, reply == null ? "" : reply);
            } else {
                send(exchange, 200, GSON.toJson(answer(route, path, body, cookie)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "");
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Route route, String path, String body, String cookie) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject json;
            try {
                json = parseBody(body);
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new ApiError(ApiError.BAD_REQUEST, "body is not a JSON object");
            }
            Accounts.Session session = null;
            if (route.needsSession()) {
                session = accounts.session(cookie);
                if (session == null) {
                    throw new ApiError(ApiError.SESSION_EXPIRED, "session unknown or expired");
                }
            }
            JsonObject answer = route.endpoint().answer(new Call(this, path, json, session));
            reply.addProperty("code", 0);
            reply.add("data", answer);
        } catch (ApiError e) {
            reply.addProperty("code", e.code());
            reply.addProperty("message", e.getMessage());
        }
        return reply;
    }

    private static JsonObject parseBody(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(body);
        return element.getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** TLS with the key store of this machine, from the JDK's own provider when it is there. */
    private SSLContext tlsContext() throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve(KEYSTORE))) {
                keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys;
            SSLContext context;
            try {
                keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                context = SSLContext.getInstance("TLS", "SunJSSE");
            } catch (NoSuchProviderException e) {
                keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                context = SSLContext.getInstance("TLS");
            }
            keys.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up TLS from " + dir.resolve(KEYSTORE), e);
        }
    }

    /**
     * Runs the server on its own until the process ends: {@code [port] [dir]}, by default 1443
     * and stubs/server.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = args.length > 1 ? Path.of(args[1]) : Path.of("stubs", "server");
        StandInServer server = new StandInServer(port, dir);
        server.onSms(sms -> System.out.println("SMS from " + sms.gateway() + " to " + sms.msisdn() + ": " + sms.text()));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in server on https://localhost:" + port + API_PREFIX);
    }
}
