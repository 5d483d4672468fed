/*
 * Serializes KKW_ headers, except KKW_SIGNATURE, and the body into UTF-8 bytes in a fixed order.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

final class SignatureBuilder {
    /**
     * Entries come in TreeMap key order, each kept value written as its character count then the
     * value, so KKW_A=xy, KKW_B=abc and body {} give 2xy3abc{}; an empty or null body adds
     * nothing.
     */
    public static byte[] buildSignaturePayload(TreeMap<String, String> treeMap, String body) {
        treeMap.getClass();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.startsWith("KKW_") && !key.equals("KKW_SIGNATURE")) {
                sb.append(value.length());
                sb.append(value);
            }
        }
        if (!TextUtils.isEmpty(body)) {
            sb.append(body);
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] buildSignaturePayload(Headers headers, String body) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (headers.size() > 0) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                String name = headers.name(i);
                // Names are matched case-insensitively and upper-cased to pass the case-sensitive
                // KKW_ test; a repeated name keeps only its last value.
                if (name.toLowerCase().startsWith("kkw_")) {
                    name = name.toUpperCase();
                }
                treeMap.put(name, headers.value(i));
            }
        }
        return buildSignaturePayload(treeMap, body);
    }
}
