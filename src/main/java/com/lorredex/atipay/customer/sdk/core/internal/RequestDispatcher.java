package com.lorredex.atipay.customer.sdk.core.internal;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.AnyThread;

import com.lorredex.atipay.customer.sdk.R;
import com.lorredex.atipay.customer.sdk.core.data.request.ExecutePaymentBean;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

/**
 * This class use as bridge between presentation and communication classes.
 */
final class RequestDispatcher {

    /**
     * Request for getting daily token.
     */
    @AnyThread
    static void requestDailyToken() {
        // The flow state is set before the request is sent, so it names the pending step while the
        // response is awaited.
        AppState.state = FlowState.GET_DAILY_TOKEN;

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mode = PayloadFormat.FULL;
        requestConfig.group = "WalletService";
        requestConfig.method = "getDailyToken";

        // This request has no body. The response is read as DailyTokenResponse and handled by
        // TokenRequestCallback.
        sendRequest(requestConfig, null, DailyTokenResponse.class,
                new BluetoothPaymentStarter());
    }

    /**
     * Sends the execute-payment request built from the given payment bean. The result is handled
     * by a {@link PaymentExecutionCallback} that answers over the given bluetooth characteristic.
     *
     * @param paymentBean     payment parameters.
     * @param gatt            bluetooth gatt to answer on.
     * @param characteristic  characteristic to write the answer to.
     * @param encryptedAesKey passed on to the result callback.
     * @param aesKey          passed on to the result callback.
     * @param signature       passed on to the result callback.
     */
    @AnyThread
    static void executePayment(ExecutePaymentBean paymentBean, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                               String encryptedAesKey, String aesKey, String signature) {

        // The flow state is set before the request goes out, as for the daily token.
        AppState.state = FlowState.EXECUTE_PAYMENT;

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mode = PayloadFormat.FULL;
        requestConfig.group = "PaymentService";
        requestConfig.method = "execute-payment";

        ExecutePaymentRequestBean requestBean = new ExecutePaymentRequestBean();

        requestBean.posSessionId = paymentBean.getSessionId();
        requestBean.aes = paymentBean.getAesKey();
        requestBean.invoiceSignature = paymentBean.getInvoiceSignature();
        // The amendments are a fixed JSON string: tip is 0 and tan is the text "null", not a JSON
        // null.
        requestBean.invoiceAmendments = "{\"tip\":0,\"tan\":\"null\"}";
        requestBean.pin2 = paymentBean.getPin2();
        requestBean.cvv2 = paymentBean.getCvv2();
        requestBean.isPan = paymentBean.isPan();

        // The card id is optional. Dashes are stripped before parsing, so "12-34-56" becomes
        // 123456. Any other non-digit character makes Long.valueOf throw NumberFormatException.
        if (paymentBean.getCardId() != null) requestBean.cardId = Long.valueOf(paymentBean.getCardId().replaceAll("-", ""));
        requestBean.expDate = paymentBean.getExpDate();

        PaymentExecutionCallback callback = new PaymentExecutionCallback(gatt, characteristic, encryptedAesKey, aesKey, signature);
        sendRequest(requestConfig, requestBean, PaymentStateResponseBean.class, callback);
    }

