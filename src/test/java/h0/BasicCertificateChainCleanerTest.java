package h0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;

import platform.Platform;

public class BasicCertificateChainCleanerTest {

    private static X509Certificate[] jdkRoots() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return ((X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers();
    }

    @Test
    public void trustedRootIsKeptAndUnknownOneRefused() throws Exception {
        X509Certificate[] roots = jdkRoots();
        assertTrue(roots.length > 1);
        X509Certificate trusted = roots[0];
        X509Certificate other = null;
        for (X509Certificate root : roots) {
            if (!root.getSubjectX500Principal().equals(trusted.getSubjectX500Principal())) {
                other = root;
                break;
            }
        }
        List<Certificate> unknown = Collections.singletonList(other);
        CertificateChainCleaner cleaner = new BasicCertificateChainCleaner(new BasicTrustRootIndex(trusted));
        List<Certificate> chain = Collections.singletonList(trusted);
        assertEquals(chain, cleaner.clean(chain, "example.com"));
        assertThrows(SSLPeerUnverifiedException.class,
                () -> cleaner.clean(unknown, "example.com"));
    }

    // Platform reads System properties under hidden names; "" is refused as a key, so it can't start
    @Test
    public void platformStopsOnItsHiddenPropertyName() {
        Throwable error = assertThrows(ExceptionInInitializerError.class, Platform::getInstance);
        assertTrue(error.getCause() instanceof IllegalArgumentException);
    }
}
