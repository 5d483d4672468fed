/*
 * Stand-in server for this machine (stubs/server): not the product's server. It plays the app's
 * network peers on https://localhost:1443/ and computes every answer from the request and data.json.
 */
package ir.dorrora.sesoot.standin;

/**
 * A refused call: the endpoint's answer becomes {"code": code, "message": ...} with HTTP 200, as
 * the app's BaseResponseHandler expects. The codes are the ones ApiErrorParser knows.
 */
public final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    /** A required key is missing or malformed (msisdn, device id, names, token). */
    public static final int BAD_REQUEST = -11;
    /** The verification code does not match the one sent. */
    public static final int WRONG_CODE = -101;
    /** No live code for the device: none sent, expired, or already used. */
    public static final int NO_LIVE_CODE = -102;
    /** The instance id (guid) was never issued, or is not the session's. */
    public static final int UNKNOWN_DEVICE = -103;
    /** The device has not verified its number yet. */
    public static final int NOT_ACTIVATED = -104;
    /** The cookie names no session, or an expired one; the app renews it with v1/app/auth. */
    public static final int SESSION_EXPIRED = -110;
    /** Too many wrong codes: the code is voided and a new one must be requested. */
    public static final int TOO_MANY_ATTEMPTS = 421;

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