    /**
     * Serializes the request, encrypting the payload in FULL mode, builds the headers and sends
     * it to the endpoint selected by the service group and method.
     *
     * @param requestConfig service group, method and payload mode.
     * @param requestBody   request body bean, may be null.
     * @param responseClass response bean class passed on with the request.
     * @param callback      receives the result.
     */
    static void sendRequest(RequestConfig requestConfig, BaseRequest requestBody,
                            Class<? extends Placeholder> responseClass, ResultCallback callback) {
        // FULL mode gets a fresh random key for every request, and other modes get an empty array.
        // Both lifecycle phases capture this same array. The key that encrypts the body is
        // therefore the one stored in the DataHolder for the response.
        byte[] aesKey = requestConfig.mode == PayloadFormat.FULL ? CryptoUtils.generateRandomKey() : new byte[0];
        DataHolder dataHolder = new DataHolder();

        new StringBuilder("sendRequest: ").append(new Date());
        // The request bean is built on the calling thread, before the task runs.
        RequestBean requestBean = RequestFactory.buildRequest(requestConfig, requestBody);

        new StringBuilder("sendRequest: ").append(new Date());
        // start() serializes the body and builds the headers into the DataHolder. stop() sends
        // what start() stored, so the two must stay in this order.
        new ActionTask().execute(new Lifecycle() {
            @Override
            public final void start() {
                try {
                    PayloadFormat mode = requestConfig.mode;
                    RequestBean back = requestBean;
                    byte[] key = aesKey;
                    DataHolder dh = dataHolder;

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                    String json;
                    // In FULL mode only the data part is encrypted and Base64-encoded without line
                    // breaks. The wire body is then just the wrapper holding that ciphertext. In
                    // other modes the whole RequestBean is sent as plain JSON.
                    if (mode == PayloadFormat.FULL) {
                        String encrypted = CryptoUtils.base64EncodeNoWrap(CryptoUtils
                                .aesEncrypt(key, CryptoUtils.utf8Bytes(mapper.writeValueAsString(back.data))));

                        EncryptedRequestBean encryptedRequest = new EncryptedRequestBean();
                        encryptedRequest.encryptedData = encrypted;
                        json = mapper.writeValueAsString(encryptedRequest);
                    } else {
                        json = mapper.writeValueAsString(back);
                    }

                    dh.requestBody = json;

                    new StringBuilder("sendRequest: ").append(new Date());
                    // The application token and server public key come from the preferences
                    // written by RegistrationCallback. They are null until registration has stored
                    // them.
                    String applicationToken = AppState.preferences.getString("applicationToken", null);

                    new StringBuilder("sendRequest: ").append(new Date());
                    String serverPublicKey = AppState.preferences.getString("serverPublicKey", null);

                    new StringBuilder("sendRequest: ").append(new Date());
                    // The headers take the key and the final body string, so they are built only
                    // after serialization.
                    dh.headers = HeaderFactory.buildHeaders(applicationToken,
                            serverPublicKey, mode, key, dh.requestBody, requestConfig);

                    new StringBuilder("sendRequest: ").append(new Date());
                } catch (JsonProcessingException e) {
                    // On a serialization error only a message is shown, and requestBody and
                    // headers keep their previous values.
                    MainActivity.current.showMessage(AppState.context.getString(R.string.send_request_error));
                }
            }

            @Override
            public final void stop() {
                DataHolder dh = dataHolder;

                // The key, mode, response class and callback travel in the DataHolder to
                // NetworkResponseHandler together with the request.
                dh.aesKey = aesKey;
                dh.mode = requestConfig.mode;

                dataHolder.responseClass = responseClass;
                dataHolder.responseCallback = callback;

                NetworkConnectionTask.NetworkConnectionBuilder builder = NetworkConnectionTask.builder();
                RequestConfig config = requestConfig;
                String url = null;

                // The endpoint depends on group and method. WalletService matches any method,
                // while PaymentService and PosSessionService match only the methods listed. Later
                // matches overwrite earlier ones.
                if (config.group.equals("WalletService")) {
                    url = "https://gateway.example/services/webservice/api/1.1";
                }

                if (config.group.equals("PaymentService") && config.method.equals("add-card")) {
                    url = "https://gateway.example/add-card";
                }

                if (config.group.equals("PaymentService") && config.method.equals("execute-payment")) {
                    url = "https://gateway.example/execute-payment";
                }

                if (config.group.equals("PosSessionService") && config.method.equals("checkPayment")) {
                    url = "https://gateway.example/services/webservice/api/1.1";
                }

                if (config.group.equals("PosSessionService") && config.method.equals("getPaymentState")) {
                    url = "https://gateway.example/services/webservice/api/1.1";
                }

                // The gateway's address is a setting of the machine (string atipay_gateway_addr);
                // the paths stay as named above.
                if (url != null) {
                    url = url.replace("https://gateway.example/", AppState.context.getString(R.string.atipay_gateway_addr));
                }
                builder.url = url;
                builder.body = dataHolder.requestBody;
                builder.headers = dataHolder.headers;
                builder.dataHolder = dataHolder;
                builder.onNetworkCallBack = new NetworkResponseHandler();
                builder.requestConfigBean = config;

                // The builder only collects values, and its fields are passed to the constructor
                // one by one.
                NetworkConnectionTask task = new NetworkConnectionTask(builder.onNetworkCallBack, builder.url,
                        builder.body, builder.headers, builder.dataHolder, builder.requestConfigBean);
                task.execute();
            }
        });
    }
}
