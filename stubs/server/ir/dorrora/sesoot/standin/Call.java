/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and data.json.
 */
package ir.dorrora.sesoot.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One API call as an endpoint sees it: the JSON body, and for endpoints that need a session the
 * live session the cookie named. Keys are read by path, e.g. text("data", "signup_data", "msisdn").
 */
public final class Call {

    private final StandInServer server;
    private final String path;
    private final JsonObject body;
    private final Accounts.Session session;

    Call(StandInServer server, String path, JsonObject body, Accounts.Session session) {
        this.server = server;
        this.path = path;
        this.body = body;
        this.session = session;
    }

    public String path() {
        return path;
    }

    public JsonObject body() {
        return body;
    }

    StandInServer server() {
        return server;
    }

    Accounts accounts() {
        return server.accounts();
    }

    /** The string at the key path, or null when a key is absent, null or not a string/number. */
    public String text(String... keys) {
        JsonElement element = element(keys);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /** Like text, but a missing or blank value refuses the call with BAD_REQUEST. */
    public String need(String... keys) throws ApiError {
        String value = text(keys);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing " + String.join(".", keys));
        }
        return value.trim();
    }

    /** The object at the key path; a missing one refuses the call with BAD_REQUEST. */
    public JsonObject needObject(String... keys) throws ApiError {
        JsonElement element = element(keys);
        if (element == null || !element.isJsonObject()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing " + String.join(".", keys));
        }
        return element.getAsJsonObject();
    }

    /**
     * The signed-in device of a session endpoint. An instance id given in the body must be the
     * session's own guid.
     */
    Accounts.Device device(String instanceId) throws ApiError {
        if (session == null) {
            throw new ApiError(ApiError.SESSION_EXPIRED, "no session");
        }
        if (instanceId != null && !instanceId.equals(session.guid())) {
            throw new ApiError(ApiError.UNKNOWN_DEVICE, "instance id is not the session's");
        }
        return accounts().device(session.guid());
    }

    private JsonElement element(String... keys) {
        JsonElement element = body;
        for (String key : keys) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        return element == null || element.isJsonNull() ? null : element;
    }
}
