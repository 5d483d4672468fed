/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * What the purchase screens show before a payment: top-ups (ChargeService), internet packages
 * (InternetPackageService), charity centers (CharityService), the phone bill of a number
 * (SimBalanceService) and traffic permits (TrafficPlanService). Top-ups and packages carry the
 * product ids of gateway.json and its prices, so the gateway charges what the app shows; a paid
 * phone bill reads 0 because the gateway has recorded its payment.
 */
final class PurchaseDataApi {

    /** A required key is missing or malformed. */
    static final int INCOMPLETE = ApiError.BAD_REQUEST;
    /** The discount code is not in the data file. */
    static final int NOT_FOUND = -14;

    private static final String BILL_TYPE_MOBILE = "5";

    private final Catalog catalog;
    private final Gateway gateway;
    private final JsonArray chargeOperators = new JsonArray();
    private final JsonArray discountedOperators = new JsonArray();
    private final JsonArray providers = new JsonArray();

    private PurchaseDataApi(StandInServer server) {
        catalog = Catalog.of(server);
        gateway = server.gateway();
        buildCharges();
        buildInternetPackages();
    }

    static void register(StandInServer server) {
        PurchaseDataApi api = new PurchaseDataApi(server);
        server.openGet("Charge/get", api::charges);
        server.openGet("Charge/Discount/get", api::discountedCharges);
        server.withSession("Charge/DiscountCodeValidation", api::checkDiscountCode);
        server.openGet("Internet/get", api::internetPackages);
        server.withSession("v2/app/charity/get", api::charityCenters);
        server.withSession("v1/charge/balance", api::simBalance);
        server.withSession("v1/traffic/timeslices", api::timeSlices);
        server.withSession("v1/traffic/mycars", api::plates);
        server.withSession("v1/traffic/receipt/check", api::receiptToday);
    }

    // ---- top-ups ----

    /** GET → {operators: [{id, normal_service: [package], wow_service: [package]}]}, MCI, MTN, Rightel. */
    private JsonObject charges(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("operators", chargeOperators.deepCopy());
        return answer;
    }

    /** GET → the same shape with the wow (discounted) top-ups only. */
    private JsonObject discountedCharges(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("operators", discountedOperators.deepCopy());
        return answer;
    }

    /**
     * {discount_code, operator_id (optional)} → {is_valid, percent, description}: valid when the
     * code is known and, if an operator is given, meant for it; an unknown code is NOT_FOUND.
     */
    private JsonObject checkDiscountCode(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        String code = call.need("discount_code").toUpperCase(Locale.ROOT);
        String operator = call.text("operator_id");
        for (JsonElement element : catalog.section("charge").getAsJsonArray("discount_codes")) {
            JsonObject discount = element.getAsJsonObject();
            if (discount.get("code").getAsString().equals(code)) {
                boolean valid = operator == null;
                for (JsonElement id : discount.getAsJsonArray("operators")) {
                    valid |= id.getAsString().equals(operator);
                }
                int percent = discount.get("percent").getAsInt();
                JsonObject answer = new JsonObject();
                answer.addProperty("is_valid", valid);
                answer.addProperty("percent", valid ? percent : 0);
                answer.addProperty("description", valid
                        ? percent + " درصد تخفیف"
                        : "این کد برای " + catalog.operatorName(operator) + " نیست");
                return answer;
            }
        }
        throw new ApiError(NOT_FOUND, "unknown discount code");
    }

    private void buildCharges() {
        JsonObject charge = catalog.section("charge");
        JsonObject byOperator = charge.getAsJsonObject("by_operator");
        for (JsonElement element : catalog.array("operators")) {
            String id = element.getAsJsonObject().get("id").getAsString();
            JsonObject own = byOperator.has(id) ? byOperator.getAsJsonObject(id) : new JsonObject();
            JsonArray normal = chargePackages(own.has("normal") ? own.getAsJsonArray("normal") : charge.getAsJsonArray("normal"));
            JsonArray wow = chargePackages(own.has("wow") ? own.getAsJsonArray("wow") : new JsonArray());
            chargeOperators.add(operator(id, normal, wow));
            discountedOperators.add(operator(id, new JsonArray(), wow.deepCopy()));
        }
    }

