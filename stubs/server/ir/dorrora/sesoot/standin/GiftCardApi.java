/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files. This part plays the gift-card report of SepcardService, with the data of giftcard.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gift cards ("sepcard"): a user registers one by paying the registration through the gateway
 * (service {@code register_service}, the card number in the payment params), or is registered in
 * giftcard.json. v2/app/sepcard/report/get answers the transactions of the user's latest
 * registered card, newest first, each with the balance after it (-103 when the user has none).
 * Transfers to a gift card (CardsApi) add deposits. (The cities of SepcardService are HomeApi's.)
 */
final class GiftCardApi {

    static final String DATA_FILE = "giftcard.json";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Map<StandInServer, GiftCardApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** One movement of a card: rials (negative = a purchase) and when. */
    private record Transaction(long amount, String dateTime) {
    }

    private static final class GiftCard {
        final String number;
        final String holder;
        final String registeredBy;
        final List<Transaction> transactions = new ArrayList<>();

        GiftCard(String number, String holder, String registeredBy) {
            this.number = number;
            this.holder = holder;
            this.registeredBy = registeredBy;
        }
    }

    private final StandInServer server;
    private final String registerService;
    private final String cardPrefix;
    private final String defaultHolder;
    private final Map<String, GiftCard> cards = new LinkedHashMap<>();

    private GiftCardApi(StandInServer server) throws IOException {
        this.server = server;
        JsonObject data = CardsApi.readJson(server.dir().resolve(DATA_FILE));
        JsonObject settings = data.getAsJsonObject("settings");
        registerService = settings.get("register_service").getAsString();
        cardPrefix = settings.get("card_prefix").getAsString();
        defaultHolder = settings.get("default_holder").getAsString();
        for (JsonElement element : data.getAsJsonArray("cards")) {
            JsonObject entry = element.getAsJsonObject();
            GiftCard card = new GiftCard(entry.get("number").getAsString(),
                    entry.has("holder") ? entry.get("holder").getAsString() : null,
                    entry.has("registered_by") ? Accounts.normalizeMsisdn(entry.get("registered_by").getAsString()) : null);
            for (JsonElement transaction : entry.getAsJsonArray("transactions")) {
                JsonObject t = transaction.getAsJsonObject();
                card.transactions.add(new Transaction(t.get("amount").getAsLong(), t.get("date_time").getAsString()));
            }
            cards.put(card.number, card);
        }
    }

    static void register(StandInServer server) {
        GiftCardApi api;
        try {
            api = new GiftCardApi(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        INSTANCES.put(server, api);
        server.withSession("v2/app/sepcard/report/get", api::report);
    }

    /** The gift-card endpoints of a server. */
    static GiftCardApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /**
     * BaseRequest → {transactions: [{amount, balance, date_time}]} of the user's latest
     * registered card, newest first (empty when it has none yet); -103 when the user has
     * registered no gift card.
     */
    private JsonObject report(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        JsonArray list = new JsonArray();
        synchronized (this) {
            String number = registeredCard(device.msisdn);
            if (number == null) {
                throw new ApiError(ApiError.UNKNOWN_DEVICE, "no gift card registered for this user");
            }
            GiftCard card = cards.get(number);
            long balance = 0;
            List<JsonObject> oldestFirst = new ArrayList<>();
            for (Transaction transaction : card == null ? List.<Transaction>of() : card.transactions) {
                balance += transaction.amount();
                JsonObject entry = new JsonObject();
                entry.addProperty("amount", transaction.amount());
                entry.addProperty("balance", balance);
                entry.addProperty("date_time", transaction.dateTime());
                oldestFirst.add(entry);
            }
            Collections.reverse(oldestFirst);
            oldestFirst.forEach(list::add);
        }
        JsonObject answer = new JsonObject();
        answer.add("transactions", list);
        return answer;
    }

    /**
     * The card the user registered last: by an approved registration payment at the gateway, or
     * else by giftcard.json; null when none.
     */
    private String registeredCard(String msisdn) {
        String found = null;
        for (Gateway.Payment payment : server.gateway().payments(msisdn)) {
            String number = registeredBy(payment);
            if (number != null) {
                found = number;
            }
        }
        if (found == null) {
            for (GiftCard card : cards.values()) {
                if (msisdn.equals(card.registeredBy)) {
                    found = card.number;
                }
            }
        }
        return found;
    }

    /** The gift card a payment registered, or null when it is no registration of a valid card. */
    private String registeredBy(Gateway.Payment payment) {
        if (!registerService.equals(payment.serviceType()) || payment.paymentParams() == null) {
            return null;
        }
        String[] fields = payment.paymentParams().split("\\|", -1);
        String number = fields.length > 1 ? fields[1].trim() : "";
        return number.startsWith(cardPrefix) && CardsApi.isCardNumber(number) ? number : null;
    }

    /**
     * The name a transfer shows for a gift card: its holder in the data file, else a plain "holder
     * of a gift card" for a card that is issued or registered; null for any other number.
     */
    synchronized String holderOf(String number) {
        GiftCard card = cards.get(number);
        if (card != null) {
            return card.holder != null ? card.holder : defaultHolder;
        }
        for (Gateway.Payment payment : server.gateway().payments()) {
            if (number.equals(registeredBy(payment))) {
                return defaultHolder;
            }
        }
        return null;
    }

    /** Adds a deposit to a gift card (a transfer to it), now. */
    synchronized void deposit(String number, long amount) {
        GiftCard card = cards.computeIfAbsent(number, key -> new GiftCard(key, null, null));
        card.transactions.add(new Transaction(amount,
                LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE_TIME)));
    }
}
