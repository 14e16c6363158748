/*
 * Selects one runtime-specific TLS and socket helper at class load and returns it from
 * getInstance. On Android it tries AndroidPlatformImpl, then BouncyCastlePlatform. Elsewhere it
 * tries Conscrypt (only when preferred), then Jdk9, then OpenJdk, and finally this base class. The
 * base class supplies defaults that subclasses can override: a plain socket connect, no-op socket
 * and protocol setup, no negotiated protocol, trust data from the trust manager's accepted
 * issuers, and logging through the OkHttpClient logger. Static helpers turn Protocol lists into
 * names or length-prefixed bytes, both leaving out HTTP_1_0.
 */
package platform;

import apkmanager.stringen.v1.H290d7bba;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;
import okio.Buffer;

/**
 * Access to platform-specific features.
 */
public class Platform {
  /**
   * Built eagerly during class initialization, so platform probing runs once and every caller
   * shares the same object.
   */
  private static final Platform instance = findPlatform();

  private static final Logger logger = Logger.getLogger(OkHttpClient.class.getName());

  /** Attempt to match the host runtime to a capable Platform implementation. */
  private static Platform findPlatform() {
    return isAndroidRuntime()
        ? findAndroidPlatform()
        : findDefaultPlatform();
  }

  /**
   * Takes a raw List whose elements must be Protocol; any other element throws ClassCastException.
   */
  public static List toStringList(List protocols) {
    List result = new ArrayList<>(protocols.size());
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = (Protocol) protocols.get(i);
      // HTTP_1_0 is dropped here and in encodeProtocols, so it never appears in the names or the
      // encoded bytes.
      if (protocol == Protocol.HTTP_1_0) {
        continue;
      }
      result.add(protocol.toString());
    }
    return result;
  }

  /** Encodes each protocol name prefixed by its length. */
  static byte[] encodeProtocols(List protocols) {
    // Each name is written as one length byte followed by its UTF-8 text, so [HTTP_1_1] becomes
    // 0x08 followed by the 8 bytes of http/1.1; writeByte keeps only the low 8 bits of the length.
    Buffer out = new Buffer();
    for (int i = 0, size = protocols.size(); i < size; i++) {
      Protocol protocol = (Protocol) protocols.get(i);
      if (protocol == Protocol.HTTP_1_0) {
        continue;
      }
      out.writeByte(protocol.toString().length());
      out.writeUtf8(protocol.toString());
    }
    // Reads out every byte written, leaving the buffer empty.
    return out.readByteArray();
  }

  private static Platform findAndroidPlatform() {
    Platform android = AndroidPlatformImpl.buildIfSupported();
    if (android != null) return android;
    Platform bouncyCastle = BouncyCastlePlatform.buildIfSupported();
    // With neither Android option available, class initialization fails, and the exception
    // surfaces wrapped in ExceptionInInitializerError.
    if(bouncyCastle == null) {
      throw new NullPointerException(H290d7bba._se_v1("").intern());
    }
    return bouncyCastle;
  }

  private static Platform findDefaultPlatform() {
    // Conscrypt is tried only when preferred; otherwise detection goes straight to Jdk9 and
    // OpenJdk.
    if (isConscryptPreferred()) {
      ConscryptPlatform conscrypt = ConscryptPlatform.buildIfSupported();
      if (conscrypt != null) return conscrypt;
    }

    Jdk9Platform jdk9 = Jdk9Platform.buildIfSupported();
    if (jdk9 != null) return jdk9;

    Platform jdkWithJettyBoot = OpenJdkPlatform.buildIfSupported();
    if (jdkWithJettyBoot != null) return jdkWithJettyBoot;

    // The base class is the last resort, so this method never returns null.
    return new Platform();
  }

  public static Platform getInstance() {
    return instance;
  }

  public static boolean isAndroidRuntime() {
    String runtime = System.getProperty(H290d7bba._se_v1("").intern());
    return H290d7bba._se_v1("").intern().equals(runtime);
  }

  public static boolean isConscryptPreferred() {
    // A matching system property or the name of the first installed security provider counts as a
    // preference.
    String preferredProvider = System.getProperty(H290d7bba._se_v1("").intern());
    if (H290d7bba._se_v1("").intern().equals(preferredProvider)) {
      return true;
    }
    String securityProviderName = Security.getProviders()[0].getName();
    return H290d7bba._se_v1("").intern().equals(securityProviderName);
  }

  public void connectSocket(Socket socket, InetSocketAddress address,
      int connectTimeout) throws IOException {
    socket.connect(address, connectTimeout);
  }

  public void configureSocket(SSLSocket sslSocket) {
  }

  public void configureProtocols(SSLSocket socket, String uriHost, List protocols) {
  }

  /**
   * Returns the negotiated protocol, or null if no protocol was negotiated.
   */
  public String getSelectedProtocol(SSLSocket socket) {
    return null;
  }

  public void configureSocketFactory(SSLSocketFactory socketFactory) {
  }

  /**
   * Indexes the trust manager's accepted issuers so chain cleaning can look up root certificates.
   */
  public TrustRootIndex buildTrustRootIndex(X509TrustManager trustManager) {
    return new BasicTrustRootIndex(trustManager.getAcceptedIssuers());
  }

  /** Returns an SSL context, trying the configured algorithm first when the property asks for it. */
  public SSLContext createSslContext() {
    String property = System.getProperty(H290d7bba._se_v1("").intern());
    if (H290d7bba._se_v1("").intern().equals(property)) {
      try {
        return SSLContext.getInstance(H290d7bba._se_v1("").intern());
      } catch (NoSuchAlgorithmException ignored) {
        // Fall through to the default algorithm.
      }
    }
    // Failure of this default lookup leaves no alternative, so it becomes an unchecked
    // IllegalStateException that keeps the cause.
    try {
      return SSLContext.getInstance(H290d7bba._se_v1("").intern());
    } catch (NoSuchAlgorithmException iae) {
      throw new IllegalStateException(H290d7bba._se_v1("").intern(), iae);
    }

  }

  public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
    return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
  }

  public boolean isCleartextTrafficPermitted(String hostname) {
    // The base default allows cleartext traffic to every host.
    return true;
  }

  public Object createStackTrace(String message) {
    // A Throwable is captured only when FINE logging is on, so its stack is skipped otherwise and
    // callers get null.
    return logger.isLoggable(Level.FINE) ? new Throwable(message) : null;
  }

  public void logWithObject(String message, Object logObject) {
    // logObject is expected to come from createStackTrace: null gets a fixed hint appended, and a
    // non-null value is cast to Throwable, so any other type throws ClassCastException.
    if (logObject == null) {
      message += H290d7bba._se_v1("").intern();
    }
    logMessage(5, message, (Throwable) logObject);
  }

  public void logMessage(int level, String message, Throwable t) {
    // Level 5 maps to WARNING and every other value to INFO.
    Level logLevel = (level == 5 ? Level.WARNING : Level.INFO);
    logger.log(logLevel, message, t);
  }

  @Override public String toString() {
    return getClass().getSimpleName();
  }

}
