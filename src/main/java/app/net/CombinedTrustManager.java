/*
 * Builds an X509TrustManager that accepts a peer chain when either the platform default trust
 * store or a caller-supplied KeyStore validates it. The constructor creates both delegates: the
 * default one from a factory initialised with a null KeyStore, and the custom one through the
 * nested KeyStoreTrustManager. It then concatenates their accepted issuers once. Client and server
 * checks try the system delegate first and fall back to the custom one only when it throws
 * CertificateException, so when both reject, the custom delegate's exception is the one the caller
 * sees.
 */
package app.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CombinedTrustManager implements X509TrustManager {

    private X509TrustManager systemTrustManager;
    private X509TrustManager customTrustManager;
    /**
     * Snapshot taken in the constructor, with system issuers first and custom ones after; a
     * certificate present in both stores appears twice.
     */
    private X509Certificate[] acceptedIssuers; // combined

    public CombinedTrustManager(KeyStore keystore) {
        try {

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);

            // Get default trust manager
            systemTrustManager = findX509TrustManager(trustManagerFactory);
            // Without an X509 delegate the check methods would have nothing to call, so
            // construction fails at once.
            if (systemTrustManager == null) {
                throw new IllegalStateException("Couldn't find X509TrustManager");
            }

            // Get trust manager for custom trust store
            customTrustManager = new KeyStoreTrustManager(keystore);

            // Combine accepted issuers
            List<X509Certificate> acceptedIssuers = new ArrayList<>();
            for (X509Certificate issuer : this.systemTrustManager.getAcceptedIssuers()) {
                acceptedIssuers.add(issuer);
            }
            for (X509Certificate issuer : this.customTrustManager.getAcceptedIssuers()) {
                acceptedIssuers.add(issuer);
            }
            this.acceptedIssuers = acceptedIssuers.toArray(new X509Certificate[acceptedIssuers.size()]);

        } catch (GeneralSecurityException e) {
            // Checked errors from factory lookup or init are rethrown unchecked, so the
            // constructor declares no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the first X509TrustManager the factory offers, or null if it offers none; both
     * constructors treat null as fatal.
     */
    static X509TrustManager findX509TrustManager(TrustManagerFactory tmf) {
        TrustManager[] tms = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) {
            if (tms[i] instanceof X509TrustManager) {
                return (X509TrustManager)tms[i];
            }
        }
        return null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            // Reached only when the system store rejected the chain; if the custom store rejects
            // too, its exception propagates and the system one is dropped.
            customTrustManager.checkClientTrusted(chain, authType);
        }
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Same fallback as the client check: the custom store decides only after the platform
            // store has thrown.
            customTrustManager.checkServerTrusted(chain, authType);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        return this.acceptedIssuers;
    }

    /**
     * A {@link X509TrustManager} that trusts the CAs in the given KeyStore
     */
    static class KeyStoreTrustManager implements X509TrustManager {

        private X509TrustManager trustManager;

        KeyStoreTrustManager(KeyStore trustStore) {
            try {
                // Get a TrustManagerFactory with the default algorithm
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with this KeyStore limits the delegate to the certificates that
                // this KeyStore holds.
                tmf.init(trustStore);
                this.trustManager = findX509TrustManager(tmf);
                if (this.trustManager == null) {
                    throw new IllegalStateException("Couldn't find X509TrustManager");
                }
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            this.trustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            this.trustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return this.trustManager.getAcceptedIssuers();
        }
    }



}
