/*
 * Builds the OkHttp headers for one outgoing request: fixed content-type, vendor, language, accept
 * and user-agent headers, a seconds timestamp, an optional app token and server key fingerprint,
 * and, for the FULL payload format, an RSA-wrapped pre-master key plus a keystore signature. Every
 * header is first collected in a TreeMap, so the signature payload and the final header order both
 * follow ascending key order. As a side effect it writes a timestamp preference through AppState,
 * so each call changes shared app state.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.util.Base64;

import androidx.annotation.AnyThread;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

@AnyThread
final class HeaderFactory {

    static Headers buildHeaders(String serviceProviderId, String serverPublicKey, PayloadFormat payload,
                                byte[] preMaster, String URI, RequestConfig override) {
        // A TreeMap keeps keys sorted, and a put on an existing key replaces its value, so each
        // header name appears once.
        TreeMap<String, String> headerLines = new TreeMap<>();
        Headers.Builder headerBuilder = new Headers.Builder();

        headerLines.put("Content-Type", "application/json;charset=UTF-8");
        headerLines.put("KKW_PSP", "SEP");
        headerLines.put("Accept-Language", Locale.getDefault().getLanguage());
        // FULL gives "Signature; application=wallet; encrypted=true"; any other format gives "Non;
        // application=wallet; encrypted=false".
        headerLines.put("KKW_AUTHENTICATION",
                (payload == PayloadFormat.FULL ? "Signature" : "Non") + "; application=wallet; encrypted="
                + (payload == PayloadFormat.FULL ? "true" : "false"));
        headerLines.put("Accept", "application/vnd.kwallet.lisi.v2+json,application/json;q=0.9");
        headerLines.put("User-Agent", DeviceInfo.userAgent);

        // record timestamp
        long now = System.currentTimeMillis() / 1000L;
        // override and its method must be non-null or this throws; for "execute-payment" the
        // preference holds that literal name instead of the time, while the header below still
        // carries the number.
        if (override.method.equals("execute-payment")) {
            AppState.putPreference("headerTimestamp", "execute-payment");
        } else {
            AppState.putPreference("headerTimestamp", String.valueOf(now));
        }

        headerLines.put("KKW_TIMESTAMP", String.valueOf(now));

        final boolean tokenPresent = serviceProviderId != null;
        if (tokenPresent) {
            headerLines.put("KKW_APPTOKEN", serviceProviderId);
        }

        if (serverPublicKey != null) {
            byte[] decodedServer = CryptoUtils.base64DecodeString(serverPublicKey);
            // The fingerprint header is added only when the key decodes to at least one byte; it
            // is the base64 of a hash of those decoded bytes.
            boolean notEmpty = !(decodedServer == null || decodedServer.length == 0);
            if (notEmpty) {
                headerLines.put("KKW_SERVERFINGERPRINT", CryptoUtils.hashThenBase64(decodedServer));
            }
        }

        // The pre-master bytes are encrypted with the decoded server key and base64-encoded
        // without line breaks, and they must be in the map before signing so KKW_AES is part of
        // what gets signed.
        if (payload == PayloadFormat.FULL) {
            byte[] encryptedPreMaster = CryptoUtils.rsaEncryptWithCertificate(CryptoUtils.base64DecodeString(serverPublicKey), preMaster);
            String encodedEncryptedPreMaster = CryptoUtils.base64EncodeNoWrap(encryptedPreMaster);
            headerLines.put("KKW_AES", encodedEncryptedPreMaster);

            try {
                // The signature is taken over the map as it stands, which holds every header
                // except KKW_SIGNATURE itself; a SHA-1 digest of the payload is what
                // KeyStoreHelper.sign then signs.
                byte[] payloadText = SignatureBuilder.buildSignaturePayload(headerLines, URI);
                byte[] signature = KeyStoreHelper.sign(Digests.sha1(payloadText), "AndroidKeyStore");
                headerLines.put("KKW_SIGNATURE", new String(Base64.encode(signature, Base64.NO_WRAP), StandardCharsets.UTF_8));
            } catch (Exception p) {
                p.printStackTrace();
            }
        }

        // TreeMap iteration yields the headers in ascending key order.
        for (final Map.Entry<String, String> headerLine : headerLines.entrySet()) {
            headerBuilder.add(headerLine.getKey(), headerLine.getValue());
        }

        return headerBuilder.build();
    }
}
