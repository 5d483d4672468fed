/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SplittableRandom;
import java.util.WeakHashMap;

/**
 * What a user has gained and paid: wallet balance and chance history (WalletService), invite
 * codes (InviteService), the lucky wheel (LuckyWheelService, LuckyWheelSpinService), reports and
 * the latest repeatable purchases (ReportService, LastTransactionService) and the receipt message
 * (ReceiptMessageService).
 *
 * <p>Payments are the ones the payment gateway stand-in approved ({@link Gateway#payments(String)}),
 * transfers the ones CardsApi committed; the wallet is the gateway's. Chances: the seeds of
 * catalog.json, one per payment of at least min_payment_amount, one for each side of a redeemed
 * invite code, minus one per spin plus what the award gives back. Invite codes, redeemed codes
 * and spins are kept in memory.
 */
public final class RewardsApi {

    /** A required key is missing or malformed. */
    static final int INCOMPLETE = ApiError.BAD_REQUEST;

    private static final Map<StandInServer, RewardsApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String SERVICE_PRODUCT = "30";
    private static final String SERVICE_REPEAT = "32";
    private static final String TYPE_CHARGE = "1";
    private static final String TYPE_INTERNET = "2";
    private static final String TYPE_MONEY_TRANSFER = "6";

    /** A change of a user's chances: when, what, and by how much. */
    private record Event(long time, String title, String description, int delta) {
    }

    /** A friend who joined with an inviter's code. */
    private record Invitee(String msisdn, Accounts.User user) {
    }

    /** What a top-up or package payment bought: operator, product, target number, charge type. */
    private record Purchase(String operator, String product, String target, String chargeType) {
    }

    private final StandInServer server;
    private final Accounts accounts;
    private final Gateway gateway;
    private final Catalog catalog;
    private final JsonObject promotion;
    private final JsonObject titles;
    private final JsonObject wheel;
    private final JsonObject invite;
    private final JsonObject reports;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<Event>> events = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, String> invitedBy = new HashMap<>();
    private final Map<String, List<Invitee>> invitees = new HashMap<>();
    private final Map<String, List<String>> awardsWon = new HashMap<>();

    private RewardsApi(StandInServer server) {
        this.server = server;
        accounts = server.accounts();
        gateway = server.gateway();
        catalog = Catalog.of(server);
        promotion = catalog.section("promotion");
        titles = promotion.getAsJsonObject("titles");
        wheel = catalog.section("lucky_wheel");
        invite = catalog.section("invite");
        reports = catalog.section("reports");
        if (wheel.getAsJsonArray("awards").size() < 10) {
            throw new IllegalStateException(Catalog.FILE + ": the wheel needs ten awards");
        }
        for (JsonElement element : promotion.getAsJsonArray("seed")) {
            JsonObject seed = element.getAsJsonObject();
            addEvent(Accounts.normalizeMsisdn(seed.get("msisdn").getAsString()),
                    new Event(Catalog.millis(seed.get("date").getAsString()), seed.get("title").getAsString(),
                            seed.get("description").getAsString(), seed.get("chances").getAsInt()));
        }
        for (Map.Entry<String, JsonElement> entry : invite.getAsJsonObject("codes").entrySet()) {
            String code = entry.getValue().getAsString().toUpperCase(Locale.ROOT);
            codes.put(Accounts.normalizeMsisdn(entry.getKey()), code);
            owners.put(code, Accounts.normalizeMsisdn(entry.getKey()));
        }
    }

    static void register(StandInServer server) {
        RewardsApi api = new RewardsApi(server);
        BY_SERVER.put(server, api);
        server.withSession("v1/Wallet/balance", api::walletBalance);
        server.withSession("v1/Promotion/get", api::promotions);
        server.withSession("v2/app/invite/mycode", api::myInviteCode);
        server.withSession("v2/app/invite/join", api::redeemInviteCode);
        server.withSession("v2/app/invite/status", api::inviteStatus);
        server.withSession("v2/app/spinner/get/new", api::awards);
        server.withSession("v2/app/spinner/get/award/new", api::spin);
        server.withSession("v1/report", api::report);
        server.withSession("v1/report/lasttransaction", api::lastTransactions);
        server.withSessionGet("v2/app/get/receipt/message", api::receiptMessage);
    }

    // ---- for tests ----

