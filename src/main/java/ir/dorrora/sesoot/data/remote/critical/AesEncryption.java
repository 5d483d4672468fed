/*
 * Produces 128-bit AES keys and encrypts strings with them, returning Base64 text. generateKey
 * mixes a seed from generateSeed into a SecureRandom before generating the key. encrypt then uses
 * the returned key bytes in CBC mode.
 */
package ir.dorrora.sesoot.data.remote.critical;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesEncryption {

	/**
	 * Fills 16 bytes at random, then overwrites the first 8 or 9 with ASCII digits and spaces
	 * taken from the clock. For example, millisecond 7 and second 42 format as " 7" and " 42" and
	 * are joined as " 42" + " 7" + " 42" = " 42 7 42", which is 8 bytes. A millisecond of 100 or
	 * more adds one byte.
	 */
	private static byte[] generateSeed() {
		//1.create a random array
		Random random = new Random();
		byte[] seed = new byte[16];
		random.nextBytes(seed);

		//2.create another key
		Calendar calendar = Calendar.getInstance();
		String secondsOfDay = String.format(Locale.US, "%2d", calendar.get(Calendar.MILLISECOND));
		String millisecond = String.format(Locale.US, "%3d", calendar.get(Calendar.SECOND));
		secondsOfDay = secondsOfDay + millisecond;
		secondsOfDay = millisecond + secondsOfDay;
		byte[] tmpKey = secondsOfDay.getBytes();

		//3.Put it in the right index.
		System.arraycopy(tmpKey, 0, seed, 0, tmpKey.length);
		return seed;
	}

	String encrypt(byte[] keyInBytes, String request) throws Exception {

		SecretKeySpec key = new SecretKeySpec(keyInBytes, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
		byte[] encryptedText = cipher.doFinal(request.getBytes("UTF-8"));
		// Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a newline.
		return Base64.encodeToString(encryptedText, Base64.DEFAULT);
	}
	byte[] generateKey() throws NoSuchAlgorithmException {
		byte[] symmetricKey = generateSeed();
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// A self-seeded generator; the extra seed only supplements its entropy
		SecureRandom sr = new SecureRandom();
		sr.setSeed(symmetricKey);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		// Returns 16 bytes, the key length that encrypt receives from callers here.
		return skey.getEncoded();
	}

}
