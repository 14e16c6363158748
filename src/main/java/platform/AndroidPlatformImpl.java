package platform;

/** Android's own TLS stack (its Conscrypt); the defaults of Platform serve it. */
public class AndroidPlatformImpl extends Platform {

  public static AndroidPlatformImpl buildIfSupported() {
    try {
      Class.forName("com.android.org.conscrypt.SSLParametersImpl");
      return new AndroidPlatformImpl();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