    private JsonArray chargePackages(JsonArray entries) {
        JsonArray packages = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            String product = entry.get("product").getAsString();
            long price = catalog.price(product);
            JsonObject item = new JsonObject();
            item.addProperty("id", product);
            item.addProperty("amount", String.valueOf(price));
            item.addProperty("description", String.valueOf(entry.has("face_value") ? entry.get("face_value").getAsLong() : price));
            item.addProperty("desc_persian", entry.get("desc_persian").getAsString());
            packages.add(item);
        }
        return packages;
    }

    private static JsonObject operator(String id, JsonArray normal, JsonArray wow) {
        JsonObject operator = new JsonObject();
        operator.addProperty("id", id);
        operator.add("normal_service", normal);
        operator.add("wow_service", wow);
        return operator;
    }

    // ---- internet packages ----

    /**
     * GET → {providers: [{id, packages: [{id, amount, description, duration_count, duration_type,
     * charge_type, is_prepaid}]}]}: each package of a network once per SIM type.
     */
    private JsonObject internetPackages(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("providers", providers.deepCopy());
        return answer;
    }

    private void buildInternetPackages() {
        for (JsonElement providerElement : catalog.section("internet").getAsJsonArray("providers")) {
            JsonObject entry = providerElement.getAsJsonObject();
            JsonArray packages = new JsonArray();
            for (JsonElement networkElement : entry.getAsJsonArray("networks")) {
                JsonObject network = networkElement.getAsJsonObject();
                for (JsonElement simType : network.getAsJsonArray("sim_types")) {
                    for (JsonElement packageElement : network.getAsJsonArray("packages")) {
                        JsonObject source = packageElement.getAsJsonObject();
                        String product = source.get("product").getAsString();
                        JsonObject item = new JsonObject();
                        item.addProperty("id", product);
                        item.addProperty("amount", String.valueOf(catalog.price(product)));
                        item.addProperty("description", source.get("description").getAsString());
                        item.addProperty("duration_count", source.get("duration_count").getAsString());
                        item.addProperty("duration_type", source.get("duration_type").getAsString());
                        item.addProperty("charge_type", network.get("charge_type").getAsString());
                        item.addProperty("is_prepaid", simType.getAsBoolean());
                        packages.add(item);
                    }
                }
            }
            JsonObject provider = new JsonObject();
            provider.addProperty("id", entry.get("id").getAsString());
            provider.add("packages", packages);
            providers.add(provider);
        }
    }

    // ---- charity ----

    /** BaseRequest → {centers: [{name, image_url, mpin}]}; the mpin is the merchant paid. */
    private JsonObject charityCenters(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        JsonObject answer = new JsonObject();
        answer.add("centers", catalog.section("charity").getAsJsonArray("centers").deepCopy());
        return answer;
    }

    // ---- phone bill ----

    /**
     * RequestSimBalance → {bill: {mid_term_amount, mid_term_payid, mid_term_billid, end_term_...}}
     * for the number in other_cell_no (any usual form; else INCOMPLETE). A term with nothing due,
     * or whose bill the gateway has been paid, reads amount "0" and empty ids.
     */
    private JsonObject simBalance(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        String msisdn = Accounts.normalizeMsisdn(call.need("other_cell_no"));
        if (msisdn == null) {
            throw new ApiError(INCOMPLETE, "other_cell_no is not a mobile number");
        }
        JsonObject bills = catalog.section("sim_bills");
        JsonObject known = bills.getAsJsonObject("numbers").getAsJsonObject(msisdn);
        long mid;
        long end;
        if (known != null) {
            mid = known.get("mid_term").getAsLong();
            end = known.get("end_term").getAsLong();
        } else {
            int digitSum = 0;
            for (char c : msisdn.toCharArray()) {
                digitSum += c - '0';
            }
            mid = bills.get("mid_term_base").getAsLong() + 1000L * digitSum;
            end = bills.get("end_term_base").getAsLong() + 1000L * (Integer.parseInt(msisdn.substring(8)) % 97);
        }
        String billId = msisdn.substring(1) + BILL_TYPE_MOBILE;
        billId += checkDigit(billId);
        JsonObject bill = new JsonObject();
        addTerm(bill, "mid_term", billId, mid, 1);
        addTerm(bill, "end_term", billId, end, 2);
        JsonObject answer = new JsonObject();
        answer.add("bill", bill);
        return answer;
    }

    /**
     * One term: payment id = amount in thousands, last digit of the year, period (two digits,
     * from the month and the term), then the two check digits the gateway and BillUtils verify.
     */
    private void addTerm(JsonObject bill, String term, String billId, long amount, int termNumber) {
        String paymentId = "";
        if (amount > 0) {
            Calendar now = Calendar.getInstance();
            String body = (amount / 1000) + String.valueOf(now.get(Calendar.YEAR) % 10)
                    + String.format("%02d", now.get(Calendar.MONTH) * 2 + termNumber);
            body += checkDigit(body);
            paymentId = body + checkDigit(billId + body);
            if (isPaid(billId, paymentId)) {
                amount = 0;
                paymentId = "";
            }
        }
        bill.addProperty(term + "_amount", String.valueOf(amount));
        bill.addProperty(term + "_payid", paymentId);
        bill.addProperty(term + "_billid", amount > 0 ? billId : "");
    }

    /** Whether the gateway has approved a bill payment (service 40) of this bill. */
    private boolean isPaid(String billId, String paymentId) {
        for (Gateway.Payment payment : gateway.payments()) {
            String[] fields = payment.paymentParams().split("\\|", -1);
            if (fields.length >= 3 && fields[0].equals("40") && fields[1].equals(billId)
                    && fields[2].replaceFirst("^0+", "").equals(paymentId)) {
                return true;
            }
        }
        return false;
    }

    /** Mod-11 check digit with weights 2 to 7 from the right, as Iranian bills use. */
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

    // ---- traffic permits ----

    /** BaseRequest → {timed_plan_items: [{id, start_hour, amount}]}. */
    private JsonObject timeSlices(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        JsonObject answer = new JsonObject();
        answer.add("timed_plan_items", catalog.section("traffic").getAsJsonArray("time_slices").deepCopy());
        return answer;
    }

    /** BaseRequest → {plates: [{number: "prefix|letter code|suffix|province"}]} of the user. */
    private JsonObject plates(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        JsonArray numbers = catalog.section("traffic").getAsJsonObject("plates").getAsJsonArray(device.msisdn);
        JsonArray plates = new JsonArray();
        if (numbers != null) {
            for (JsonElement number : numbers) {
                JsonObject plate = new JsonObject();
                plate.addProperty("number", number.getAsString());
                plates.add(plate);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("plates", plates);
        return answer;
    }

    /** BaseRequest → {has_receipt_today: text}: whether the user paid the permit merchant today. */
    private JsonObject receiptToday(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        JsonObject traffic = catalog.section("traffic");
        String merchant = traffic.get("merchant").getAsString();
        String today = Catalog.dateTime(System.currentTimeMillis()).substring(0, 10);
        boolean paid = false;
        for (Gateway.Payment payment : gateway.payments(device.msisdn)) {
            paid |= payment.merchantId().equals(merchant) && Catalog.dateTime(payment.time()).startsWith(today);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("has_receipt_today", traffic.get(paid ? "has_receipt" : "no_receipt").getAsString());
        return answer;
    }
}