    /** The chances a user (any usual form of the number) has now. */
    public static int chances(StandInServer server, String msisdn) {
        RewardsApi api = BY_SERVER.get(server);
        synchronized (api) {
            return api.chances(Accounts.normalizeMsisdn(msisdn));
        }
    }

    /** The awards a user has won on the wheel, oldest first. */
    public static List<String> awardsWon(StandInServer server, String msisdn) {
        RewardsApi api = BY_SERVER.get(server);
        synchronized (api) {
            return new ArrayList<>(api.awardsWon.getOrDefault(Accounts.normalizeMsisdn(msisdn), List.of()));
        }
    }

    /** A user's invite code, or null before the user has one. */
    public static String inviteCode(StandInServer server, String msisdn) {
        RewardsApi api = BY_SERVER.get(server);
        synchronized (api) {
            return api.codes.get(Accounts.normalizeMsisdn(msisdn));
        }
    }

    // ---- wallet and chances ----

    /** BaseRequest → {balance}: the gateway wallet of the user in rials, "0" without one. */
    private JsonObject walletBalance(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        long balance = gateway.walletBalance(device.msisdn);
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", String.valueOf(Math.max(balance, 0)));
        return answer;
    }

    /** BaseRequest → {promotions: [{title, description, value}]}, oldest first, value = chances after it. */
    private synchronized JsonObject promotions(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        JsonArray list = new JsonArray();
        int total = 0;
        for (Event event : history(device.msisdn)) {
            total += event.delta();
            JsonObject score = new JsonObject();
            score.addProperty("title", event.title());
            score.addProperty("description", event.description());
            score.addProperty("value", total);
            list.add(score);
        }
        JsonObject answer = new JsonObject();
        answer.add("promotions", list);
        return answer;
    }

    /** The user's chance events with one per rewarded payment, by time. */
    private List<Event> history(String msisdn) {
        List<Event> all = new ArrayList<>(events.getOrDefault(msisdn, List.of()));
        int perPayment = promotion.get("chances_per_payment").getAsInt();
        long minAmount = promotion.get("min_payment_amount").getAsLong();
        for (Gateway.Payment payment : gateway.payments(msisdn)) {
            if (perPayment > 0 && payment.amount() >= minAmount) {
                all.add(new Event(payment.time(), titles.get("payment").getAsString(),
                        title(payment) + "، " + String.format(Locale.US, "%,d", payment.amount()) + " ریال",
                        perPayment));
            }
        }
        all.sort(Comparator.comparingLong(Event::time));
        return all;
    }

    private int chances(String msisdn) {
        int total = 0;
        for (Event event : history(msisdn)) {
            total += event.delta();
        }
        return total;
    }

    private void addEvent(String msisdn, Event event) {
        events.computeIfAbsent(msisdn, k -> new ArrayList<>()).add(event);
    }

    // ---- invite ----

    /** BaseRequest → {invite_code}: the user's code, made on first ask (six letters and digits). */
    private synchronized JsonObject myInviteCode(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        String code = codes.get(device.msisdn);
        if (code == null) {
            do {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    text.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
                }
                code = text.toString();
            } while (owners.containsKey(code));
            codes.put(device.msisdn, code);
            owners.put(code, device.msisdn);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("invite_code", code);
        return answer;
    }

    /**
     * RequestRedeemInvite → {result, description}: 1 when accepted (both sides get their chances);
     * 0 with the reason for an unknown code, one's own code, or a second code.
     */
    private synchronized JsonObject redeemInviteCode(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        String code = call.need("invite_code").toUpperCase(Locale.ROOT);
        String owner = owners.get(code);
        String refusal = null;
        if (owner == null) {
            refusal = "unknown_code";
        } else if (owner.equals(device.msisdn)) {
            refusal = "own_code";
        } else if (invitedBy.containsKey(device.msisdn)) {
            refusal = "already_redeemed";
        }
        JsonObject answer = new JsonObject();
        if (refusal != null) {
            answer.addProperty("result", 0);
            answer.addProperty("description", invite.get(refusal).getAsString());
            return answer;
        }
        long now = System.currentTimeMillis();
        invitedBy.put(device.msisdn, owner);
        invitees.computeIfAbsent(owner, k -> new ArrayList<>()).add(new Invitee(device.msisdn, accounts.user(device)));
        addEvent(owner, new Event(now, titles.get("inviter").getAsString(),
                "عضویت " + Catalog.masked(device.msisdn) + " با کد شما", promotion.get("chances_for_inviter").getAsInt()));
        addEvent(device.msisdn, new Event(now, titles.get("invitee").getAsString(),
                "کد دعوت " + code, promotion.get("chances_for_invitee").getAsInt()));
        answer.addProperty("result", 1);
        answer.addProperty("description", invite.get("accepted").getAsString());
        return answer;
    }

