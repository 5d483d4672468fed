/*
 * One-pass wrappers over the JDK MessageDigest, one for SHA-1 and one for SHA-256.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Digests {

    /**
     * Without SHA-1 this prints the stack trace and returns null, whereas sha256 throws, so
     * callers of sha1 must check for null.
     */
    public static byte[] sha1(byte[] data) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(data);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] sha256(byte[] data) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(data);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException();
        }
    }
}
