/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and its data
 * files.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the home page and the background sync ask for: the dynamic menu (BannerService), the
 * latest release (ReleaseCheckService), the installed version (AuthService.updateCurrentUsingVersion),
 * push delivery and engagement reports (NotificationReportService), news (NewsService) and the
 * cities of a province for the profile (SepcardService.getCities). Data from catalog.json.
 */
public final class HomeApi {

    /** No news page or no province asked for. */
    static final int INCOMPLETE = ApiError.BAD_REQUEST;
    /** The province asked for is not in the data file. */
    static final int NOT_FOUND = -14;

    private static final Map<StandInServer, HomeApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A report of a push message: "delivery" or "engage", the guid that sent it, the message id. */
    public record NotificationReport(String kind, String guid, String notificationId, long time) {
    }

    private final Accounts accounts;
    private final JsonObject banner;
    private final JsonArray dynamicMenu;
    private final JsonObject news;
    private final JsonObject cities;
    private JsonObject release;
    private final Map<String, String> versions = new HashMap<>();
    private final List<NotificationReport> notificationReports = new ArrayList<>();

    private HomeApi(StandInServer server) {
        Catalog catalog = Catalog.of(server);
        accounts = server.accounts();
        banner = catalog.section("banner");
        dynamicMenu = catalog.array("dynamic_menu");
        news = catalog.section("news");
        cities = catalog.section("cities");
        release = catalog.section("release").deepCopy();
    }

    static void register(StandInServer server) {
        HomeApi api = new HomeApi(server);
        BY_SERVER.put(server, api);
        server.openGet("v1/banner/get", api::banner);
        server.open("v1/app/release", api::release);
        server.withSession("v1/user/update/version", api::updateVersion);
        server.open("v2/app/notify/report/delivery", call -> api.notificationReport(call, "delivery"));
        server.open("v2/app/notify/report/engage", call -> api.notificationReport(call, "engage"));
        server.withSession("v1/news", api::news);
        server.withSession("v2/app/sepcard/city/get", api::cities);
    }

    // ---- for tests ----

    /** Makes the server announce a newer (or older) release from now on. */
    public static void publishRelease(StandInServer server, int versionCode, String versionName) {
        HomeApi api = BY_SERVER.get(server);
        synchronized (api) {
            api.release.addProperty("version_code", versionCode);
            api.release.addProperty("version_name", versionName);
        }
    }

    /** The push reports received so far, oldest first. */
    public static List<NotificationReport> notificationReports(StandInServer server) {
        HomeApi api = BY_SERVER.get(server);
        synchronized (api) {
            return new ArrayList<>(api.notificationReports);
        }
    }

    /** The version a device last reported (release check or version update) as "code;name", or null. */
    public static String reportedVersion(StandInServer server, String guid) {
        HomeApi api = BY_SERVER.get(server);
        synchronized (api) {
            return api.versions.get(guid);
        }
    }

    // ---- endpoints ----

    /**
     * GET, no body → {banner: {image_list: [{url, title, description}]}, dynamic_items: [{id,
     * title, url, call_back_url, has_payment, icon_url, show}]}.
     */
    private JsonObject banner(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("banner", banner.deepCopy());
        answer.add("dynamic_items", dynamicMenu.deepCopy());
        return answer;
    }

    /**
     * RequestReleaseCheck of a known guid → {last_release: {version_code, version_name,
     * description, link}}; the version the app sent (cur_version, "code;name") is kept.
     */
    private synchronized JsonObject release(Call call) throws ApiError {
        Accounts.Device device = accounts.device(call.text("instance_id"));
        String current = call.text("cur_version");
        if (current != null) {
            versions.put(device.guid, current);
        }
        JsonObject last = new JsonObject();
        last.addProperty("version_code", release.get("version_code").getAsString());
        last.addProperty("version_name", release.get("version_name").getAsString());
        last.addProperty("description", release.get("description").getAsString());
        last.addProperty("link", release.get("link").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("last_release", last);
        return answer;
    }

    /** RequestUpdateVersion → {update_version_status: true}; a code below 1 is refused (-11). */
    private synchronized JsonObject updateVersion(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        String code = call.need("current_app_version_code");
        if (!code.matches("\\d+") || Long.parseLong(code) < 1) {
            throw new ApiError(INCOMPLETE, "current_app_version_code is not a version code");
        }
        String name = call.text("current_app_version_name");
        versions.put(device.guid, code + ";" + (name == null ? "" : name));
        JsonObject answer = new JsonObject();
        answer.addProperty("update_version_status", true);
        return answer;
    }

    /** RequestNotificationReport of a known guid → {update_result: true}; the report is kept. */
    private synchronized JsonObject notificationReport(Call call, String kind) throws ApiError {
        Accounts.Device device = accounts.device(call.text("instance_id"));
        String id = call.need("notification_id");
        notificationReports.add(new NotificationReport(kind, device.guid, id, System.currentTimeMillis()));
        JsonObject answer = new JsonObject();
        answer.addProperty("update_result", true);
        return answer;
    }

    /**
     * RequestNewsGet → {news_items: [...]}: page "offset" (from 1) of the news, newest first, so
     * many a page as the data file says; a page past the end is empty.
     */
    private JsonObject news(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        String offset = call.need("offset");
        if (!offset.matches("\\d{1,6}") || Integer.parseInt(offset) < 1) {
            throw new ApiError(INCOMPLETE, "offset is not a page number");
        }
        int pageSize = news.get("page_size").getAsInt();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : news.getAsJsonArray("items")) {
            items.add(element.getAsJsonObject());
        }
        items.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray page = new JsonArray();
        int from = (Integer.parseInt(offset) - 1) * pageSize;
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            page.add(items.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("news_items", page);
        return answer;
    }

    /** RequestGetCity → {cities: [{id, name}]}; an unknown province is NOT_FOUND. */
    private JsonObject cities(Call call) throws ApiError {
        call.device(call.text("instance_id"));
        String province = call.need("province_id");
        JsonArray names = cities.getAsJsonArray(province);
        if (names == null) {
            throw new ApiError(NOT_FOUND, "no province " + province);
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject city = new JsonObject();
            city.addProperty("id", province + String.format("%02d", i + 1));
            city.addProperty("name", names.get(i).getAsString());
            list.add(city);
        }
        JsonObject answer = new JsonObject();
        answer.add("cities", list);
        return answer;
    }
}
