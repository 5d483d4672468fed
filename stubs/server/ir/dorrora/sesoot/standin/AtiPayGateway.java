/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and data.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in for the Bluetooth payment SDK's gateway (com.lorredex.atipay), under /atipay/ of
 * the stand-in server: the SDK's https://gateway.example/ is reached here through the app's string
 * atipay_gateway_addr. Its data is atipay.json; its key and certificate are the server's own
 * (localhost.p12), which the SDK also trusts for TLS (asset certificate/-atipaynet.crt).
 *
 * <p>Wire format, as the SDK's RequestDispatcher, HeaderFactory and NetworkResponseHandler use it:
 * <ul>
 *   <li>PLAIN requests (only WalletService.registerWallet): the body is
 *   {"data":{"header":{"group","method"},"payload":{"parameters":{...}}}}; the answer is
 *   {"data":{"payload":{...}}}.</li>
 *   <li>FULL requests: KKW_AES holds an AES-256 key encrypted (RSA PKCS#1) to the gateway's
 *   certificate, the body is {"data": Base64(AES-CBC, zero IV, of {"header","payload"})}; the
 *   answer is {"data": Base64(AES of {"payload":{...}})} with the same key. KKW_APPTOKEN names the
 *   wallet, KKW_SIGNATURE is the wallet key's SHA256withRSA over SHA-1 of the signed text.</li>
 *   <li>Signed text: every KKW_ header but KKW_SIGNATURE, by name, as length then value, then the
 *   body. Every answer carries KKW_TIMESTAMP (the request's) and KKW_SIGNATURE (the gateway key's
 *   SHA256withRSA over the answer's signed text).</li>
 *   <li>A refused call is answered 200 with the payload as the refusal's text: none of the SDK's
 *   payload types can be read from a text, so the SDK takes its failure path. A payment the bank
 *   declines is no refusal: it is answered with sessionState PAYMENT_ERROR or PAYMENT_DENIED and
 *   the reason in paymentConfirmation.displayMessage. A request that cannot be read at all gets
 *   HTTP 400.</li>
 * </ul>
 *
 * <p>Calls: WalletService registerWallet, checkWalletActivationAndGetCreditState, getDailyToken;
 * PosSessionService checkPayment, getPaymentState (all on services/webservice/api/1.1);
 * PaymentService add-card and execute-payment on their own paths. The terminal's side (the daily
 * token it checks the customer with, its confirmation after a payment) is the public methods
 * below.
 */
public final class AtiPayGateway implements HttpHandler {

    /** The path prefix of the gateway on the stand-in server. */
    public static final String PATH = "/atipay/";
    public static final String DATA_FILE = "atipay.json";

    private static final String SERVICES = "services/webservice/api/1.1";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** An answer: HTTP status, headers and body. */
    public record Reply(int status, Map<String, String> headers, String body) {
    }

    /** A call as the gateway read it: path, service group, method and parameters (decrypted). */
    public record Received(String path, String group, String method, JsonObject parameters) {
    }

    /** A call the gateway refuses; its message becomes the answer's payload. */
    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    /** A bank card of the data file, with its balance as payments change it. */
    private static final class Card {
        final String pan;
        final String bank;
        final String title;
        final String holder;
        final String pin2;
        final String cvv2;
        final String expire;
        long balance;

        Card(JsonObject json) {
            pan = json.get("pan").getAsString();
            bank = json.get("bank").getAsString();
            title = json.get("title").getAsString();
            holder = json.get("holder").getAsString();
            pin2 = json.get("pin2").getAsString();
            cvv2 = json.get("cvv2").getAsString();
            expire = json.get("expire").getAsString();
            balance = json.get("balance").getAsLong();
        }
    }

    /** A registered wallet: its number, its key's certificate, its saved cards (by card id). */
    private static final class Wallet {
        final long walletId;
        final String mobileNo;
        final String applicationToken;
        final X509Certificate certificate;
        final String email;
        final Map<Long, Card> savedCards = new LinkedHashMap<>();
        String dailyToken;

        Wallet(long walletId, String mobileNo, String applicationToken, X509Certificate certificate, String email) {
            this.walletId = walletId;
            this.mobileNo = mobileNo;
            this.applicationToken = applicationToken;
            this.certificate = certificate;
            this.email = email;
        }
    }

    /** A terminal's open session: its invoice and how far its payment got. */
    private static final class Session {
        final long posSessionId;
        final JsonObject merchant;
        final long orderId;
        final long amount;
        String state = "INITIALIZED";
        Wallet wallet;
        String invoice;
        byte[] sessionKey;
        final Map<Long, byte[]> cardKeys = new HashMap<>();
        JsonObject order;
        JsonObject confirmation;

        Session(long posSessionId, JsonObject merchant, long orderId, long amount) {
            this.posSessionId = posSessionId;
            this.merchant = merchant;
            this.orderId = orderId;
            this.amount = amount;
        }
    }

    private final JsonObject data;
    private final PrivateKey gatewayKey;
    private final X509Certificate gatewayCertificate;
    private final String gatewayCertificateBase64;
    private final String gatewayFingerprint;
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Wallet> walletsByToken = new HashMap<>();
    private final Map<String, Wallet> walletsByMobile = new HashMap<>();
    private final Map<Long, Session> sessions = new LinkedHashMap<>();
    private final List<Received> received = new ArrayList<>();
    private long nextWalletId;
    private long nextCardId;
    private long nextTrackingNumber;

    /** A gateway with atipay.json and localhost.p12 of dir (stubs/server). */
    public AtiPayGateway(Path dir) throws IOException {
        try (Reader reader = Files.newBufferedReader(dir.resolve(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        try (InputStream in = Files.newInputStream(dir.resolve(StandInServer.KEYSTORE))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            char[] password = StandInServer.KEYSTORE_PASSWORD.toCharArray();
            keyStore.load(in, password);
            String alias = keyStore.aliases().nextElement();
            gatewayKey = (PrivateKey) keyStore.getKey(alias, password);
            gatewayCertificate = (X509Certificate) keyStore.getCertificate(alias);
            byte[] der = gatewayCertificate.getEncoded();
            gatewayCertificateBase64 = Base64.getEncoder().encodeToString(der);
            gatewayFingerprint = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(der));
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot read the gateway key from " + dir.resolve(StandInServer.KEYSTORE), e);
        }
        JsonObject settings = data.getAsJsonObject("settings");
        nextWalletId = settings.get("first_wallet_id").getAsLong();
        nextCardId = settings.get("first_card_id").getAsLong();
        nextTrackingNumber = settings.get("first_tracking_number").getAsLong();
        for (JsonElement card : data.getAsJsonArray("cards")) {
            Card c = new Card(card.getAsJsonObject());
            cards.put(c.pan, c);
        }
        Map<Long, JsonObject> merchants = new HashMap<>();
        for (JsonElement merchant : data.getAsJsonArray("merchants")) {
            merchants.put(merchant.getAsJsonObject().get("pos_system_id").getAsLong(), merchant.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            long id = session.get("pos_session_id").getAsLong();
            sessions.put(id, new Session(id, merchants.get(session.get("pos_system_id").getAsLong()),
                    session.get("order_id").getAsLong(), session.get("amount").getAsLong()));
        }
    }

    // ---- the terminal's side and the tests' view ----

    /** The daily token last issued to the wallet of this number (ten digits, 9...), or null. */
    public synchronized String dailyToken(String mobileNo) {
        Wallet wallet = walletsByMobile.get(mobileNo);
        return wallet == null ? null : wallet.dailyToken;
    }

    /** The state of a terminal's session (a SessionState name), or null for an unknown one. */
    public synchronized String sessionState(long posSessionId) {
        Session session = sessions.get(posSessionId);
        return session == null ? null : session.state;
    }

    /**
     * The terminal's confirmation once the customer reports the payment done: an executed payment
     * becomes PAYMENT_VERIFIED and true is returned; anything else returns false.
     */
    public synchronized boolean confirm(long posSessionId) {
        Session session = sessions.get(posSessionId);
        if (session == null || !"PAYMENT_EXECUTED".equals(session.state)) {
            return false;
        }
        session.state = "PAYMENT_VERIFIED";
        return true;
    }

    /** Every call read so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    // ---- serving ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                if (!header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply = "POST".equals(exchange.getRequestMethod())
                    ? answer(exchange.getRequestURI().getPath(), headers, body)
                    : new Reply(405, Map.of(), "");
            byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
            for (Map.Entry<String, String> header : reply.headers().entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            if (bytes.length > 0) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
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

    /** Answers one request: its path (/atipay/...), headers (any case) and body. */
    public synchronized Reply answer(String path, Map<String, String> headers, String body) {
        Map<String, String> header = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        header.putAll(headers);
        if (!path.startsWith(PATH)) {
            return new Reply(404, Map.of(), "");
        }
        String endpoint = path.substring(PATH.length());
        String authentication = header.get("KKW_AUTHENTICATION");
        boolean encrypted = authentication != null && authentication.contains("encrypted=true");
        try {
            if (!encrypted) {
                JsonObject request = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
                JsonElement payload;
                try {
                    payload = answerPlain(endpoint, request);
                } catch (Refusal refusal) {
                    payload = new JsonPrimitive(refusal.getMessage());
                }
                JsonObject data = new JsonObject();
                data.add("payload", payload);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return signed(header, GSON.toJson(answer));
            }
            byte[] key = rsaDecrypt(Base64.getDecoder().decode(header.get("KKW_AES")));
            String encryptedData = new JsonParser().parse(body).getAsJsonObject().get("data").getAsString();
            JsonObject request = new JsonParser().parse(new String(
                    aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(encryptedData)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            JsonElement payload;
            try {
                payload = answerEncrypted(endpoint, header, body, request);
            } catch (Refusal refusal) {
                payload = new JsonPrimitive(refusal.getMessage());
            }
            JsonObject plain = new JsonObject();
            plain.add("payload", payload);
            JsonObject answer = new JsonObject();
            answer.addProperty("data", Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key, GSON.toJson(plain).getBytes(StandardCharsets.UTF_8))));
            return signed(header, GSON.toJson(answer));
        } catch (RuntimeException | GeneralSecurityException e) {
            return new Reply(400, Map.of(), "");
        }
    }

    private JsonElement answerPlain(String endpoint, JsonObject request) throws Refusal, GeneralSecurityException {
        String group = text(request, "header", "group");
        String method = text(request, "header", "method");
        JsonObject parameters = parameters(request);
        received.add(new Received(PATH + endpoint, group, method, parameters));
        if (!SERVICES.equals(endpoint) || !"WalletService".equals(group) || !"registerWallet".equals(method)) {
            throw new Refusal("only registerWallet is served without encryption");
        }
        return registerWallet(parameters);
    }

    private JsonElement answerEncrypted(String endpoint, Map<String, String> header, String body, JsonObject request)
            throws Refusal, GeneralSecurityException {
        String group = text(request, "header", "group");
        String method = text(request, "header", "method");
        JsonObject parameters = parameters(request);
        received.add(new Received(PATH + endpoint, group, method, parameters));

        Wallet wallet = walletsByToken.get(header.get("KKW_APPTOKEN"));
        if (wallet == null) {
            throw new Refusal("unknown application token");
        }
        String fingerprint = header.get("KKW_SERVERFINGERPRINT");
        if (fingerprint != null && !fingerprint.equals(gatewayFingerprint)) {
            throw new Refusal("the request is encrypted for another gateway key");
        }
        String signature = header.get("KKW_SIGNATURE");
        if (signature == null || !verifyClient(wallet, header, body, signature)) {
            throw new Refusal("request signature does not verify");
        }

        String call = group + "." + method;
        boolean onServices = SERVICES.equals(endpoint);
        if (onServices && "WalletService.checkWalletActivationAndGetCreditState".equals(call)) {
            return walletState(wallet);
        } else if (onServices && "WalletService.getDailyToken".equals(call)) {
            return dailyToken(wallet);
        } else if (onServices && "PosSessionService.checkPayment".equals(call)) {
            return checkPayment(wallet, parameters);
        } else if (onServices && "PosSessionService.getPaymentState".equals(call)) {
            return paymentState(wallet, parameters);
        } else if ("execute-payment".equals(endpoint) && "PaymentService.execute-payment".equals(call)) {
            return executePayment(wallet, parameters);
        } else if ("add-card".equals(endpoint) && "PaymentService.add-card".equals(call)) {
            return addCard(wallet, parameters);
        }
        throw new Refusal("no such call: " + call + " on " + endpoint);
    }

    // ---- calls ----

    /** registerWallet → {applicationToken, serverPublicKey}; a number registered again gets a new token. */
    private JsonObject registerWallet(JsonObject parameters) throws Refusal {
        String mobileNo = text(parameters, "mobileNo");
        if (mobileNo == null || !mobileNo.matches("9\\d{9}")) {
            throw new Refusal("mobileNo is not a mobile number");
        }
        X509Certificate certificate;
        try {
            String publicKey = text(parameters, "publicKey");
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(publicKey == null ? "" : publicKey)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal("publicKey is not a certificate");
        }
        Wallet previous = walletsByMobile.remove(mobileNo);
        if (previous != null) {
            walletsByToken.remove(previous.applicationToken);
        }
        Wallet wallet = new Wallet(previous != null ? previous.walletId : nextWalletId++, mobileNo,
                UUID.randomUUID().toString(), certificate, text(parameters, "email"));
        for (JsonElement element : data.getAsJsonArray("wallets")) {
            JsonObject known = element.getAsJsonObject();
            if (mobileNo.equals(known.get("mobile_no").getAsString())) {
                for (JsonElement pan : known.getAsJsonArray("saved_cards")) {
                    Card card = cards.get(pan.getAsString());
                    if (card != null) {
                        wallet.savedCards.put(nextCardId++, card);
                    }
                }
            }
        }
        walletsByMobile.put(mobileNo, wallet);
        walletsByToken.put(wallet.applicationToken, wallet);
        JsonObject answer = new JsonObject();
        answer.addProperty("applicationToken", wallet.applicationToken);
        answer.addProperty("serverPublicKey", gatewayCertificateBase64);
        return answer;
    }

    /** checkWalletActivationAndGetCreditState → the wallet's id, number and cards count. */
    private JsonObject walletState(Wallet wallet) {
        JsonObject answer = new JsonObject();
        answer.addProperty("walletId", wallet.walletId);
        answer.addProperty("mobileNo", wallet.mobileNo);
        answer.addProperty("active", true);
        answer.addProperty("cardsCount", wallet.savedCards.size());
        return answer;
    }

    /** getDailyToken → {dailyToken}: the wallet's token of today, the same all day. */
    private JsonObject dailyToken(Wallet wallet) throws GeneralSecurityException {
        String seed = data.getAsJsonObject("settings").get("daily_token_seed").getAsString();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                (wallet.applicationToken + "|" + LocalDate.now() + "|" + seed).getBytes(StandardCharsets.UTF_8));
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(String.format(Locale.US, "%02x", digest[i]));
        }
        wallet.dailyToken = token.toString();
        JsonObject answer = new JsonObject();
        answer.addProperty("dailyToken", wallet.dailyToken);
        return answer;
    }

    /**
     * checkPayment {posSessionId, cardId} → the session's invoice (a JSON text), the wallet's saved
     * cards each with a key for this payment encrypted to the wallet's key, and the merchant's
     * PSP id and gateway version.
     */
    private JsonObject checkPayment(Wallet wallet, JsonObject parameters) throws Refusal, GeneralSecurityException {
        Session session = session(parameters);
        if ("PAYMENT_EXECUTED".equals(session.state) || "PAYMENT_VERIFIED".equals(session.state)) {
            throw new Refusal("this invoice is paid");
        }
        session.state = "PAYMENT_CHECKED";
        session.wallet = wallet;
        session.sessionKey = randomKey();
        session.cardKeys.clear();

        JsonArray paymentCards = new JsonArray();
        for (Map.Entry<Long, Card> saved : wallet.savedCards.entrySet()) {
            byte[] cardKey = randomKey();
            session.cardKeys.put(saved.getKey(), cardKey);
            JsonObject card = cardJson(saved.getKey(), saved.getValue());
            card.addProperty("encryptedAes", Base64.getEncoder().encodeToString(rsaEncrypt(wallet, cardKey)));
            paymentCards.add(card);
        }

        JsonObject merchant = new JsonObject();
        merchant.addProperty("company", session.merchant.get("company").getAsString());
        merchant.addProperty("city", session.merchant.get("city").getAsString());
        merchant.addProperty("street", session.merchant.get("street").getAsString());
        merchant.addProperty("zip", session.merchant.get("zip").getAsString());
        merchant.addProperty("mandatorId", session.merchant.get("mandator_id").getAsLong());
        merchant.addProperty("posSystemId", session.merchant.get("pos_system_id").getAsLong());
        merchant.addProperty("allowTip", session.merchant.get("allow_tip").getAsBoolean());
        JsonObject order = new JsonObject();
        order.addProperty("amount", session.amount);
        order.addProperty("currency", "IRR");
        order.addProperty("orderId", session.orderId);
        order.addProperty("discount", 0);
        order.addProperty("tip", 0);
        JsonObject customer = new JsonObject();
        customer.addProperty("walletId", wallet.walletId);
        if (wallet.email != null) {
            customer.addProperty("email", wallet.email);
        }
        for (JsonElement element : data.getAsJsonArray("wallets")) {
            JsonObject known = element.getAsJsonObject();
            if (wallet.mobileNo.equals(known.get("mobile_no").getAsString())) {
                customer.addProperty("firstName", known.get("first_name").getAsString());
                customer.addProperty("lastName", known.get("last_name").getAsString());
            }
        }
        JsonObject invoice = new JsonObject();
        invoice.add("merchant", merchant);
        invoice.add("paymentOrder", order);
        invoice.add("customer", customer);
        if (paymentCards.size() > 0) {
            JsonObject first = paymentCards.get(0).getAsJsonObject().deepCopy();
            first.remove("encryptedAes");
            invoice.add("paymentCard", first);
        }
        JsonArray paymentTypes = new JsonArray();
        paymentTypes.add("CARD");
        invoice.add("paymentTypes", paymentTypes);
        session.invoice = GSON.toJson(invoice);
        session.order = order;

        JsonObject answer = new JsonObject();
        answer.addProperty("invoice", session.invoice);
        answer.addProperty("encryptedAes", Base64.getEncoder().encodeToString(rsaEncrypt(wallet, session.sessionKey)));
        answer.add("paymentCards", paymentCards);
        answer.addProperty("pspMerchantId", session.merchant.get("psp_merchant_id").getAsString());
        answer.addProperty("pspPaymentGatewayVersion", data.getAsJsonObject("settings").get("gateway_version").getAsString());
        return answer;
    }

    /**
     * execute-payment {posSessionId, aes, invoiceSignature, pin2, cvv2, expDate (YYMM), cardId,
     * isPan} → {sessionState, paymentOrder, paymentConfirmation}. The invoice must be the one
     * checkPayment gave this wallet, signed by the wallet's key; a saved card needs the key sent
     * for it. The bank then checks PIN2, CVV2, expiry and balance.
     */
    private JsonObject executePayment(Wallet wallet, JsonObject parameters) throws Refusal, GeneralSecurityException {
        Session session = session(parameters);
        if (session.wallet != wallet || session.invoice == null || !"PAYMENT_CHECKED".equals(session.state)) {
            throw new Refusal("the invoice was not checked by this wallet");
        }
        String invoiceSignature = text(parameters, "invoiceSignature");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(wallet.certificate.getPublicKey());
        verifier.update(Base64.getEncoder().encode(session.invoice.getBytes(StandardCharsets.UTF_8)));
        if (invoiceSignature == null || !verifier.verify(Base64.getDecoder().decode(invoiceSignature))) {
            throw new Refusal("invoice signature does not verify");
        }
        String cardId = text(parameters, "cardId");
        boolean isPan = parameters.has("isPan") && parameters.get("isPan").getAsBoolean();
        Card card;
        if (isPan) {
            card = cardId == null ? null : cards.get(cardId);
        } else {
            long id = cardId == null ? -1 : Long.parseLong(cardId);
            card = wallet.savedCards.get(id);
            byte[] cardKey = session.cardKeys.get(id);
            if (card == null || cardKey == null
                    || !Base64.getEncoder().encodeToString(cardKey).equals(text(parameters, "aes"))) {
                throw new Refusal("the saved card's key does not match");
            }
        }

        String state;
        JsonObject confirmation = new JsonObject();
        JsonObject order = session.order.deepCopy();
        if (card == null) {
            state = "PAYMENT_ERROR";
            confirmation.addProperty("errorCode", "CARD_UNKNOWN");
            confirmation.addProperty("displayMessage", "کارت شناخته نشد.");
        } else if (!card.pin2.equals(text(parameters, "pin2"))) {
            state = "PAYMENT_ERROR";
            confirmation.addProperty("errorCode", "PIN2_WRONG");
            confirmation.addProperty("displayMessage", "رمز دوم درست نیست.");
        } else if (!card.cvv2.equals(text(parameters, "cvv2"))) {
            state = "PAYMENT_ERROR";
            confirmation.addProperty("errorCode", "CVV2_WRONG");
            confirmation.addProperty("displayMessage", "CVV2 درست نیست.");
        } else if (!card.expire.equals(text(parameters, "expDate"))) {
            state = "PAYMENT_ERROR";
            confirmation.addProperty("errorCode", "EXPIRY_WRONG");
            confirmation.addProperty("displayMessage", "تاریخ انقضای کارت درست نیست.");
        } else if (card.balance < session.amount) {
            state = "PAYMENT_DENIED";
            confirmation.addProperty("errorCode", "INSUFFICIENT_FUNDS");
            confirmation.addProperty("displayMessage", "موجودی کارت کافی نیست.");
        } else {
            state = "PAYMENT_EXECUTED";
            card.balance -= session.amount;
            long tracking = nextTrackingNumber++;
            order.addProperty("trackingNumber", String.valueOf(tracking));
            order.addProperty("rrn", String.format(Locale.US, "%06d%06d", session.posSessionId % 1000000, tracking % 1000000));
            confirmation.addProperty("status", "OK");
            confirmation.addProperty("displayMessage", "پرداخت با موفقیت انجام شد.");
        }
        if (!confirmation.has("status")) {
            confirmation.addProperty("status", "FAILED");
        }
        session.state = state;
        session.order = order;
        session.confirmation = confirmation;

        JsonObject answer = new JsonObject();
        answer.addProperty("sessionState", state);
        answer.add("paymentOrder", order);
        answer.add("paymentConfirmation", confirmation);
        return answer;
    }

    /** getPaymentState {posSessionId} → {sessionState, paymentConfirmation} of a session this wallet checked. */
    private JsonObject paymentState(Wallet wallet, JsonObject parameters) throws Refusal {
        Session session = session(parameters);
        if (session.wallet != wallet) {
            throw new Refusal("the invoice was not checked by this wallet");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sessionState", session.state);
        if (session.confirmation != null) {
            answer.add("paymentConfirmation", session.confirmation);
        }
        return answer;
    }

    /** add-card {cardNumber, expireDate} → the saved card: a card the bank knows, with its expiry. */
    private JsonObject addCard(Wallet wallet, JsonObject parameters) throws Refusal {
        String pan = text(parameters, "cardNumber");
        Card card = pan == null ? null : cards.get(pan.replace("-", ""));
        if (card == null || !card.expire.equals(text(parameters, "expireDate"))) {
            throw new Refusal("the bank does not know this card");
        }
        for (Map.Entry<Long, Card> saved : wallet.savedCards.entrySet()) {
            if (saved.getValue() == card) {
                return cardJson(saved.getKey(), card);
            }
        }
        long id = nextCardId++;
        wallet.savedCards.put(id, card);
        return cardJson(id, card);
    }

    // ---- helpers ----

    private Session session(JsonObject parameters) throws Refusal {
        String id = text(parameters, "posSessionId");
        Session session = id == null ? null : sessions.get(Long.parseLong(id));
        if (session == null) {
            throw new Refusal("unknown posSessionId");
        }
        return session;
    }

    /** A saved card as PaymentCard: masked number, bank names, expiry, holder. */
    private static JsonObject cardJson(long cardId, Card card) {
        JsonObject json = new JsonObject();
        json.addProperty("cardId", cardId);
        json.addProperty("cardNumber", card.pan.substring(0, 6) + "XXXXXX" + card.pan.substring(12));
        json.addProperty("title", card.title);
        json.addProperty("enTitle", card.bank);
        json.addProperty("expiredDate", card.expire);
        json.addProperty("cardHolder", card.holder);
        json.addProperty("status", true);
        return json;
    }

    private static JsonObject parameters(JsonObject request) {
        JsonElement payload = request.get("payload");
        if (payload != null && payload.isJsonObject()) {
            JsonElement parameters = payload.getAsJsonObject().get("parameters");
            if (parameters != null && parameters.isJsonObject()) {
                return parameters.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String text(JsonObject object, String... keys) {
        JsonElement element = object;
        for (String key : keys) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /** The signed text of a message: its KKW_ headers but KKW_SIGNATURE, as length then value, then the body. */
    private static byte[] signedText(Map<String, String> headers, String body) {
        TreeMap<String, String> kkw = new TreeMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String name = header.getKey().toUpperCase(Locale.US);
            if (name.startsWith("KKW_") && !name.equals("KKW_SIGNATURE")) {
                kkw.put(name, header.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (String value : kkw.values()) {
            text.append(value.length()).append(value);
        }
        if (body != null) {
            text.append(body);
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static boolean verifyClient(Wallet wallet, Map<String, String> headers, String body, String signature)
            throws GeneralSecurityException {
        PublicKey key = wallet.certificate.getPublicKey();
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(MessageDigest.getInstance("SHA-1").digest(signedText(headers, body)));
        try {
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The answer with its headers: the request's timestamp and PSP, and the gateway's signature. */
    private Reply signed(Map<String, String> requestHeaders, String body) throws GeneralSecurityException {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("KKW_PSP", data.getAsJsonObject("settings").get("psp").getAsString());
        String timestamp = requestHeaders.get("KKW_TIMESTAMP");
        if (timestamp != null) {
            headers.put("KKW_TIMESTAMP", timestamp);
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(gatewayKey);
        signer.update(signedText(headers, body));
        headers.put("KKW_SIGNATURE", Base64.getEncoder().encodeToString(signer.sign()));
        return new Reply(200, headers, body);
    }

    private byte[] rsaDecrypt(byte[] data) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, gatewayKey);
        return rsa.doFinal(data);
    }

    private static byte[] rsaEncrypt(Wallet wallet, byte[] data) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, wallet.certificate.getPublicKey());
        return rsa.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return aes.doFinal(data);
    }

    private static byte[] randomKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }
}
