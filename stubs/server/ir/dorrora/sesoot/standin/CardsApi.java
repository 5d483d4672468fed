/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files. This part plays the card endpoints: banks, own and destination cards, and the encrypted
 * card-to-card transfer and card balance, with the data of cards.json and gateway.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The card endpoints of CardManagementService, MoneyTransferService and CardBalanceService.
 *
 * <p>Under /api/ with a session: v1/supported/bank, v2/moneytransfer/mycards/get and
 * v2/app/card/destination/{list,add,edit,delete}, answered in the usual code/data envelope.
 *
 * <p>Outside the envelope ({@link StandInServer#raw}): {@value #REMOVE_OWN_CARD_PATH} (a Retrofit
 * call with the session cookie, answered {"response_code": ...}), and the three encrypted card
 * endpoints {@value #OWNER_PATH}, {@value #TRANSFER_PATH} and {@value #BALANCE_PATH}. Their body
 * is what the app's NetworkAgent sends: {@code '} + Base64(RSA/ECB/PKCS1(AES key)) + {@code #} +
 * Base64(AES/CBC/PKCS7(json, zero IV)) + {@code '}, opened with the private key of
 * {@value #KEY_FILE} (the app's asset cert.pfx holds its certificate); the reply is plain JSON.
 * The owner inquiry and the commit answer {IsSuccessful, ResultCode, ResultDescription} (the
 * inquiry also TransactionId and OwnerName); the balance answers the envelope with
 * {response_code, card_balance}.
 *
 * <p>Bank cards, their credentials (PIN2, CVV2, expiry) and starting balances are those of
 * gateway.json; transfers move money between them in this server's memory (the gateway's own
 * balance is read and this class's debits and credits are added), or into a gift card of
 * {@link GiftCardApi}. Result codes are those ApiErrorParser knows, as text on the card endpoints.
 */
final class CardsApi {

    static final String DATA_FILE = "cards.json";
    static final String KEY_FILE = "card-key.p12";
    static final String KEY_PASSWORD = "changeit-card-server";
    static final String OWNER_PATH = "/critical/card/owner";
    static final String TRANSFER_PATH = "/critical/card/transfer";
    static final String BALANCE_PATH = "/critical/card/balance";
    static final String REMOVE_OWN_CARD_PATH = "/api/v2/app/card/inbound/remove";

    /** Result codes (ApiErrorParser's). */
    static final int INCOMPLETE = -11;
    static final int INSUFFICIENT_BALANCE = -12;
    static final int OUT_OF_RANGE = -13;
    static final int NOT_FOUND = -14;
    static final int ALREADY_REGISTERED = -15;
    static final int WRONG_CREDENTIALS = -101;

    /** response_code of a card balance that answered. */
    private static final String BALANCE_OK = "1";
    private static final String NA = "NA";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<StandInServer, CardsApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** A bank whose cards start with one of its BINs (first six digits). */
    record Bank(String id, String name, List<String> bins, boolean top, boolean supported, long minAmount,
                long maxAmount) {
    }

    /** A bank card of gateway.json: number, credentials and the msisdn of its holder (or null). */
    private record BankCard(String number, String pin2, String cvv2, String expiry, String holder) {
    }

    /** One of a user's own cards; the index names it in requests ("*index" in a transfer). */
    private record OwnCard(String index, String number) {
    }

    /** A saved destination card. */
    private static final class DestinationCard {
        final String id;
        String pan;
        String ownerName;
        String alias;

        DestinationCard(String id, String pan, String ownerName, String alias) {
            this.id = id;
            this.pan = pan;
            this.ownerName = ownerName;
            this.alias = alias;
        }
    }

    /** An answered owner inquiry that a commit may complete once, before it expires. */
    private record Inquiry(String id, String msisdn, String source, String destination, long amount,
                           String ownerName, long expiresAt) {
    }

    /**
     * A committed transfer, for the reports: trace number, payer, source and destination card
     * numbers, the destination's owner, amount in rials and time in millis.
     */
    public record Transfer(String traceNumber, String msisdn, String source, String destination, String ownerName,
                           long amount, long time) {
    }

    /** A refused card request: code and the reason the app shows. */
    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final StandInServer server;
    private final PrivateKey key;
    private final SecureRandom random = new SecureRandom();
    private final long inquiryMillis;
    private final List<Bank> banks = new ArrayList<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, BankCard> bankCards = new LinkedHashMap<>();
    private final Map<String, List<OwnCard>> ownCards = new HashMap<>();
    private final Map<String, Integer> nextIndex = new HashMap<>();
    private final Map<String, List<DestinationCard>> destinationCards = new HashMap<>();
    private final Map<String, Long> moved = new HashMap<>();
    private final Map<String, Inquiry> inquiries = new HashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private long nextDestinationId = 1;
    private long nextTraceNumber;

    private CardsApi(StandInServer server) throws IOException {
        this.server = server;
        JsonObject data = readJson(server.dir().resolve(DATA_FILE));
        key = loadKey(server.dir().resolve(KEY_FILE));
        JsonObject settings = data.getAsJsonObject("settings");
        inquiryMillis = settings.get("inquiry_seconds").getAsLong() * 1000L;
        nextTraceNumber = settings.get("first_trace_number").getAsLong();
        for (JsonElement element : data.getAsJsonArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            List<String> bins = new ArrayList<>();
            for (JsonElement bin : bank.getAsJsonArray("bins")) {
                bins.add(bin.getAsString());
            }
            banks.add(new Bank(bank.get("id").getAsString(), bank.get("name").getAsString(), bins,
                    flag(bank, "top", false), flag(bank, "supported", true),
                    bank.get("min_amount").getAsLong(), bank.get("max_amount").getAsLong()));
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("owners").entrySet()) {
            owners.put(entry.getKey(), entry.getValue().getAsString());
        }
        for (JsonElement element : readJson(server.dir().resolve(Gateway.DATA_FILE)).getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            String number = card.get("number").getAsString();
            bankCards.put(number, new BankCard(number, card.get("pin2").getAsString(), card.get("cvv2").getAsString(),
                    card.get("expiry").getAsString(),
                    card.has("owner") ? Accounts.normalizeMsisdn(card.get("owner").getAsString()) : null));
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("own_cards").entrySet()) {
            String msisdn = Accounts.normalizeMsisdn(entry.getKey());
            for (JsonElement number : entry.getValue().getAsJsonArray()) {
                addOwnCard(msisdn, number.getAsString());
            }
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("destination_cards").entrySet()) {
            String msisdn = Accounts.normalizeMsisdn(entry.getKey());
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject card = element.getAsJsonObject();
                destinations(msisdn).add(new DestinationCard(String.valueOf(nextDestinationId++),
                        card.get("pan").getAsString(), card.get("owner_name").getAsString(),
                        card.get("alias").getAsString()));
            }
        }
    }

    static void register(StandInServer server) {
        CardsApi api;
        try {
            api = new CardsApi(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        INSTANCES.put(server, api);
        server.withSession("v1/supported/bank", api::supportedBanks);
        server.withSession("v2/moneytransfer/mycards/get", api::ownCardList);
        server.withSession("v2/app/card/destination/list", api::destinationList);
        server.withSession("v2/app/card/destination/add", api::addDestination);
        server.withSession("v2/app/card/destination/edit", api::editDestination);
        server.withSession("v2/app/card/destination/delete", api::deleteDestination);
        server.raw(REMOVE_OWN_CARD_PATH, api::removeOwnCard);
        server.raw(OWNER_PATH, request -> api.encrypted(request, api::ownerInquiry));
        server.raw(TRANSFER_PATH, request -> api.encrypted(request, api::commitTransfer));
        server.raw(BALANCE_PATH, request -> api.encrypted(request, api::cardBalance));
    }

    /** The card endpoints of a server. */
    static CardsApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    // ---- banks and own cards ----

    /** BaseRequest → {top_banks, all_banks}: [{id, name, cardBin ("bin|bin"), logoUrl, supported, min_amount, max_amount}]. */
    private JsonObject supportedBanks(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        JsonArray top = new JsonArray();
        JsonArray all = new JsonArray();
        for (Bank bank : banks) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", bank.id());
            entry.addProperty("name", bank.name());
            entry.addProperty("cardBin", String.join("|", bank.bins()));
            entry.addProperty("logoUrl", "");
            entry.addProperty("supported", bank.supported());
            entry.addProperty("min_amount", bank.minAmount());
            entry.addProperty("max_amount", bank.maxAmount());
            all.add(entry);
            if (bank.top()) {
                top.add(entry.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("top_banks", top);
        answer.add("all_banks", all);
        return answer;
    }

    /** BaseRequest → {card_list: [{index, number (masked), expire_date, bank_name, bank_logo_url}]}. */
    private JsonObject ownCardList(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (OwnCard card : ownCards.getOrDefault(msisdn, List.of())) {
                Bank bank = bankOf(card.number());
                BankCard bankCard = bankCards.get(card.number());
                JsonObject entry = new JsonObject();
                entry.addProperty("index", card.index());
                entry.addProperty("number", masked(card.number()));
                entry.addProperty("expire_date", bankCard == null ? "" : bankCard.expiry());
                entry.addProperty("bank_name", bank == null ? "" : bank.name());
                entry.addProperty("bank_logo_url", "");
                list.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("card_list", list);
        return answer;
    }

    /**
     * {card_index, msisdn} with the session cookie → {"response_code": "0"} when the session's
     * user had that card; else -110 (no session), -11 (fields), -103 (another number) or -14.
     */
    private String removeOwnCard(StandInServer.ReceivedRequest request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", String.valueOf(removeOwnCardCode(request)));
        return GSON.toJson(reply);
    }

    private int removeOwnCardCode(StandInServer.ReceivedRequest request) {
        Accounts.Session session = server.accounts().session(request.cookie());
        if (session == null) {
            return ApiError.SESSION_EXPIRED;
        }
        JsonObject body;
        try {
            body = request.json();
        } catch (RuntimeException e) {
            return INCOMPLETE;
        }
        String index = text(body, "card_index");
        String msisdn = Accounts.normalizeMsisdn(text(body, "msisdn"));
        if (index == null || msisdn == null) {
            return INCOMPLETE;
        }
        Accounts.Device device;
        try {
            device = server.accounts().device(session.guid());
        } catch (ApiError e) {
            return e.code();
        }
        if (!device.msisdn.equals(msisdn)) {
            return ApiError.UNKNOWN_DEVICE;
        }
        synchronized (this) {
            List<OwnCard> cards = ownCards.getOrDefault(msisdn, new ArrayList<>());
            return cards.removeIf(card -> card.index().equals(index.replace("*", ""))) ? 0 : NOT_FOUND;
        }
    }

    // ---- destination cards ----

    /** BaseRequest → {cards: [{id, pan, owner_name, alias}]}. */
    private JsonObject destinationList(Call call) throws ApiError {
        return destinationAnswer(call.device(call.text("instance_id")).msisdn);
    }

    /**
     * {pan, name, alias} → the list with the new card. "NA" or blank means none; a missing owner
     * name is the card's known owner. -11 for a number that is no card, -15 when it is saved.
     */
    private JsonObject addDestination(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        String pan = cardNumber(call.need("pan"));
        String name = optional(call.text("name"));
        String alias = optional(call.text("alias"));
        synchronized (this) {
            if (findDestination(msisdn, pan, null) != null) {
                throw new ApiError(ALREADY_REGISTERED, "card already saved");
            }
            destinations(msisdn).add(new DestinationCard(String.valueOf(nextDestinationId++), pan,
                    name.isEmpty() ? knownOwner(pan, "") : name, alias));
        }
        return destinationAnswer(msisdn);
    }

    /** {id, pan, owner_name, alias} → the list with the card changed; -14 for an unknown id. */
    private JsonObject editDestination(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        String id = call.need("id");
        String pan = cardNumber(call.need("pan"));
        synchronized (this) {
            DestinationCard card = destination(msisdn, id);
            if (findDestination(msisdn, pan, id) != null) {
                throw new ApiError(ALREADY_REGISTERED, "another saved card has this number");
            }
            card.pan = pan;
            card.ownerName = optional(call.text("owner_name"));
            card.alias = optional(call.text("alias"));
        }
        return destinationAnswer(msisdn);
    }

    /** {id} → the list without the card; -14 for an unknown id. */
    private JsonObject deleteDestination(Call call) throws ApiError {
        String msisdn = call.device(call.text("instance_id")).msisdn;
        String id = call.need("id");
        synchronized (this) {
            destinations(msisdn).remove(destination(msisdn, id));
        }
        return destinationAnswer(msisdn);
    }

    private synchronized JsonObject destinationAnswer(String msisdn) {
        JsonArray cards = new JsonArray();
        for (DestinationCard card : destinations(msisdn)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", card.id);
            entry.addProperty("pan", card.pan);
            entry.addProperty("owner_name", card.ownerName);
            entry.addProperty("alias", card.alias);
            cards.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("cards", cards);
        return answer;
    }

    private List<DestinationCard> destinations(String msisdn) {
        return destinationCards.computeIfAbsent(msisdn, number -> new ArrayList<>());
    }

    private DestinationCard destination(String msisdn, String id) throws ApiError {
        for (DestinationCard card : destinations(msisdn)) {
            if (card.id.equals(id)) {
                return card;
            }
        }
        throw new ApiError(NOT_FOUND, "no saved card " + id);
    }

    private DestinationCard findDestination(String msisdn, String pan, String exceptId) {
        for (DestinationCard card : destinations(msisdn)) {
            if (card.pan.equals(pan) && !card.id.equals(exceptId)) {
                return card;
            }
        }
        return null;
    }

    // ---- encrypted card endpoints ----

    /** A card endpoint's answer to the decrypted JSON body. */
    @FunctionalInterface
    private interface CardEndpoint {
        JsonObject answer(JsonObject body);
    }

    /** Opens the body as NetworkAgent seals it and answers the JSON inside; null (HTTP 400) when it can't be opened. */
    private String encrypted(StandInServer.ReceivedRequest request, CardEndpoint endpoint) {
        String json = decrypt(request.body());
        if (json == null) {
            return null;
        }
        JsonObject body;
        try {
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonObject()) {
                return null;
            }
            body = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        return GSON.toJson(endpoint.answer(body));
    }

    /**
     * The JSON of a sealed body: {@code '} RSA(key) {@code #} AES-CBC(json, zero IV) {@code '}, both
     * parts Base64 with line breaks; null when it is not one.
     */
    String decrypt(String body) {
        if (body == null) {
            return null;
        }
        String sealed = body.trim();
        if (sealed.length() < 2 || !sealed.startsWith("'") || !sealed.endsWith("'") || !sealed.contains("#")) {
            return null;
        }
        String[] parts = sealed.substring(1, sealed.length() - 1).split("#", 2);
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(parts[0].trim()));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
            return new String(aes.doFinal(Base64.getMimeDecoder().decode(parts[1].trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * RequestCardOwnerInquiry (guid, Source, Destination, Amount, Pin2, Cvv2, ExpireDate,
     * CellNumber) → {IsSuccessful, TransactionId, OwnerName, ResultCode, ResultDescription}. The
     * source card's credentials and the amount range of its bank are checked; the destination must
     * be a card whose owner is known.
     */
    private JsonObject ownerInquiry(JsonObject body) {
        JsonObject reply = new JsonObject();
        try {
            synchronized (this) {
                Order order = order(body);
                String ownerName = knownOwner(order.destination, null);
                if (ownerName == null) {
                    throw new Refusal(NOT_FOUND, "کارت مقصد پیدا نشد");
                }
                String id = randomHex(12);
                inquiries.put(id, new Inquiry(id, order.msisdn, order.source, order.destination, order.amount,
                        ownerName, System.currentTimeMillis() + inquiryMillis));
                reply.addProperty("IsSuccessful", true);
                reply.addProperty("TransactionId", id);
                reply.addProperty("OwnerName", ownerName);
                reply.addProperty("ResultCode", "0");
                reply.addProperty("ResultDescription", "دارنده کارت: " + ownerName);
            }
        } catch (Refusal refusal) {
            refuse(reply, refusal);
        }
        return reply;
    }

    /**
     * RequestCommitTransfer (the inquiry's keys plus TransactionId) → {IsSuccessful, ResultCode,
     * ResultDescription}. The inquiry must be open, unused and for the same cards and amount; the
     * source must hold the amount. A source typed by number is saved among the user's own cards.
     */
    private JsonObject commitTransfer(JsonObject body) {
        JsonObject reply = new JsonObject();
        try {
            synchronized (this) {
                Order order = order(body);
                Inquiry inquiry = inquiries.get(text(body, "TransactionId"));
                if (inquiry == null || inquiry.expiresAt() < System.currentTimeMillis()
                        || !inquiry.msisdn().equals(order.msisdn) || !inquiry.source().equals(order.source)
                        || !inquiry.destination().equals(order.destination) || inquiry.amount() != order.amount) {
                    throw new Refusal(NOT_FOUND, "استعلام این انتقال پیدا نشد یا منقضی شده است");
                }
                if (balance(order.source) < order.amount) {
                    throw new Refusal(INSUFFICIENT_BALANCE, "موجودی کارت مبدا کافی نیست");
                }
                inquiries.remove(inquiry.id());
                moved.merge(order.source, -order.amount, Long::sum);
                if (bankCards.containsKey(order.destination)) {
                    moved.merge(order.destination, order.amount, Long::sum);
                } else {
                    // a gift card is credited here; any other card is another bank's
                    GiftCardApi giftCards = GiftCardApi.of(server);
                    if (giftCards != null && giftCards.holderOf(order.destination) != null) {
                        giftCards.deposit(order.destination, order.amount);
                    }
                }
                if (!order.byIndex && ownCard(order.msisdn, order.source) == null) {
                    addOwnCard(order.msisdn, order.source);
                }
                String trace = String.valueOf(nextTraceNumber++);
                transfers.add(new Transfer(trace, order.msisdn, order.source, order.destination, inquiry.ownerName(),
                        order.amount, System.currentTimeMillis()));
                reply.addProperty("IsSuccessful", true);
                reply.addProperty("ResultCode", "0");
                reply.addProperty("ResultDescription", "انتقال وجه انجام شد. شماره پیگیری: " + trace);
            }
        } catch (Refusal refusal) {
            refuse(reply, refusal);
        }
        return reply;
    }

    /**
     * RequestCardBalance (instance_id, pan: 16 digits or an own card's index, pin, cvv2,
     * expire_date) → {code: 0, data: {response_code: "1", card_balance: rials}}; a card refused
     * answers its code as response_code and the reason as card_balance; an unknown instance id
     * answers code -103.
     */
    private JsonObject cardBalance(JsonObject body) {
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        try {
            synchronized (this) {
                String msisdn = user(text(body, "instance_id"));
                String pan = text(body, "pan");
                if (pan == null || pan.trim().isEmpty()) {
                    throw new Refusal(INCOMPLETE, "شماره کارت وارد نشده است");
                }
                String number = pan.trim().matches("\\d{16}") ? pan.trim() : ownNumber(msisdn, pan.trim());
                checkCredentials(number, text(body, "pin"), text(body, "cvv2"), text(body, "expire_date"));
                data.addProperty("response_code", BALANCE_OK);
                data.addProperty("card_balance", String.valueOf(balance(number)));
            }
        } catch (Refusal refusal) {
            if (refusal.code == ApiError.UNKNOWN_DEVICE || refusal.code == ApiError.NOT_ACTIVATED) {
                reply.addProperty("code", refusal.code);
                reply.addProperty("message", refusal.getMessage());
                return reply;
            }
            data.addProperty("response_code", String.valueOf(refusal.code));
            data.addProperty("card_balance", refusal.getMessage());
        }
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply;
    }

    /** A checked transfer order: payer, source and destination numbers, amount. */
    private record Order(String msisdn, String source, boolean byIndex, String destination, long amount) {
    }

    /** Reads and checks the keys common to the inquiry and the commit. */
    private Order order(JsonObject body) throws Refusal {
        String msisdn = user(text(body, "guid"));
        String cell = Accounts.normalizeMsisdn(text(body, "CellNumber"));
        if (cell != null && !cell.equals(msisdn)) {
            throw new Refusal(ApiError.UNKNOWN_DEVICE, "شماره همراه با دستگاه ثبت‌شده یکی نیست");
        }
        String source = text(body, "Source");
        String destination = text(body, "Destination");
        String amountText = text(body, "Amount");
        if (source == null || destination == null || amountText == null || !amountText.trim().matches("\\d{1,15}")) {
            throw new Refusal(INCOMPLETE, "اطلاعات انتقال کامل نیست");
        }
        boolean byIndex = source.trim().startsWith("*");
        String sourceNumber = byIndex ? ownNumber(msisdn, source.trim()) : source.trim();
        destination = destination.trim();
        if (!isCardNumber(sourceNumber) || !isCardNumber(destination)) {
            throw new Refusal(INCOMPLETE, "شماره کارت نادرست است");
        }
        if (sourceNumber.equals(destination)) {
            throw new Refusal(INCOMPLETE, "کارت مبدا و مقصد یکی است");
        }
        Bank bank = bankOf(sourceNumber);
        if (bank == null || !bank.supported()) {
            throw new Refusal(NOT_FOUND, "کارت مبدا پشتیبانی نمی‌شود");
        }
        checkCredentials(sourceNumber, text(body, "Pin2"), text(body, "Cvv2"), text(body, "ExpireDate"));
        long amount = Long.parseLong(amountText.trim());
        if (amount < bank.minAmount() || amount > bank.maxAmount()) {
            throw new Refusal(OUT_OF_RANGE, "مبلغ باید بین " + bank.minAmount() + " و " + bank.maxAmount()
                    + " ریال باشد");
        }
        return new Order(msisdn, sourceNumber, byIndex, destination, amount);
    }

    /** The msisdn of an activated device's guid. */
    private String user(String guid) throws Refusal {
        try {
            Accounts.Device device = server.accounts().device(guid);
            if (!device.activated) {
                throw new Refusal(ApiError.NOT_ACTIVATED, "حساب هنوز فعال نشده است");
            }
            return device.msisdn;
        } catch (ApiError e) {
            throw new Refusal(e.code(), "دستگاه شناخته نشد");
        }
    }

    /** A bank card of the gateway with matching PIN2, CVV2 and expiry that has not expired. */
    private void checkCredentials(String number, String pin2, String cvv2, String expiry) throws Refusal {
        BankCard card = bankCards.get(number);
        if (card == null) {
            throw new Refusal(NOT_FOUND, "کارت پیدا نشد");
        }
        if (pin2 == null || cvv2 == null || expiry == null) {
            throw new Refusal(INCOMPLETE, "رمز دوم، CVV2 یا تاریخ انقضا وارد نشده است");
        }
        if (!card.pin2().equals(pin2.trim()) || !card.cvv2().equals(cvv2.trim()) || !card.expiry().equals(expiry.trim())) {
            throw new Refusal(WRONG_CREDENTIALS, "رمز دوم، CVV2 یا تاریخ انقضا نادرست است");
        }
        if (isExpired(card.expiry())) {
            throw new Refusal(WRONG_CREDENTIALS, "کارت منقضی شده است");
        }
    }

    private void refuse(JsonObject reply, Refusal refusal) {
        reply.addProperty("IsSuccessful", false);
        reply.addProperty("ResultCode", String.valueOf(refusal.code));
        reply.addProperty("ResultDescription", refusal.getMessage());
    }

    // ---- cards ----

    private void addOwnCard(String msisdn, String number) {
        int index = nextIndex.merge(msisdn, 1, Integer::sum);
        ownCards.computeIfAbsent(msisdn, key -> new ArrayList<>()).add(new OwnCard(String.valueOf(index), number));
    }

    private OwnCard ownCard(String msisdn, String number) {
        for (OwnCard card : ownCards.getOrDefault(msisdn, List.of())) {
            if (card.number().equals(number)) {
                return card;
            }
        }
        return null;
    }

    /** The number of the user's own card named by index ("3" or "*3"). */
    private String ownNumber(String msisdn, String index) throws Refusal {
        String bare = index.startsWith("*") ? index.substring(1) : index;
        for (OwnCard card : ownCards.getOrDefault(msisdn, List.of())) {
            if (card.index().equals(bare)) {
                return card.number();
            }
        }
        throw new Refusal(NOT_FOUND, "کارت ذخیره‌شده پیدا نشد");
    }

    /** The owner's name of a card: of cards.json, or the holder of a gift card; otherwise. */
    private String knownOwner(String number, String otherwise) {
        String owner = owners.get(number);
        if (owner == null) {
            GiftCardApi giftCards = GiftCardApi.of(server);
            owner = giftCards == null ? null : giftCards.holderOf(number);
        }
        return owner == null ? otherwise : owner;
    }

    private Bank bankOf(String number) {
        if (number == null || number.length() < 6) {
            return null;
        }
        for (Bank bank : banks) {
            if (bank.bins().contains(number.substring(0, 6))) {
                return bank;
            }
        }
        return null;
    }

    /** A bank card's balance: the gateway's, with this server's transfers added. */
    private long balance(String number) {
        return server.gateway().cardBalance(number) + moved.getOrDefault(number, 0L);
    }

    // ---- for tests and the reports ----

    /** The balance of a bank card of gateway.json after the transfers, or -1 for another card. */
    public synchronized long cardBalance(String number) {
        return bankCards.containsKey(number) ? balance(number) : -1;
    }

    /** The transfers one payer committed (any usual form of the number), oldest first. */
    public synchronized List<Transfer> transfers(String msisdn) {
        String number = Accounts.normalizeMsisdn(msisdn);
        List<Transfer> found = new ArrayList<>();
        for (Transfer transfer : transfers) {
            if (transfer.msisdn().equals(number)) {
                found.add(transfer);
            }
        }
        return found;
    }

    // ---- helpers ----

    /** 16 digits passing the Luhn check, else -11. */
    private static String cardNumber(String text) throws ApiError {
        String number = text.replaceAll("[\\s-]", "");
        if (!isCardNumber(number)) {
            throw new ApiError(INCOMPLETE, "not a card number");
        }
        return number;
    }

    static boolean isCardNumber(String number) {
        if (number == null || !number.matches("\\d{16}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = number.charAt(15 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static String masked(String number) {
        return number.substring(0, 6) + "******" + number.substring(12);
    }

    /** A name or alias as kept: blank and the app's "NA" are none. */
    private static String optional(String text) {
        return text == null || text.trim().isEmpty() || text.trim().equals(NA) ? "" : text.trim();
    }

    /** Expiry YYMM (Persian calendar, 14YY) before the current Persian month. */
    private static boolean isExpired(String expiry) {
        if (!expiry.matches("\\d{4}")) {
            return true;
        }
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
        int year = 1400 + Integer.parseInt(expiry.substring(0, 2));
        int month = Integer.parseInt(expiry.substring(2));
        return year < jy || (year == jy && month < jm);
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

    private static boolean flag(JsonObject object, String name, boolean otherwise) {
        return object.has(name) ? object.get(name).getAsBoolean() : otherwise;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    static JsonObject readJson(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static PrivateKey loadKey(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_PASSWORD.toCharArray());
            return (PrivateKey) store.getKey("card", KEY_PASSWORD.toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot read the card key " + file, e);
        }
    }
}
