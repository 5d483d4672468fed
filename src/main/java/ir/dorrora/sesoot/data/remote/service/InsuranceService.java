/*
 * Supplies the insurance web flow's fixed start URL and builds the payment return URL with five
 * query parameters.
 */
package ir.dorrora.sesoot.data.remote.service;

public class InsuranceService extends BaseService {
    public InsuranceService() {
    }

    public static String getInitialUrl() {
        return "https://app.example/Prediction/insurance.html";
    }

    public static String getCallbackUrl(String resultId, String msisdn, String refNum, String traceNum, String amount) {
        // Values are joined exactly as passed, so each must already be safe for a query string.
        return "https://insurer.example/Payment/Return" +
                "?res_num=" + resultId +
                "&msisdn=" + msisdn +
                "&ref_num=" + refNum +
                "&trace_num=" + traceNum +
                "&amount=" + amount;
    }

    @Override
    public void cancelAllRequests() {

    }
}
