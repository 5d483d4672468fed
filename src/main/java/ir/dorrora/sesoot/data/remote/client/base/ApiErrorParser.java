/*
 * Maps numeric codes to localized message strings from the app resources. getErrorMessage handles
 * the code field of an API response body, and getHttpErrorMessage handles HTTP status codes. Each
 * falls back to a general message for any code it does not list.
 */
package ir.dorrora.sesoot.data.remote.client.base;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;

public class ApiErrorParser {

    /**
     * Codes are matched exactly: -101 returns api_101, while -110, 0 or any positive value other
     * than 421 returns api_general; the context is fetched from SepApp at call time, so it must
     * exist before this runs.
     */
    public static String getErrorMessage(int errorCode){
        switch (errorCode) {
            case -101:
                return SepApp.getContext().getString(R.string.api_101);
            case -102:
                return SepApp.getContext().getString(R.string.api_102);
            case -103:
                return SepApp.getContext().getString(R.string.api_103);
            case -104:
                return SepApp.getContext().getString(R.string.api_104);
            case -11:
                return SepApp.getContext().getString(R.string.api_11);
            case -12:
                return SepApp.getContext().getString(R.string.api_12);
            case -13:
                return SepApp.getContext().getString(R.string.api_13);
            case -14:
                return SepApp.getContext().getString(R.string.api_14);
            case -15:
                return SepApp.getContext().getString(R.string.api_15);
            case 421:
                return SepApp.getContext().getString(R.string.api_421);
            default:
                return SepApp.getContext().getString(R.string.api_general);
        }
    }

    /**
     * BaseResponseHandler passes 504 for transport failures, non-200 statuses and failed session
     * refreshes, so http_504 is the text users see in all those cases; an unlisted status such as
     * 502 falls through to http_general.
     */
    public static String getHttpErrorMessage(int httpCode){
        switch (httpCode){
            case 401:
                return SepApp.getContext().getString(R.string.http_401);
            case 403:
                return SepApp.getContext().getString(R.string.http_403);
            case 404:
                return SepApp.getContext().getString(R.string.http_404);
            case 500:
                return SepApp.getContext().getString(R.string.http_500);
            case 504:
                return SepApp.getContext().getString(R.string.http_504);
            default:
                return SepApp.getContext().getString(R.string.http_general);
        }
    }

}
