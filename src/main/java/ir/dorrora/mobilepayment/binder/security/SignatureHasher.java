package ir.dorrora.mobilepayment.binder.security;

import android.content.Context;
import android.util.Base64;

import ir.dorrora.mobilepayment.binder.jalali.CardUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Asymmetric part of the card-data encryption: the per-request AES key, encrypted with the
 * gateway's RSA public key. The key comes from the certificate in the asset named by
 * CardUtils.getKeyFileName(), a PKCS#12 file without password that holds only that certificate.
 */
public class SignatureHasher {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static PublicKey gatewayKey;

    /**
     * Base64 (no line breaks) of the RSA-encrypted key bytes. A key file that is missing or holds
     * no certificate is reported as InvalidKeyException.
     */
    public String hash(Context context, byte[] key)
            throws NoSuchAlgorithmException,
                    NoSuchPaddingException,
                    InvalidKeyException,
                    BadPaddingException,
                    IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getGatewayKey(context));
        return Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP);
    }

    /**
     * Read once, then kept for the life of the process.
     */
    private static synchronized PublicKey getGatewayKey(Context context) throws InvalidKeyException {
        if (gatewayKey != null) {
            return gatewayKey;
        }
        try (InputStream in = context.getAssets().open(CardUtils.getKeyFileName())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                Certificate certificate = store.getCertificate(aliases.nextElement());
                if (certificate != null) {
                    gatewayKey = certificate.getPublicKey();
                    return gatewayKey;
                }
            }
            throw new InvalidKeyException("no certificate in " + CardUtils.getKeyFileName());
        } catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
            throw new InvalidKeyException("cannot read " + CardUtils.getKeyFileName(), e);
        }
    }
}
