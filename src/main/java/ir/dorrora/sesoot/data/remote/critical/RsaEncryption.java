/*
 * Encrypts raw bytes with an RSA public key taken from a PKCS#12 file in the app's assets and
 * returns Base64 text. MySecurityManager uses it to wrap each AES key. It extends BaseService and
 * implements cancelAllRequests with an empty body.
 */
package ir.dorrora.sesoot.data.remote.critical;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import ir.dorrora.sesoot.data.remote.service.BaseService;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class RsaEncryption extends BaseService {

	/**
	 * cipher, publicKey and encryptedBytes keep their values between calls. A failed keystore load
	 * therefore leaves publicKey as the previous call set it, or null.
	 */
	private Cipher cipher;
	private RSAPublicKey publicKey;
	private byte[] encryptedBytes;


	@Override
	public void cancelAllRequests() {

	}

	public String encrypt(Context context, byte[] rawBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

		AssetManager assetManager = context.getResources().getAssets();
		// The keystore is reopened and parsed on every call. try-with-resources closes the asset
		// stream even when loading throws.
		try (InputStream inputStream = assetManager.open("cert.pfx")) {
			KeyStore keyStore = KeyStore.getInstance("pkcs12");
			keyStore.load(inputStream, getTokenAES128().toCharArray());
			Enumeration enumeration = keyStore.aliases();
			// Every alias is visited, so when there are several certificates the key of the last
			// alias enumerated is the one used.
			while (enumeration.hasMoreElements()) {
				String alias = (String) enumeration.nextElement();
				Certificate cert = keyStore.getCertificate(alias);
				publicKey = (RSAPublicKey) cert.getPublicKey();
			}
		} catch (IOException | KeyStoreException | CertificateException e) {
			// Keystore errors are only printed, and execution goes on to cipher setup with
			// whatever publicKey holds.
			e.printStackTrace();
		}

		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 v1.5 padding allows input up to the key size in bytes minus 11, so a 16-byte AES
		// key fits any usual RSA key size.
		encryptedBytes = cipher.doFinal(rawBytes);
		return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
	}

}
