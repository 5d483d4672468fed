/*
 * Encrypts the user's MSISDN from AppDataManager with a javax.crypto Cipher keyed by the seed from
 * getSeedExtra(), and returns it Base64 encoded, either alone or appended to a given URL. It is
 * not a singleton: each instance reads the seed once in its constructor, and each call builds a
 * new EncryptorHolder and AesEncryptor. It makes no network calls.
 */
package ir.dorrora.sesoot.data.remote.service;

import android.util.Base64;

import ir.dorrora.sesoot.data.AppDataManager;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DynamicUrlEncoder extends BaseService {

    // region fields
    private String seed;
    // endregion

    // region constructors
    public DynamicUrlEncoder() {
        // Read only here, so a seed that changes after construction is not seen by this instance.
        seed = getSeedExtra();
    }
    // endregion

    // region interface
    public String getUrlWithUserData(String url) throws Exception {
        // The seed's bytes in the platform default charset become the raw key, so their length
        // must be one the cipher accepts or init throws. The URL is joined without a separator, so
        // the result is url immediately followed by the encrypted value.
        String encodedMsisdn = new EncryptorHolder().encrypt(AppDataManager.getInstance().getUserMsisdn(), seed.getBytes());
        return url + encodedMsisdn;
    }

    public String getEncodedParam() throws Exception {
        return new EncryptorHolder().encrypt(AppDataManager.getInstance().getUserMsisdn(), seed.getBytes());
    }
    // endregion

    // region private inner classes
    private class EncryptorHolder {
        private AesEncryptor encryptor;

        EncryptorHolder() {
            encryptor = new AesEncryptor();
        }

        private AesEncryptor getEncryptor() {
            return encryptor;
        }

        String encrypt(String plainText, byte[] keyBytes) throws Exception {
            // Encrypt
            return getEncryptor().encrypt(keyBytes, plainText);
        }
    }

    private class AesEncryptor {

        AesEncryptor() {
        }

        String encrypt(byte[] keyBytes, String plainText) throws Exception {
            // The key algorithm name comes from getSalt() and the cipher transformation from
            // getPepper(); neither is defined in this class.
            SecretKeySpec key = new SecretKeySpec(keyBytes, getSalt());

            Cipher cipher = Cipher.getInstance(getPepper());
            cipher.init(Cipher.ENCRYPT_MODE, key,
                    new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

            // A null MSISDN throws here, and the exception reaches the public methods' callers
            // because both declare throws Exception.
            byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
            // Base64.DEFAULT output can contain '+', '/' and '=' and ends with a newline.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        }
    }
    //endregion

    @Override
    public void cancelAllRequests() {
        // nothing here
    }
}
