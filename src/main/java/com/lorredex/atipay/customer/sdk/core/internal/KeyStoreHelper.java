/*
 * Keeps an RSA key pair in the Android Keystore: it looks up the private key entry and certificate
 * by alias and signs data with SHA256withRSA. RegisterKeyTask generates a new pair on a background
 * thread, exports its certificate as base64 into a wallet registration request, and on the main
 * thread sends that request through RequestDispatcher with a plain payload. Lookups report failure
 * as null, while signing and key generation throw RuntimeException.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import androidx.annotation.AnyThread;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

final class KeyStoreHelper {

  /**
   * Every failure, including a missing entry that makes the entry call return null, collapses to a
   * null return.
   */
  @AnyThread
  static java.security.cert.Certificate getCertificate2(String alias) {
    try {
      final KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(alias);
      final Certificate certificate = privateKeyEntry.getCertificate();
      if (certificate == null) {
        throw new NullPointerException("can not find key, generate first");
      }
      return certificate;
    } catch (Throwable throwable) {
      return null;
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  static KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {
    KeyStore privateKeyStore = null;
    try {
      // The Android keystore is loaded with a null parameter, as it needs no stream or password.
      privateKeyStore = KeyStore.getInstance("AndroidKeyStore");
      privateKeyStore.load(null);

      KeyStore.Entry entry = privateKeyStore.getEntry(alias, null);
      // Both a missing alias and an entry that is not a private key entry give null.
      if (entry == null) {
        return null;
      }
      if (!(entry instanceof KeyStore.PrivateKeyEntry)) {

        return null;
      }

      // On API 23 and later the key's KeyInfo is requested but not kept; if that request throws,
      // the catch below makes the method return null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        final Key key = privateKeyStore.getKey(alias, null);

        if (key != null) {
          final KeyFactory keyFactory = KeyFactory.getInstance(key.getAlgorithm(), "AndroidKeyStore");
          keyFactory.getKeySpec(key, KeyInfo.class);
        }
      }

      KeyStore.PrivateKeyEntry prKeyEntry = (KeyStore.PrivateKeyEntry) entry;
      return prKeyEntry;

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * With no entry for the alias, getPrivateKey throws NullPointerException; every failure is
   * rethrown as a RuntimeException with no message or cause.
   */
  static byte[] sign(byte[] data, String alias) {
    try {
      final Signature signatureGenerator = Signature.getInstance("SHA256withRSA");
      signatureGenerator.initSign(getPrivateKeyEntry(alias).getPrivateKey());
      signatureGenerator.update(data);
      return signatureGenerator.sign();
    } catch (Exception e) {
      throw new RuntimeException();
    }
  }

  /**
   * doInBackground runs on a worker thread and onPostExecute runs on the main thread, so the
   * request is sent from the main thread.
   */
  static final class RegisterKeyTask extends AsyncTask {
    private String keyAlias;
    private BaseRequest publicKeyHolder;

    @Override
    protected final Object doInBackground(Object[] params) {
      return generatePublicKey();
    }

    @Override
    protected final void onPostExecute(Object objectParam) {
      BaseRequest param = (BaseRequest) objectParam;
      super.onPostExecute(param);
      // A null result throws on the main thread; a holder that is not
      // RegisterWalletRequestParameters fails the cast below.
      if (param == null) throw new RuntimeException("generate public key failed");

      final RegisterWalletRequestParameters request = (RegisterWalletRequestParameters) param;
      final RequestConfig config = new RequestConfig();
      // With PLAIN, HeaderFactory adds no KKW_AES or KKW_SIGNATURE header.
      config.mode = PayloadFormat.PLAIN;
      config.group = "WalletService";
      config.method = "registerWallet";

      // The response is mapped to InitParameters and handled by RegistrationCallback.
      RequestDispatcher.sendRequest(config, request, InitParameters.class, new RegistrationCallback());
    }

    RegisterKeyTask(String keyAlias, BaseRequest holder) {
      this.keyAlias = keyAlias;
      this.publicKeyHolder = holder;
    }

    /**
     * Generates the key pair under keyAlias, then reads back its certificate and stores it,
     * base64-encoded, in the holder's publicKey field.
     */
    private BaseRequest generatePublicKey() {
      String certificateBase64 = "";

      {
        final Context context = AppState.context;
        final String alias = RegisterKeyTask.this.keyAlias;
        // Create new keys
        try {
          final Calendar notBefore = new GregorianCalendar();
          final Calendar notAfter = new GregorianCalendar();
          final KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

          // The certificate is valid from now until 30 years from now.
          notAfter.add(Calendar.YEAR, 30);
          // API 23 and later use KeyGenParameterSpec for a 2048-bit key with public exponent F4
          // (65537) and PKCS#1 padding; older versions use KeyPairGeneratorSpec, which needs a
          // Context.
          if (Build.VERSION.SDK_INT >= 23) {
            kpg.initialize(new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                .setCertificateSubject(new X500Principal("CN=Example Android Identity, C=IR, O=Example, OU=Payment, ST=Tehran"))
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                .setCertificateNotBefore(notBefore.getTime())
                .setCertificateNotAfter(notAfter.getTime())
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build());
          } else {
            kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=Example Android Identity, C=IR, O=Example, OU=Payment, ST=Tehran"))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(notBefore.getTime())
                .setEndDate(notAfter.getTime())
                .setKeySize(2048)
                .build());
          }
          // The generated pair is stored in the keystore under the alias; the returned object is
          // not kept.
          kpg.generateKeyPair();
        } catch (Throwable e) {
          // Any generation failure is thrown out of doInBackground with no cause attached.
          throw new RuntimeException();
        }
      }

      // export the certificate of the generated key
      {
        try {
          // A null certificate makes getClass throw a NullPointerException, which the
          // CertificateEncodingException catch does not handle.
          final java.security.cert.Certificate certificate = KeyStoreHelper.getCertificate2(this.keyAlias);
          //noinspection ConstantConditions
          certificate.getClass();
          certificateBase64 = CryptoUtils.base64Encode(((java.security.cert.Certificate) certificate).getEncoded());
        } catch (CertificateEncodingException e) {
          e.printStackTrace();
        }

          // The passed-in request is changed in place and returned, not copied.
          final RegisterWalletRequestParameters holder = (RegisterWalletRequestParameters) publicKeyHolder;
          holder.publicKey = certificateBase64;
          return holder;
      }
    }
  }

}
