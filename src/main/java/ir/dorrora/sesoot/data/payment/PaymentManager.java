/*
 * Starts payments through a bound payment service. Each public start method fixes a merchant id, a
 * "|"-joined parameter string whose first field selects the payment kind, additional data (usually
 * the current time in milliseconds) and the user MSISDN, then calls startPayment. startPayment
 * runs AppDataManager's environment check: on failure it only reports
 * onPaymentSecurityCompromised, and on success it creates a new PaymentConnection that binds,
 * sends the request bundle and waits for one response. PaymentConnection's finished flag allows
 * only one listener outcome per payment, and the connection unbinds after delivering it.
 */
package ir.dorrora.sesoot.data.payment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.paymentservices.req.IPaymentRequest;
import ir.dorrora.paymentservices.res.IPaymentResponseHandler;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.utils.SyncSchedulingUtils;

import java.util.HashMap;

public class PaymentManager {
    public static void startBillPayment(BaseActivity activity, String id, String info, OnPaymentResultListener listener) {
        // Bills always go to merchant 304; id "12" with info "34" gives "40|12|34".
        String merchantId = "304";
        String paymentParams = "40|" + id + "|" + info;
        // The millisecond timestamp makes each request's additional data different.
        String additionalData = String.valueOf(System.currentTimeMillis());
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    /**
     * userMsisdn comes from the caller here, since a charge may be for another number.
     */
    public static void startChargePayment(BaseActivity activity, String operatorCode, String type, String userMsisdn, String amount, OnPaymentResultListener listener) {
        String merchantId = "";
        // Operator "2", type "1" and amount "10000" give "30|2|1|10000" and merchant 301.
        String paymentParams = "30|" + operatorCode + "|" + type + "|" + amount;
        String additionalData = String.valueOf(System.currentTimeMillis());

        // Any code other than "1", "2" or "3" leaves merchantId as "", which is passed on
        // unchanged.
        switch (operatorCode) {
            case "1":
                merchantId = "302";
                break;
            case "2":
                merchantId = "301";
                break;
            case "3":
                merchantId = "303";
                break;
        }

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    /**
     * Internet packages share the "30|operator|recharge|amount" layout with a fixed operator
     * field: 2 for merchants 305 and 306, 1 for 311, and 3 for 333.
     */
    public static void startInternetPaymentMTNGprs(BaseActivity activity, String recharge, String userMsisdn, String amount, OnPaymentResultListener listener) {
        String merchantId = "305";
        String paymentParams = "30|2|" + recharge + "|" + amount;
        String additionalData = String.valueOf(System.currentTimeMillis());


        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startInternetPaymentMTN3G4G(BaseActivity activity, String recharge, String userMsisdn, String amount, OnPaymentResultListener listener) {
        String merchantId = "306";
        String paymentParams = "30|2|" + recharge + "|" + amount;
        String additionalData = String.valueOf(System.currentTimeMillis());

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startInternetPaymentMCI(BaseActivity activity, String recharge, String userMsisdn, String amount, OnPaymentResultListener listener) {
        String merchantId = "311";
        String paymentParams = "30|1|" + recharge + "|" + amount;
        String additionalData = String.valueOf(System.currentTimeMillis());

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startInternetPaymentRightel(BaseActivity activity, String recharge, String userMsisdn, String amount, OnPaymentResultListener listener) {
        String merchantId = "333";
        String paymentParams = "30|3|" + recharge + "|" + amount;
        String additionalData = String.valueOf(System.currentTimeMillis());


        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startSocialServiceBillPayment(BaseActivity activity, String merchantId, String recharge, OnPaymentResultListener listener) {
        // The merchantId argument only fills the second field; the payment itself always goes to
        // merchant 307.
        String paymentParams = "71|" + merchantId + "|" + recharge;
        String additionalData = String.valueOf(System.currentTimeMillis());
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();

        startPayment(activity, "307", paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startSepcardRegisterProcess(BaseActivity activity, String merchantId, String nationalId, OnPaymentResultListener listener) {
        // Same pattern as social-service bills, with kind "91" and fixed merchant 312.
        String paymentParams = "91|" + merchantId + "|" + nationalId;
        String additionalData = String.valueOf(System.currentTimeMillis());
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();

        startPayment(activity, "312", paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startCharityPayment(BaseActivity activity, String merchantId, String serviceId, String additionalData, OnPaymentResultListener listener) {
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();
        // The caller supplies both the merchant and the additional data here; only the service id
        // goes into the parameters.
        String paymentParams = "73|" + serviceId;

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startDynamicWebPayment(BaseActivity activity, String merchantId, String paymentParams, String additionalData, OnPaymentResultListener listener) {
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    /**
     * The insurance page's seppay link, paid like any web page's: its reference number goes as
     * the additional data.
     */
    public static void startInsurancePayment(BaseActivity activity, String merchantId, String paymentParams, String refNum, OnPaymentResultListener listener) {
        startDynamicWebPayment(activity, merchantId, paymentParams, refNum, listener);
    }

    /**
     * A traffic-zone permit for one plate ("12*02*345*67": prefix, letter code, suffix, province)
     * and one of today's time slices; the permit merchant is 308.
     */
    public static void startTrafficPlanPayment(BaseActivity activity, String plate, String planId, String amount, OnPaymentResultListener listener) {
        // Field order is amount, plan, plate; amount "20000", plan "3" and the example plate give
        // "50|20000|3|12*02*345*67".
        String paymentParams = "50|" + amount + "|" + planId + "|" + plate;
        String additionalData = String.valueOf(System.currentTimeMillis());
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();

        startPayment(activity, "308", paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startQRPayment(BaseActivity activity, String userMsisdn, String merchantId, String amount, String refNum, OnPaymentResultListener listener) {
        // The scanned merchant travels inside the parameters, while the payment is always sent to
        // merchant 3173.
        String paymentParams = "1|" + merchantId + "|" + amount + "|" + refNum;
        // refNum appears twice, in the parameters and after the timestamp, for example
        // "<millis>|R1".
        String additionalData = String.valueOf(System.currentTimeMillis()) + "|" + refNum;

        startPayment(activity, "3173", paymentParams, additionalData, userMsisdn, listener);
    }

    public static void startLastTransactionPayment(BaseActivity activity, String merchantId, String terminalId, String customerRefNum,
                                                   String refNum, String amount, String mobileNo, String smsAPPMsg, OnPaymentResultListener listener) {
        // Seven caller values are joined in this order after kind "32"; the merchant is whatever
        // the caller passes.
        String paymentParams = "32|" + terminalId + "|" + customerRefNum + "|" + refNum + "|" + amount + "|" + mobileNo + "|" + smsAPPMsg;
        String additionalData = String.valueOf(System.currentTimeMillis());
        String userMsisdn = AppDataManager.getInstance().getUserMsisdn();

        startPayment(activity, merchantId, paymentParams, additionalData, userMsisdn, listener);
    }

    private static void startPayment(BaseActivity activity, String merchantId, String paymentParams, String additionalData, String userMsisdn, OnPaymentResultListener listener) {
        // When the check fails, nothing is bound and only onPaymentSecurityCompromised reaches the
        // listener.
        if (AppDataManager.getInstance().checkEnvironment()) {
            // A fresh connection per payment gives each request its own finished flag and stored
            // parameters.
            new PaymentConnection(activity, merchantId, paymentParams, additionalData, userMsisdn, listener).bindToService();
        } else {
            if (listener != null) listener.onPaymentSecurityCompromised();
        }
    }

    /**
     * Holds one request until the service connects, then sends it and turns the single response
     * into a listener call.
     */
    private static class PaymentConnection implements ServiceConnection {
        private BaseActivity activity;
        private OnPaymentResultListener listener;

        private String merchantId;
        private String paymentParams;
        private String additionalData;
        private String userMsisdn;

        /**
         * Set once an outcome has been delivered, so later responses or errors are ignored.
         */
        private boolean finished = false;

        PaymentConnection(BaseActivity activity, String merchantId, String paymentParams, String additionalData, String userMsisdn, OnPaymentResultListener listener) {
            this.activity = activity;

            this.merchantId = merchantId;
            this.paymentParams = paymentParams;
            this.additionalData = additionalData;
            this.userMsisdn = userMsisdn;
            this.listener = listener;
        }

        void bindToService() {
            // BIND_AUTO_CREATE starts the service if needed. The request is sent only after
            // onServiceConnected runs.
            activity.bindService(createBindIntent(activity), this, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            // asInterface wraps the binder as the request interface.
            IPaymentRequest paymentRequest = IPaymentRequest.Stub.asInterface(iBinder);
            try {
                Bundle bundle = new Bundle();
                bundle.putString("merchant_id", merchantId);
                bundle.putString("payment_params", paymentParams);
                bundle.putString("additional_data", additionalData);
                bundle.putString("user_msisdn", userMsisdn);
                // The anonymous handler receives the result bundle; its first call claims
                // finished.
                paymentRequest.startPaymentProcess(bundle, new IPaymentResponseHandler.Stub() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (!finished) {
                            finished = true;
                            if (bundle != null && bundle.containsKey("result_code")) {
                                String result = bundle.getString("result_code");

                                HashMap<String, String> resultStrings = new HashMap<>();
                                resultStrings.put("result_code", bundle.getString("result_code"));
                                resultStrings.put("result_message", bundle.getString("result_message"));
                                resultStrings.put("user_ref_num", bundle.getString("user_ref_num"));
                                resultStrings.put("merchant_ref_num", bundle.getString("merchant_ref_num"));

                                // Only the exact string "0" is success; "00" is all digits but
                                // still fails.
                                if (!TextUtils.isEmpty(result) && TextUtils.isDigitsOnly(result) && result.equals("0")) {
                                    if (listener != null) listener.onPaymentSuccessful(resultStrings);

                                    // After success, the sync runs with the application object
                                    // rather than the activity.
                                    SyncSchedulingUtils.syncLastChanceAndWallet(activity.getApplication());

                                    finished = true;
                                    activity.unbindService(PaymentConnection.this);
                                } else {
                                    if (listener != null) listener.onPaymentFailed(resultStrings);

                                    activity.unbindService(PaymentConnection.this);
                                }
                            } else {
                                // A null bundle or a missing result_code is a failure with
                                // result_code null; the other three keys are copied when a bundle
                                // exists.
                                HashMap<String, String> resultStrings = new HashMap<>();
                                resultStrings.put("result_code", null);
                                resultStrings.put("result_message", bundle != null ? bundle.getString("result_message") : null);
                                resultStrings.put("user_ref_num", bundle != null ? bundle.getString("user_ref_num") : null);
                                resultStrings.put("merchant_ref_num", bundle != null ? bundle.getString("merchant_ref_num") : null);

                                if (listener != null) listener.onPaymentFailed(resultStrings);

                                activity.unbindService(PaymentConnection.this);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while sending the request fails the payment with the marker "NAAA"
                // in all four keys.
                HashMap<String, String> resultStrings = new HashMap<>();
                resultStrings.put("result_code", "NAAA");
                resultStrings.put("result_message", "NAAA");
                resultStrings.put("user_ref_num", "NAAA");
                resultStrings.put("merchant_ref_num", "NAAA");

                // Reports only if no response has already been delivered.
                if (!finished) {
                    if (listener != null) listener.onPaymentFailed(resultStrings);

                    finished = true;
                    activity.unbindService(this);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Drops the references so the connection no longer holds the activity or listener; a
            // later callback skips the listener through its null checks.
            activity = null;
            listener = null;
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Handled like a disconnect: the stored references are dropped.
            activity = null;
            listener = null;
        }

        private Intent createBindIntent(AppCompatActivity activity) {
            Intent explicitIntent = new Intent(activity, SepPaymentService.class);
            // setComponent replaces the component the constructor set, naming SepPaymentService
            // inside package "ir.dorrora.sesoot".
            explicitIntent.setComponent(new ComponentName("ir.dorrora.sesoot", SepPaymentService.class.getCanonicalName()));
            explicitIntent.setPackage("ir.dorrora.sesoot");
            // The action is set as well, so the service can identify this payment request.
            explicitIntent.setAction("ir.dorrora.mobilepayment.action.paymentrequest");
            return explicitIntent;
        }
    }

    /**
     * Results carry result_code, result_message, user_ref_num and merchant_ref_num; on failure any
     * of these may be null or "NAAA".
     */
    public interface OnPaymentResultListener {
        void onPaymentSuccessful(HashMap<String, String> paymentResult);

        void onPaymentFailed(HashMap<String, String> paymentResult);

        void onPaymentSecurityCompromised();
    }
}
