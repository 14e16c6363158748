package h0;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
    /** Returns the trusted CA certificate that signed {@code cert}, or null. */
    X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
