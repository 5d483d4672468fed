/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files. This part reads catalog.json for HomeApi, PurchaseDataApi and RewardsApi.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * catalog.json of a server, read once, with the prices and titles of the products of gateway.json
 * (the gateway charges by product id, so the packages the app is shown take their amounts from
 * there).
 */
final class Catalog {

    static final String FILE = "catalog.json";

    private static final Map<StandInServer, Catalog> BY_SERVER = new WeakHashMap<>();

    private final JsonObject data;
    private final Map<String, Long> prices = new HashMap<>();
    private final Map<String, String> productTitles = new HashMap<>();
    private final Map<String, String> operatorNames = new HashMap<>();

    private Catalog(Path dir) {
        data = read(dir.resolve(FILE));
        JsonObject products = read(dir.resolve(Gateway.DATA_FILE)).getAsJsonObject("products");
        for (Map.Entry<String, JsonElement> entry : products.entrySet()) {
            JsonObject product = entry.getValue().getAsJsonObject();
            prices.put(entry.getKey(), product.get("amount").getAsLong());
            productTitles.put(entry.getKey(), product.get("title").getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("operators")) {
            JsonObject operator = element.getAsJsonObject();
            operatorNames.put(operator.get("id").getAsString(), operator.get("name").getAsString());
        }
    }

    /** The catalog of the server's data folder, read on first use. */
    static Catalog of(StandInServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, s -> new Catalog(s.dir()));
        }
    }

    /** A top-level object of catalog.json. */
    JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** A top-level array of catalog.json. */
    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** The price of a product of gateway.json; a product it lacks is a slip in catalog.json. */
    long price(String product) {
        Long price = prices.get(product);
        if (price == null) {
            throw new IllegalStateException(FILE + " names product " + product + ", which " + Gateway.DATA_FILE + " lacks");
        }
        return price;
    }

    /** The title gateway.json gives a product, or null. */
    String productTitle(String product) {
        return productTitles.get(product);
    }

    /** The Persian name of operator "1", "2" or "3", or "" for another id. */
    String operatorName(String id) {
        return operatorNames.getOrDefault(id, "");
    }

    /** Millis as the app reads dates: "yyyy-MM-dd HH:mm:ss", local time. */
    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The millis of a "yyyy-MM-dd HH:mm:ss" date of the data file. */
    static long millis(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("not a date in " + FILE + ": " + dateTime, e);
        }
    }

    /** "09121234567" as "0912***4567", for names shown to other users. */
    static String masked(String msisdn) {
        return msisdn.length() < 8 ? msisdn : msisdn.substring(0, 4) + "***" + msisdn.substring(msisdn.length() - 4);
    }

    private static JsonObject read(Path file) {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
    }
}
