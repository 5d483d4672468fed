// Host stand-in: the part of the phone that Robolectric does not play by itself. A phone has the
// "AndroidKeyStore" security provider, which keeps an app's private keys; the JVM has none.
package ir.dorrora.sesoot.host;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.spongycastle.x509.X509V3CertificateGenerator;

/**
 * The phone's "AndroidKeyStore" provider as apps use it: RSA key pairs generated under an alias
 * (from a KeyGenParameterSpec or KeyPairGeneratorSpec) with a self-signed certificate of the
 * spec's subject and validity, read back as private key entries, and KeyInfo for their keys. The
 * keys live in memory for the app's "process" (the test); {@link #install()} puts the provider in
 * place and empties it.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private static final long serialVersionUID = 1L;

    /** The entries of the key store: alias → private key and certificate. */
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new LinkedHashMap<>();

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "Stand-in for the phone's AndroidKeyStore");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
        putService(new Service(this, "KeyFactory", "RSA", Factory.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Factory();
            }
        });
    }

    /**
     * Puts the provider after the phone's other providers, as a phone has it, with no keys in it.
     * A provider left by an earlier test is replaced, so the provider's classes are the current
     * sandbox's.
     */
    public static synchronized void install() {
        ENTRIES.clear();
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The key store: only what the platform's one offers an app (no passwords, no storing). */
    static final class Store extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (AndroidKeyStoreStandIn.class) {
                KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
                // The private key handed back is a software RSA key from SunRsaSign, so its
                // getEncoded gives the key bytes, unlike the phone's keystore keys, which give
                // null.
                return entry == null ? null : entry.getPrivateKey();
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
                return entry == null ? null : entry.getCertificateChain();
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
                return entry == null ? null : entry.getCertificate();
            }
        }

        /** Entries are read without a protection parameter, as on the phone. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return ENTRIES.get(alias);
            }
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : ((X509Certificate) certificate).getNotBefore();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            synchronized (AndroidKeyStoreStandIn.class) {
                // Any key is cast to PrivateKey, so importing a secret key throws
                // ClassCastException here, while the phone's store also takes secret keys.
                ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys cannot be imported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("certificate entries are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                ENTRIES.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (AndroidKeyStoreStandIn.class) {
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (AndroidKeyStoreStandIn.class) {
                return ENTRIES.containsKey(alias);
            }
        }

        @Override
        public int engineSize() {
            synchronized (AndroidKeyStoreStandIn.class) {
                return ENTRIES.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (AndroidKeyStoreStandIn.class) {
                for (Map.Entry<String, KeyStore.PrivateKeyEntry> entry : ENTRIES.entrySet()) {
                    if (entry.getValue().getCertificate().equals(cert)) {
                        return entry.getKey();
                    }
                }
                return null;
            }
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the key store cannot be exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new UnsupportedOperationException("the key store cannot be imported");
            }
        }
    }

    /** Generates an RSA pair under the spec's alias, with a self-signed certificate. */
    static final class Generator extends KeyPairGeneratorSpi {

        private String alias;
        private int keySize = 2048;
        private X500Principal subject = new X500Principal("CN=fake");
        private BigInteger serial = BigInteger.ONE;
        private Date notBefore = new Date();
        private Date notAfter = new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        private SecureRandom random = new SecureRandom();

        @Override
        public void initialize(int keysize, SecureRandom random) {
            this.keySize = keysize;
            this.random = random != null ? random : this.random;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (params instanceof KeyGenParameterSpec) {
                KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
                alias = spec.getKeystoreAlias();
                if (spec.getAlgorithmParameterSpec() instanceof RSAKeyGenParameterSpec) {
                    // Only the key size is taken from the RSAKeyGenParameterSpec; its public
                    // exponent is ignored and the pair gets the generator's default, unlike the
                    // phone, which uses the exponent given.
                    keySize = ((RSAKeyGenParameterSpec) spec.getAlgorithmParameterSpec()).getKeysize();
                } else if (spec.getKeySize() > 0) {
                    keySize = spec.getKeySize();
                }
                subject = spec.getCertificateSubject();
                serial = spec.getCertificateSerialNumber();
                notBefore = spec.getCertificateNotBefore();
                notAfter = spec.getCertificateNotAfter();
            } else if (params instanceof KeyPairGeneratorSpec) {
                KeyPairGeneratorSpec spec = (KeyPairGeneratorSpec) params;
                alias = spec.getKeystoreAlias();
                keySize = spec.getKeySize() > 0 ? spec.getKeySize() : keySize;
                subject = spec.getSubjectDN();
                serial = spec.getSerialNumber();
                notBefore = spec.getStartDate();
                notAfter = spec.getEndDate();
            } else {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            this.random = random != null ? random : this.random;
        }

        @Override
        @SuppressWarnings("deprecation")
        public KeyPair generateKeyPair() {
            if (alias == null) {
                throw new IllegalStateException("not initialized with a key spec");
            }
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(keySize, random);
                KeyPair pair = rsa.generateKeyPair();
                X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
                certificate.setSerialNumber(serial);
                certificate.setSubjectDN(subject);
                certificate.setIssuerDN(subject);
                certificate.setNotBefore(notBefore);
                certificate.setNotAfter(notAfter);
                certificate.setPublicKey(pair.getPublic());
                certificate.setSignatureAlgorithm("SHA256WithRSAEncryption");
                X509Certificate signed = certificate.generate(pair.getPrivate(), random);
                synchronized (AndroidKeyStoreStandIn.class) {
                    ENTRIES.put(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{signed}));
                }
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("cannot generate the key pair", e);
            }
        }
    }

    /** Gives KeyInfo for a key of the store, as the platform's key factory does. */
    static final class Factory extends KeyFactorySpi {

        @Override
        protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("keys are only generated inside the key store");
        }

        @Override
        protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("keys are only generated inside the key store");
        }

        @Override
        @SuppressWarnings("unchecked")
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
            if (!KeyInfo.class.equals(keySpec)) {
                throw new InvalidKeySpecException("only KeyInfo is given");
            }
            String alias = null;
            synchronized (AndroidKeyStoreStandIn.class) {
                for (Map.Entry<String, KeyStore.PrivateKeyEntry> entry : ENTRIES.entrySet()) {
                    if (entry.getValue().getPrivateKey().equals(key)) {
                        alias = entry.getKey();
                    }
                }
            }
            if (alias == null) {
                throw new InvalidKeySpecException("the key is not in the key store");
            }
            // Every fact of this KeyInfo but its alias is left at false, 0 or empty, so getKeySize
            // gives 0 and isInsideSecureHardware gives false, unlike the phone, which reports the
            // key's real size, purposes and hardware backing.
            return (T) keyInfo(alias);
        }

        @Override
        protected Key engineTranslateKey(Key key) throws InvalidKeyException {
            throw new InvalidKeyException("keys are only generated inside the key store");
        }

        /** A KeyInfo naming the alias, its other facts left at their defaults (hidden constructor). */
        private static KeyInfo keyInfo(String alias) throws InvalidKeySpecException {
            try {
                Constructor<?> constructor = KeyInfo.class.getConstructors()[0];
                Class<?>[] types = constructor.getParameterTypes();
                Object[] arguments = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == boolean.class) {
                        arguments[i] = false;
                    } else if (types[i] == int.class) {
                        arguments[i] = 0;
                    } else if (types[i] == String[].class) {
                        arguments[i] = new String[0];
                    } else if (types[i] == String.class && i == 0) {
                        arguments[i] = alias;
                    }
                }
                return (KeyInfo) constructor.newInstance(arguments);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new InvalidKeySpecException("cannot describe the key", e);
            }
        }
    }
}