    /**
     * BaseRequest → {groups: [{title, description, members: [{name, status}]}]}: the friends who
     * joined with the user's code (status 1 joined, 2 paid, 3 paid regular_payments times or
     * more); no group before anyone has joined.
     */
    private synchronized JsonObject inviteStatus(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        List<Invitee> friends = invitees.getOrDefault(device.msisdn, List.of());
        JsonArray groups = new JsonArray();
        if (!friends.isEmpty()) {
            int regular = invite.get("regular_payments").getAsInt();
            JsonArray members = new JsonArray();
            for (Invitee friend : friends) {
                int payments = gateway.payments(friend.msisdn()).size();
                JsonObject member = new JsonObject();
                member.addProperty("name", name(friend));
                member.addProperty("status", payments >= regular ? 3 : payments > 0 ? 2 : 1);
                members.add(member);
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", invite.get("group_title").getAsString());
            group.addProperty("description", invite.get("group_description").getAsString());
            group.add("members", members);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("groups", groups);
        return answer;
    }

    /** The friend's profile name, or the masked number while the profile has none. */
    private String name(Invitee friend) {
        synchronized (accounts) {
            JsonObject profile = friend.user().profile;
            String name = (text(profile, "first_name") + " " + text(profile, "last_name")).trim();
            return name.isEmpty() ? Catalog.masked(friend.msisdn()) : name;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    // ---- lucky wheel ----

    /** BaseRequest → {awards: [{id, award_title}]}: the ten slices in order, ids from 1. */
    private JsonObject awards(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        JsonArray awards = new JsonArray();
        JsonArray source = wheel.getAsJsonArray("awards");
        for (int i = 0; i < source.size(); i++) {
            JsonObject award = new JsonObject();
            award.addProperty("id", String.valueOf(i + 1));
            award.addProperty("award_title", source.get(i).getAsJsonObject().get("title").getAsString());
            awards.add(award);
        }
        JsonObject answer = new JsonObject();
        answer.add("awards", awards);
        return answer;
    }

    /**
     * BaseRequest → {prize: [{id, award}], description}: one spin for spin_cost chances; the prize
     * id is the award's place (from 1), drawn by the awards' weights with a generator seeded by
     * the user's number and spin count (so a run can be repeated), and recorded. Without enough chances: no prize and the reason.
     */
    private synchronized JsonObject spin(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        int cost = promotion.get("spin_cost").getAsInt();
        int have = chances(device.msisdn);
        JsonArray prize = new JsonArray();
        JsonObject answer = new JsonObject();
        if (have < cost) {
            answer.add("prize", prize);
            answer.addProperty("description", wheel.get("no_chance").getAsString());
            return answer;
        }
        List<String> won = awardsWon.computeIfAbsent(device.msisdn, k -> new ArrayList<>());
        JsonArray awards = wheel.getAsJsonArray("awards");
        int totalWeight = 0;
        for (JsonElement award : awards) {
            totalWeight += award.getAsJsonObject().get("weight").getAsInt();
        }
        int draw = new SplittableRandom((device.msisdn + "#" + won.size()).hashCode()).nextInt(totalWeight);
        int index = 0;
        while (draw >= awards.get(index).getAsJsonObject().get("weight").getAsInt()) {
            draw -= awards.get(index).getAsJsonObject().get("weight").getAsInt();
            index++;
        }
        JsonObject award = awards.get(index).getAsJsonObject();
        String title = award.get("title").getAsString();
        int extra = award.has("extra_chances") ? award.get("extra_chances").getAsInt() : 0;
        won.add(title);
        addEvent(device.msisdn, new Event(System.currentTimeMillis(), titles.get("spin").getAsString(),
                "جایزه: " + title, extra - cost));
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(index + 1));
        item.addProperty("award", title);
        prize.add(item);
        answer.add("prize", prize);
        answer.addProperty("description", String.format(Locale.US, wheel.get("left").getAsString(), have - cost + extra));
        return answer;
    }

    /** GET with the session → {message: {description}}: the line under a receipt, with the chances. */
    private synchronized JsonObject receiptMessage(Call call) throws ApiError {
        Accounts.Device device = call.device(null);
        JsonObject message = new JsonObject();
        message.addProperty("description",
                String.format(Locale.US, promotion.get("receipt_message").getAsString(), chances(device.msisdn)));
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        return answer;
    }

    // ---- reports ----

    /**
     * RequestReport → {report_items: [{description, payment_data: {date, amount, reference_number,
     * digital_receipt, card_number}}]}: page "offset" (from 0) of the user's approved payments of
     * the type, newest first; type 6 lists the card-to-card transfers of CardsApi instead. A
     * wallet payment has no digital receipt and no card number.
     */
    private JsonObject report(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        String type = call.need("type");
        String offset = call.need("offset");
        if (!offset.matches("\\d{1,6}")) {
            throw new ApiError(INCOMPLETE, "offset is not a page index");
        }
        // newest first
        List<JsonObject> matching = new ArrayList<>();
        if (TYPE_MONEY_TRANSFER.equals(type)) {
            CardsApi cards = CardsApi.of(server);
            for (CardsApi.Transfer transfer : cards == null ? List.<CardsApi.Transfer>of() : cards.transfers(device.msisdn)) {
                String card = transfer.source();
                String masked = card.length() < 10 ? card : card.substring(0, 6) + "******" + card.substring(card.length() - 4);
                matching.add(0, reportItem("انتقال وجه به کارت " + transfer.destination() + " (" + transfer.ownerName() + ")",
                        transfer.time(), transfer.amount(), transfer.traceNumber(), transfer.traceNumber(), masked));
            }
        } else {
            for (Gateway.Payment payment : gateway.payments(device.msisdn)) {
                if (type.equals(reportType(payment))) {
                    boolean wallet = "wallet".equals(payment.method());
                    matching.add(0, reportItem(describe(payment, type), payment.time(), payment.amount(), payment.traceNum(),
                            wallet ? "" : payment.refNum(), wallet ? "" : payment.source()));
                }
            }
        }
        int pageSize = reports.get("page_size").getAsInt();
        int from = Integer.parseInt(offset) * pageSize;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(matching.size(), from + pageSize); i++) {
            items.add(matching.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("report_items", items);
        return answer;
    }

    private static JsonObject reportItem(String description, long time, long amount, String referenceNumber,
                                         String digitalReceipt, String cardNumber) {
        JsonObject data = new JsonObject();
        data.addProperty("date", Catalog.dateTime(time));
        data.addProperty("amount", String.valueOf(amount));
        data.addProperty("reference_number", referenceNumber);
        data.addProperty("digital_receipt", digitalReceipt);
        data.addProperty("card_number", cardNumber);
        JsonObject item = new JsonObject();
        item.addProperty("description", description);
        item.add("payment_data", data);
        return item;
    }

    /** The ReportService type of a payment, by its service or else its merchant; null for none. */
    private String reportType(Gateway.Payment payment) {
        JsonObject byService = reports.getAsJsonObject("types_by_service");
        if (byService.has(payment.serviceType())) {
            return byService.get(payment.serviceType()).getAsString();
        }
        JsonElement byMerchant = reports.getAsJsonObject("types_by_merchant").get(payment.merchantId());
        return byMerchant == null ? null : byMerchant.getAsString();
    }

    /** The report line of a payment: what was bought and for whom, the bill, or the charity. */
    private String describe(Gateway.Payment payment, String type) {
        Purchase purchase = purchase(payment);
        if (purchase != null) {
            return label(purchase, payment) + " برای " + purchase.target();
        }
        if ("3".equals(type)) {
            String[] fields = payment.paymentParams().split("\\|", -1);
            return "پرداخت قبض، شناسه قبض " + (fields.length > 1 ? fields[1] : "");
        }
        return title(payment);
    }

    /** A short name of what a payment paid for. */
    private String title(Gateway.Payment payment) {
        Purchase purchase = purchase(payment);
        if (purchase != null) {
            return label(purchase, payment);
        }
        return "7".equals(reportType(payment)) ? "کمک به " + charityName(payment) : payment.merchantName();
    }

    /** "شارژ ۱۰ هزار ریالی همراه اول": the product's title and the operator's name. */
    private String label(Purchase purchase, Gateway.Payment payment) {
        String title = catalog.productTitle(purchase.product());
        return ((title == null ? payment.merchantName() : title) + " " + catalog.operatorName(purchase.operator())).trim();
    }

    private String charityName(Gateway.Payment payment) {
        for (JsonElement element : catalog.section("charity").getAsJsonArray("centers")) {
            JsonObject center = element.getAsJsonObject();
            if (center.get("mpin").getAsString().equals(payment.merchantId())) {
                return center.get("name").getAsString();
            }
        }
        return payment.merchantName();
    }

    /**
     * The top-up or package a payment bought: "30|operator|product|target" or the repeat form
     * "32|operator|amount|0target|charge type|third party|product"; null for other payments.
     */
    private Purchase purchase(Gateway.Payment payment) {
        String type = reportType(payment);
        if (!TYPE_CHARGE.equals(type) && !TYPE_INTERNET.equals(type)) {
            return null;
        }
        String[] fields = payment.paymentParams().split("\\|", -1);
        if (payment.serviceType().equals(SERVICE_PRODUCT) && fields.length >= 4) {
            return new Purchase(fields[1], fields[2], number(fields[3]),
                    TYPE_CHARGE.equals(type) ? "0" : internetChargeType(fields[1], fields[2]));
        }
        if (payment.serviceType().equals(SERVICE_REPEAT) && fields.length >= 7) {
            return new Purchase(fields[1], fields[6], number(fields[3]), fields[4]);
        }
        return null;
    }

    /** The charge type of the first network of the operator that sells the product. */
    private String internetChargeType(String operator, String product) {
        for (JsonElement providerElement : catalog.section("internet").getAsJsonArray("providers")) {
            JsonObject provider = providerElement.getAsJsonObject();
            if (!provider.get("id").getAsString().equals(operator)) {
                continue;
            }
            for (JsonElement networkElement : provider.getAsJsonArray("networks")) {
                JsonObject network = networkElement.getAsJsonObject();
                for (JsonElement item : network.getAsJsonArray("packages")) {
                    if (item.getAsJsonObject().get("product").getAsString().equals(product)) {
                        return network.get("charge_type").getAsString();
                    }
                }
            }
        }
        return "0";
    }

    private static String number(String text) {
        String msisdn = Accounts.normalizeMsisdn(text);
        return msisdn == null ? text : msisdn;
    }

    /**
     * BaseRequest → {transaction_lists: [{description, transaction: {title, terminal_id,
     * operator_id, amount, target_msisdn, charge_code, charge_type, third_party}}]}: the user's
     * latest distinct top-ups and packages, newest first, as many as last_transactions. The
     * terminal id is the merchant paid, the target number is sent without its leading zero.
     */
    private JsonObject lastTransactions(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        int max = reports.get("last_transactions").getAsInt();
        List<Gateway.Payment> payments = gateway.payments(device.msisdn);
        Set<String> seen = new HashSet<>();
        JsonArray list = new JsonArray();
        for (int i = payments.size() - 1; i >= 0 && list.size() < max; i--) {
            Gateway.Payment payment = payments.get(i);
            Purchase purchase = purchase(payment);
            if (purchase == null || !payment.merchantId().matches("\\d{1,18}")
                    || !seen.add(payment.merchantId() + "|" + purchase.operator() + "|" + purchase.product() + "|" + purchase.target())) {
                continue;
            }
            JsonObject transaction = new JsonObject();
            transaction.addProperty("title", payment.merchantName());
            transaction.addProperty("terminal_id", Long.parseLong(payment.merchantId()));
            transaction.addProperty("operator_id", purchase.operator());
            transaction.addProperty("amount", String.valueOf(payment.amount()));
            transaction.addProperty("target_msisdn", purchase.target().startsWith("0") ? purchase.target().substring(1) : purchase.target());
            transaction.addProperty("charge_code", purchase.product());
            transaction.addProperty("charge_type", purchase.chargeType());
            transaction.addProperty("third_party", "0");
            JsonObject row = new JsonObject();
            row.addProperty("description", label(purchase, payment));
            row.add("transaction", transaction);
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("transaction_lists", list);
        return answer;
    }
}
