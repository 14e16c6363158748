package platform;

/** The Bouncy Castle JSSE provider; the defaults of Platform serve it. */
public class BouncyCastlePlatform extends Platform {

  public static BouncyCastlePlatform buildIfSupported() {
    try {
      Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider");
      return new BouncyCastlePlatform();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
