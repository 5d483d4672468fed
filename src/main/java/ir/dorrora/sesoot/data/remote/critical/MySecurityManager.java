/*
 * A lazily created singleton that joins the RSA and AES helpers to build a hybrid-encrypted
 * request: a fresh AES key encrypts the payload, and RSA encrypts that key. Callers first get a
 * key from getNewGeneratedSymmetricKey, then pass it with the request text to getEncodedRequest.
 */
package ir.dorrora.sesoot.data.remote.critical;

import ir.dorrora.sesoot.SepApp;

import java.security.NoSuchAlgorithmException;

public class MySecurityManager {

    private static MySecurityManager instance;
    private static AesEncryption aesEncryption;
    private static RsaEncryption rsaEncryption;

    private MySecurityManager() {
        rsaEncryption = new RsaEncryption();
        aesEncryption = new AesEncryption();
    }

    public static MySecurityManager getInstance() {
        if (instance == null) {
            instance = new MySecurityManager();
        }
        return instance;
    }

    public AesEncryption getAESEncryption() {
        return aesEncryption;
    }

    public byte[] getNewGeneratedSymmetricKey() throws NoSuchAlgorithmException {
        return getAESEncryption().generateKey();
    }

    public String getEncodedRequest(String request, byte[] symmetricKey) throws Exception {
        String encryptedSymmetricKey = rsaEncryption.encrypt(SepApp.getContext(), symmetricKey);
        String encryptedData = getAESEncryption().encrypt(symmetricKey, request);

        // trim removes the trailing newline that Base64.DEFAULT adds to the RSA part. The Base64
        // alphabet has no '#', so splitting on the first '#' recovers both parts.
        return encryptedSymmetricKey.trim() + "#" + encryptedData;
    }


}
