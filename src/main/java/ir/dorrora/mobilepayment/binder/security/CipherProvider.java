package ir.dorrora.mobilepayment.binder.security;

import android.util.Base64;

import ir.dorrora.mobilepayment.binder.jalali.CardUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric part of the card-data encryption: a fresh AES key per request, AES/CBC with PKCS#5
 * padding.
 */
public class CipherProvider {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * A new random 128-bit AES key.
     */
    public byte[] generateKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        return generator.generateKey().getEncoded();
    }

    /**
     * Base64 (no line breaks) of the 16-byte IV followed by the cipher text of the UTF-8 data.
     */
    public String encrypt(byte[] key, String data)
            throws UnsupportedEncodingException,
                    NoSuchPaddingException,
                    NoSuchAlgorithmException,
                    InvalidAlgorithmParameterException,
                    InvalidKeyException,
                    BadPaddingException,
                    IllegalBlockSizeException {
        byte[] iv = CardUtils.generateRandomBytes();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));

        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
