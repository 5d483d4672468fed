/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and data.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in and account endpoints of AuthService: signup, SMS code, session, terms of use, profile
 * and push token. Each answer is the "data" part of the reply.
 */
final class SignInApi {

    private static final String[] PROFILE_KEYS = {"first_name", "last_name", "province", "city", "birthday", "email"};
    private static final Pattern DATE_TIME = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})[T ](\\d{2}:\\d{2}:\\d{2}).*");

    private final Accounts accounts;
    private final String rulesLink;

    private SignInApi(Accounts accounts, JsonObject data) {
        this.accounts = accounts;
        this.rulesLink = data.get("rules_link").getAsString();
    }

    static void register(StandInServer server) {
        SignInApi api = new SignInApi(server.accounts(), server.data());
        server.open("v1/user/signup", api::signUp);
        server.open("v1/user/verification/send", api::sendCode);
        server.open("v1/user/verification/check", api::checkCode);
        server.open("v1/app/auth", api::authenticate);
        server.open("v2/app/rules/get", api::rules);
        server.withSession("v1/user/profile/get", api::profile);
        server.withSession("v1/user/update/profile", api::updateProfile);
        server.withSession("v1/user/update/token", api::updateToken);
    }

    /** RequestSignUp → {guid, is_activated}. */
    private JsonObject signUp(Call call) throws ApiError {
        String msisdn = Accounts.normalizeMsisdn(call.need("data", "signup_data", "msisdn"));
        if (msisdn == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "msisdn is not a mobile number");
        }
        String deviceId = call.need("data", "signup_data", "device_id");
        Accounts.Device device = accounts.signUp(msisdn, deviceId, call.text("data", "signup_data", "fcm_token"));
        JsonObject answer = new JsonObject();
        answer.addProperty("guid", device.guid);
        answer.addProperty("is_activated", device.activated);
        return answer;
    }

    /** BaseRequest → {is_sent, is_suspended, gateway: [{number}]}. */
    private JsonObject sendCode(Call call) throws ApiError {
        Accounts.Device device = accounts.device(call.text("instance_id"));
        boolean suspended = accounts.isSuspended(device);
        if (!suspended) {
            accounts.sendCode(device);
        }
        JsonArray gateways = new JsonArray();
        for (String number : accounts.gateways()) {
            JsonObject gateway = new JsonObject();
            gateway.addProperty("number", number);
            gateways.add(gateway);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_sent", !suspended);
        answer.addProperty("is_suspended", suspended);
        answer.add("gateway", gateways);
        return answer;
    }

    /** RequestVerifyCheck → {is_activated: true}, or WRONG_CODE / NO_LIVE_CODE / TOO_MANY_ATTEMPTS. */
    private JsonObject checkCode(Call call) throws ApiError {
        Accounts.Device device = accounts.device(call.text("instance_id"));
        accounts.checkCode(device, call.text("code"));
        JsonObject answer = new JsonObject();
        answer.addProperty("is_activated", true);
        return answer;
    }

    /** BaseRequest of an activated guid → {token: {session_id}}. */
    private JsonObject authenticate(Call call) throws ApiError {
        Accounts.Session session = accounts.openSession(accounts.device(call.text("instance_id")));
        JsonObject token = new JsonObject();
        token.addProperty("session_id", session.id());
        JsonObject answer = new JsonObject();
        answer.add("token", token);
        return answer;
    }

    /** No body → {rules: {link}}. */
    private JsonObject rules(Call call) {
        JsonObject rules = new JsonObject();
        rules.addProperty("link", rulesLink);
        JsonObject answer = new JsonObject();
        answer.add("rules", rules);
        return answer;
    }

    /** BaseRequest → {profile: {user_profile: {msisdn, first_name, ..., email}}}; unset fields "". */
    private JsonObject profile(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        JsonObject userProfile = new JsonObject();
        userProfile.addProperty("msisdn", device.msisdn);
        synchronized (accounts) {
            JsonObject stored = accounts.user(device).profile;
            for (String key : PROFILE_KEYS) {
                userProfile.addProperty(key, stored.has(key) ? stored.get(key).getAsString() : "");
            }
        }
        JsonObject profile = new JsonObject();
        profile.add("user_profile", userProfile);
        JsonObject answer = new JsonObject();
        answer.add("profile", profile);
        return answer;
    }

    /**
     * RequestUpdateProfile → {update_profile_status: true}. Names are required; the birthday is
     * stored as "yyyy-MM-dd HH:mm:ss" from the ISO form the app sends.
     */
    private JsonObject updateProfile(Call call) throws ApiError {
        call.needObject("data");
        Accounts.Device device = call.device(call.text("data", "instance_id"));
        JsonObject edited = new JsonObject();
        edited.addProperty("first_name", call.need("data", "first_name"));
        edited.addProperty("last_name", call.need("data", "last_name"));
        edited.addProperty("birthday", birthday(call.text("data", "birthday")));
        for (String key : new String[]{"province", "city", "email"}) {
            String value = call.text("data", key);
            edited.addProperty(key, value == null ? "" : value.trim());
        }
        synchronized (accounts) {
            accounts.user(device).profile = edited;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("update_profile_status", true);
        return answer;
    }

    /** RequestUpdateToken → {update_token_status: true}; the token is kept on the device. */
    private JsonObject updateToken(Call call) throws ApiError {
        Accounts.Device device = call.device(call.text("instance_id"));
        String token = call.need("fcm_token");
        synchronized (accounts) {
            device.fcmToken = token;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("update_token_status", true);
        return answer;
    }

    private static String birthday(String sent) throws ApiError {
        if (sent == null || sent.trim().isEmpty()) {
            return "";
        }
        Matcher matcher = DATE_TIME.matcher(sent.trim());
        if (!matcher.matches()) {
            throw new ApiError(ApiError.BAD_REQUEST, "birthday is not a date");
        }
        return matcher.group(1) + " " + matcher.group(2);
    }
}
