/*
 * Checks and decodes a server reply inside an ActionTask before handing it to the request's
 * callback. Unless the method is "execute-payment", the KKW_TIMESTAMP header must match the stored
 * "headerTimestamp" preference. The KKW_SIGNATURE header is then verified with SHA256withRSA
 * against a server certificate, taken from preferences or else from the reply body. A verified
 * reply is parsed with Jackson, either decrypted from an AES wrapper with the request's key (FULL
 * mode) or read directly as a ResponseEnvelope of the requested class. A failed timestamp or
 * signature check, and each caught exception, leads to onFailure.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.util.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

final class NetworkResponseHandler implements PayloadListener {

    @Override
    public final void handle(ServerResponse serverResponse) {

        new ActionTask().execute(new Lifecycle() {
            @Override
            public final void start() {
                try {
                    String headerTimestamp = serverResponse.headers.get("KKW_TIMESTAMP");
                    String appTimestamp = AppState.preferences.getString("headerTimestamp", null);

                    // With no stored timestamp, the check is skipped. Otherwise, with "T1" stored:
                    // a header of "T1" passes, a header of "T2" or a missing header calls
                    // onFailure and then throws.
                    if ((appTimestamp != null) && !(serverResponse.requestConfigBean.method.equals("execute-payment")) ) {

                        if ((appTimestamp != null) && (headerTimestamp != null)) {
                            if (!headerTimestamp.equals(appTimestamp)) {

                        new StringBuilder().append("Server Timestamp And Client Timestamp is not the same. Server timestamp=")
                                .append(headerTimestamp)
                                .append(" , And Client timestamp=")
                                .append(appTimestamp);
                        serverResponse.dataHolder.responseCallback.onFailure();
                        // The RuntimeException is thrown after onFailure has run and is not one of
                        // the types caught below, so it leaves start().
                        throw new RuntimeException("Server Timestamp And Client Timestamp is not the same. Server timestamp=" + headerTimestamp + " , And Client timestamp=" + appTimestamp);
                            }
                    }else {
                            serverResponse.dataHolder.responseCallback.onFailure();
                            throw new RuntimeException("Server Timestamp or Client Timestamp is null.");
                        }
                    }


                    PayloadFormat requestFormat = serverResponse.dataHolder.mode;

                    String responseString = serverResponse.response;
                    byte[] aesKey = serverResponse.dataHolder.aesKey;
                    Class<?> toClassRef = serverResponse.dataHolder.responseClass;
                    String signatureBase64 = serverResponse.headers.get("KKW_SIGNATURE");
                    String publicKeyBase64 = null;

                    // A stored certificate takes precedence; otherwise it is read from
                    // data.payload.serverPublicKey of the raw JSON body, and a missing path throws
                    // JSONException, which is handled as a failure.
                    if (AppState.preferences.getString("serverPublicKey", null) != null) {
                        publicKeyBase64 = AppState.preferences.getString("serverPublicKey", null);
                    } else {
                        JSONObject responseJSON = new JSONObject(responseString);
                        publicKeyBase64 = responseJSON.getJSONObject("data").getJSONObject("payload").getString("serverPublicKey");
                    }

                    // Verify signature
                    Signature sig = Signature.getInstance("SHA256withRSA");
                    final CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    // The value is decoded from Base64 and parsed as an X.509 certificate, whose
                    // public key verifies the signature.
                    X509Certificate serverCertificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.decode(publicKeyBase64, Base64.NO_WRAP)));
                    byte[] signature = Base64.decode(signatureBase64, Base64.NO_WRAP);
                    // Verification covers the bytes SignatureBuilder derives from the response
                    // headers and the raw body string, so it runs before any decryption or
                    // parsing.
                    byte[] signingPayload = SignatureBuilder.buildSignaturePayload(serverResponse.headers, responseString);

                    sig.initVerify(serverCertificate);
                    sig.update(signingPayload);
                    boolean isValidSignature = sig.verify(signature);

                    // An invalid signature calls onFailure once and returns without parsing the
                    // body.
                    if (!isValidSignature) {
                        serverResponse.dataHolder.responseCallback.onFailure();
                        return;
                    }

                    final ObjectMapper mapper = new ObjectMapper();
                    // Unknown JSON fields are ignored, so extra fields in a reply do not fail
                    // parsing.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                    ResponseEnvelope envelope;
                    // In FULL mode, the encryptedData field is Base64-decoded and AES-decrypted
                    // with the key stored in the data holder. The plaintext is parsed as
                    // ResponsePayload of the response class and then wrapped in a new envelope, so
                    // the callback receives a ResponseEnvelope in both modes.
                    if (requestFormat == PayloadFormat.FULL) {
                        EncryptedResponseBean encryptedResponseBean = mapper
                                .readValue(responseString, EncryptedResponseBean.class);

                        byte[] decodedEncryptedData = CryptoUtils.base64DecodeString(encryptedResponseBean.encryptedData);
                        // A decryption failure surfaces as RuntimeException, which is outside the
                        // catch list below.
                        byte[] responseDecrypted = CryptoUtils.aesDecrypt(aesKey, decodedEncryptedData);

                        JavaType type = mapper.getTypeFactory()
                                .constructParametricType(ResponsePayload
                                        .class, new Class[]
                                        {
                                                toClassRef
                                        });

                        ResponsePayload payload = mapper.readValue(new String(responseDecrypted, StandardCharsets.UTF_8.name()), type);
                        envelope = new ResponseEnvelope();
                        envelope.data = payload;

                    } else {

                        // Other modes parse the body directly as a ResponseEnvelope whose payload
                        // has the response class.
                        envelope = mapper
                                .readValue(responseString, mapper.getTypeFactory()
                                        .constructParametricType(ResponseEnvelope
                                                .class, new Class[]
                                                {
                                                        toClassRef
                                                }));
                    }

                    serverResponse.dataHolder.responseCallback.onSuccess(envelope);

                } catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidKeyException | SignatureException | JSONException e) {
                    e.getMessage();
                    // Parse, certificate, key, signature and JSON errors all end here in a single
                    // onFailure call.
                    serverResponse.dataHolder.responseCallback.onFailure();
                }


            }

            @Override
            public final void stop() {

            }


        });
    }


}
