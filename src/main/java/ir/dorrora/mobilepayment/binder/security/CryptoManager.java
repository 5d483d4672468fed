/*
 * Pairs a key-derived signature with encrypted card data, using one lazily created instance. The
 * instance methods are reached only through getInstance, whose first call creates the hasher and
 * cipher provider. encrypt then uses both with the same key bytes.
 */
package ir.dorrora.mobilepayment.binder.security;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoManager {

    /**
     * These fields are static but assigned only in the constructor, so they stay null until the
     * first getInstance call.
     */
    private static CryptoManager instance = null;
    private static SignatureHasher helper = null;
    private static CipherProvider cipher = null;

    private CryptoManager() {
        helper = new SignatureHasher();
        cipher = new CipherProvider();
    }

    public static CryptoManager getInstance() {
        if (instance == null) instance = new CryptoManager();

        return instance;
    }

    public String encrypt(Context context, String cardData, byte[] encryptedKey)
            throws UnsupportedEncodingException,
                    InvalidAlgorithmParameterException,
                    InvalidKeyException,
                    NoSuchAlgorithmException,
                    BadPaddingException,
                    IllegalBlockSizeException,
                    NoSuchPaddingException {
        // Both parts use the same key bytes: the hash is computed from the key with the context,
        // and the card data is encrypted under it.
        final String signature = helper.hash(context, encryptedKey);
        final String secure = getEncryptor().encrypt(encryptedKey, cardData);

        // The result has the form signature#ciphertext; a hash "AB12 " and ciphertext "xyz" give
        // "AB12#xyz". Any exception from hashing or encryption propagates to the caller.
        return signature.trim() + "#" + secure;
    }

    public CipherProvider getEncryptor() {
        return cipher;
    }

    /**
     * Key creation is delegated to the shared cipher provider.
     */
    public byte[] getKeyBytes() throws NoSuchAlgorithmException {
        return getEncryptor().generateKey();
    }
}
