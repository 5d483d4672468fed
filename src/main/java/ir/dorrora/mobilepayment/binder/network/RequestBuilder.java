package ir.dorrora.mobilepayment.binder.network;

import android.content.Context;
import android.text.TextUtils;

import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.mobilepayment.binder.jalali.Logger;
import ir.dorrora.mobilepayment.binder.security.CryptoManager;
import ir.dorrora.mobilepayment.binder.security.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON requests the module sends to the payment gateway. Both kinds carry the merchant,
 * the payer and a description of the app and the device; "op" tells them apart ("token" asks for a
 * payment session, "pay" pays in it). The card data of a payment travels encrypted.
 */
public class RequestBuilder {

    /**
     * Version of the gateway protocol this module speaks; the gateway echoes it as "sm" when it
     * serves this version.
     */
    static final String SDK_VERSION = "248";

    /**
     * Merchant type of the app's own services (top-up, packages, bills, card registration).
     */
    private static final int MERCHANT_TYPE_SERVICE = 1;
    /**
     * Merchant type of every other merchant (shops, charities, web pages).
     */
    private static final int MERCHANT_TYPE_MERCHANT = 2;

    /**
     * The app's own services have merchant ids 301 to 399; every other id is a merchant's.
     */
    public static int getMerchantType(int merchantId) {
        return merchantId >= 301 && merchantId <= 399 ? MERCHANT_TYPE_SERVICE : MERCHANT_TYPE_MERCHANT;
    }

    /**
     * The request that opens a payment session for the merchant's payment params. A field that
     * cannot be added is logged and left out, so the gateway refuses an incomplete request.
     */
    public static JSONObject buildTokenRequest(String merchantId, String msisdn, int merchantType,
                                               String additionalData, String paymentParams) {
        JSONObject request = new JSONObject();
        try {
            putHeader(request, "token", merchantId, msisdn, merchantType);
            request.put("pp", paymentParams);
            request.put("ad", additionalData);
        } catch (JSONException e) {
            Logger.log(e.getLocalizedMessage());
        }
        return request;
    }

    /**
     * The request that pays in the session; params are the "|"-separated card or wallet fields,
     * sent as "pd" = RSA-encrypted AES key, "#", AES-encrypted params (see CryptoManager).
     */
    public static JSONObject buildPaymentRequest(String merchantId, String msisdn, int merchantType,
                                                 String params)
            throws JSONException, GeneralSecurityException, UnsupportedEncodingException {
        JSONObject request = new JSONObject();
        putHeader(request, "pay", merchantId, msisdn, merchantType);
        CryptoManager crypto = CryptoManager.getInstance();
        request.put("pd", crypto.encrypt(getContext(), params, crypto.getKeyBytes()));
        return request;
    }

    /**
     * A reply is signed for this module when its "sm" is the protocol version the module speaks;
     * a gateway that needs a newer module answers with another value.
     */
    public static boolean isValidSignature(String sm) {
        return !TextUtils.isEmpty(sm) && sm.equals(SDK_VERSION);
    }

    private static void putHeader(JSONObject request, String operation, String merchantId,
                                  String msisdn, int merchantType) throws JSONException {
        request.put("op", operation);
        request.put("mid", merchantId);
        request.put("mt", merchantType);
        request.put("msisdn", msisdn);
        request.put("aid", DeviceInfo.getSdkVersion());
        request.put("ver", DeviceInfo.getAppVersion());
        request.put("pkg", DeviceInfo.getPackageName2());
        request.put("lib", DeviceInfo.getPackageId());
        request.put("dev", DeviceInfo.getAndroidId());
        request.put("bi", DeviceInfo.getBuildInfo());
        request.put("ni", DeviceInfo.getNetworkInfo());
        request.put("cf", DeviceInfo.getCertificateFingerprints());
        request.put("ef", DeviceInfo.getIntegrityFlags());
        request.put("ts", DeviceInfo.getTimestamp());
    }

    private static Context getContext() {
        return SepPaymentService.getInstance();
    }
}
