package platform;

/** The Conscrypt provider; the defaults of Platform serve it. */
public class ConscryptPlatform extends Platform {

  public static ConscryptPlatform buildIfSupported() {
    try {
      Class.forName("org.conscrypt.Conscrypt");
      return new ConscryptPlatform();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
