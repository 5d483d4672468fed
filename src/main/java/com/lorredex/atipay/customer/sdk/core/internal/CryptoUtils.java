/*
 * Collects the crypto and encoding helpers used by the request and response code. Payloads use
 * AES-CBC with a 32-byte random key, and data is wrapped with RSA PKCS#1 under a public key taken
 * from an X.509 certificate. The file also has SHA-1 hashing and Base64 conversions, plus a TLS
 * socket factory whose trust manager trusts one certificate loaded from the app's assets. Checked
 * crypto exceptions are rethrown as RuntimeException, so callers see failures as unchecked.
 * sslSocketFactory calls trustManager, which reads the asset through AppState.context, so that
 * context must be set first.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.spongycastle.jce.provider.BouncyCastleProvider;

final class CryptoUtils {
    /**
     * One provider instance is shared by both AES methods; the RSA methods let the platform pick
     * the provider.
     */
    private static final BouncyCastleProvider provider = new BouncyCastleProvider();

    /**
     * Reverses aesEncrypt. The IV is a freshly allocated 16-byte array, so both methods must build
     * it the same way for a round trip to work. AES keys must be 16, 24 or 32 bytes; other lengths
     * fail at init. A wrong key or corrupt input usually fails padding in doFinal, and both cases
     * come out as RuntimeException.
     */
    public static byte[] aesDecrypt(byte[] keyToUse, byte[] encryptDataBytes) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(keyToUse, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", provider);
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(new byte[16]));
            return cipher.doFinal(encryptDataBytes);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("failed decryption", e);
        }
    }

    /**
     * PKCS5 padding always adds 1 to 16 bytes, rounding up to the next multiple of 16: 20 bytes of
     * plaintext give 32 bytes of ciphertext, and exactly 32 give 48.
     */
    public static byte[] aesEncrypt(byte[] keyToUse, byte[] plainDataBytes) {
        try {
            SecretKeySpec aesKey = new SecretKeySpec(keyToUse, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", provider);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(new byte[16]));
            return cipher.doFinal(plainDataBytes);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("failed encryption", e);
        }
    }

    /**
     * DEFAULT inserts line breaks every 76 characters and a trailing newline, unlike
     * base64EncodeNoWrap.
     */
    public static String base64Encode(byte[] sigBytes) {
        return Base64.encodeToString(sigBytes, Base64.DEFAULT);
    }

    @NonNull
    public static String hashThenBase64(byte[] input) {
        // SHA-1 gives 20 bytes, which encode to 28 Base64 characters ending in one '=' pad.
        byte[] sha1 = Digests.sha1(input);
        return new String(Base64.encode(sha1, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static byte[] generateRandomKey() {
        SecureRandom secureRandom = new SecureRandom();
        // 32 bytes make a 256-bit key, a length aesEncrypt and aesDecrypt accept.
        byte[] randomKey = new byte[32];
        secureRandom.nextBytes(randomKey);
        return randomKey;
    }

    /**
     * Needs the private key matching the public key used for encryption; a mismatch usually fails
     * the padding check and is rethrown.
     */
    public static byte[] rsaDecrypt(Key privateKey, byte[] encryptedKey) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            return rsa.doFinal(encryptedKey);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("failed decryption", e);
        }
    }

    /**
     * With PKCS#1 v1.5 padding, the input can be at most the key size in bytes minus 11; for a
     * 2048-bit key that is 245 bytes, so a 32-byte AES key fits.
     */
    private static byte[] rsaEncrypt(Key serverKey, byte[] dataToEncrypt) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            rsa.init(Cipher.ENCRYPT_MODE, serverKey);
            return rsa.doFinal(dataToEncrypt);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("failed encrypting", e);
        }
    }

    /**
     * The first argument is parsed as an X.509 certificate, not as a bare key, and the message is
     * RSA-encrypted with that certificate's public key. A null argument throws
     * NullPointerException, and an empty certificate array throws RuntimeException before parsing.
     */
    public static byte[] rsaEncryptWithCertificate(
            final byte[] publicKey,
            final byte[] message
    ) {
        Objects.requireNonNull(publicKey, "no publicKey");
        if (publicKey.length <= 0) {
            throw new RuntimeException("publicKey has length %s" + publicKey.length);
        }
        Objects.requireNonNull(message, "no message");

        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            InputStream input = new ByteArrayInputStream(publicKey);
            // Unparsable certificate bytes throw CertificateException, a GeneralSecurityException,
            // which is rewrapped below.
            X509Certificate serverCertificate = (X509Certificate) certFactory.generateCertificate(input);

            PublicKey serverKey = serverCertificate.getPublicKey();

            Objects.requireNonNull(publicKey, "no serverKey");

            byte[] encryptedData = CryptoUtils.rsaEncrypt(serverKey, message);
            return encryptedData;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("failed encrypting", e);
        }
    }

    /**
     * Returns the encoded characters as bytes rather than as a String, with no line breaks.
     */
    public static byte[] base64EncodeString(String str) {
        return Base64.encode(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64EncodeNoWrap(byte[] sigBytes) {
        return Base64.encodeToString(sigBytes, Base64.NO_WRAP);
    }

    /**
     * The input must be Base64; Android's decoder throws IllegalArgumentException on malformed
     * input.
     */
    public static byte[] base64DecodeString(String str) {
        return Base64.decode(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] utf8Bytes(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Builds a trust manager from a KeyStore that holds only the one certificate read from the
     * bundled asset, stored under the alias "certificate". The KeyStore is passed to the default
     * TrustManagerFactory.
     */
    static X509TrustManager trustManager() {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream certificate = AppState.context.getAssets().open("certificate/-atipaynet.crt");
            InputStream caInput = null;
            if (certificate != null) {
                caInput = new BufferedInputStream(certificate);
            }
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                System.out.println("certificate=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                if (caInput != null) {
                    caInput.close();
                }
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty store; it has to come before
            // setCertificateEntry, which fails on a store that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("certificate", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            final TrustManager[] trustManagers = tmf.getTrustManagers();
            // Exactly one X509TrustManager is expected; anything else throws
            // IllegalStateException, which is not among the exceptions caught below.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            throw new RuntimeException("Can't Get X509TrustManager!");
        }

    }

    /**
     * Wraps the certificate-pinned trust manager in an SSLContext. Null key managers mean no
     * client certificate is offered, and a null SecureRandom selects the default source. Each call
     * rebuilds the context and rereads the asset.
     */
    static SSLSocketFactory sslSocketFactory() {
        try {

            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, new TrustManager[]{trustManager()}, null);
            return context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException("Can't Get SSLSocketFactory!");
        }

    }

}
