package platform;

/** OpenJDK 8 with the Jetty ALPN boot jar; the defaults of Platform serve it. */
public class OpenJdkPlatform extends Platform {

  public static OpenJdkPlatform buildIfSupported() {
    try {
      Class.forName("org.eclipse.jetty.alpn.ALPN");
      return new OpenJdkPlatform();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
