package ir.dorrora.sesoot.data.remote.client.base;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Base of the API clients. The pinned hosts and their certificate pins come from the same native
 * libraries as the services' URLs.
 */
public abstract class BaseApiClient {
    static {
        System.loadLibrary("rsatoken128");
        System.loadLibrary("rsatoken256");
    }

    /** Host of the main API. */
    protected native String getSeed128();

    /** Host of the charge and internet API. */
    protected native String getSeed256();

    /** A further pinned host. */
    protected native String getSeed512();

    /** Certificate pin, "sha256/" plus the Base64 SPKI hash. */
    protected native String getEncryptedSeed128();

    /** Second certificate pin, in the same form. */
    protected native String getEncryptedSeed256Alt();

    /**
     * The platform's socket factory with TLS 1.1 and 1.2 enabled on every socket, as older devices
     * leave them off by default.
     */
    protected static class TLSSocketFactory extends SSLSocketFactory {

        private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

        private final SSLSocketFactory delegate;

        public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{systemDefaultTrustManager()}, null);
            delegate = context.getSocketFactory();
        }

        /**
         * The trust manager of the device's own certificate store.
         */
        public X509TrustManager systemDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
                throw new IllegalStateException("no X509TrustManager");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        private Socket enableTls(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket() throws IOException {
            return enableTls(delegate.createSocket());
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableTls(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
