/*
 * Builds the platform only if reflection finds both Java 9 ALPN methods, and returns null
 * otherwise. It then offers protocols through SSLParameters and reads back the negotiated one.
 */
package platform;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/** ALPN through the SSLSocket application-protocol API of Java 9 and later. */
public class Jdk9Platform extends Platform {

  public static Jdk9Platform buildIfSupported() {
    try {
      SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
      SSLSocket.class.getMethod("getApplicationProtocol");
      return new Jdk9Platform();
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  @Override public void configureProtocols(SSLSocket socket, String uriHost, List protocols) {
    SSLParameters parameters = socket.getSSLParameters();
    List names = toStringList(protocols);
    parameters.setApplicationProtocols((String[]) names.toArray(new String[0]));
    // getSSLParameters returns a copy, so the changed parameters must be set back on the socket.
    socket.setSSLParameters(parameters);
  }

  @Override public String getSelectedProtocol(SSLSocket socket) {
    String protocol = socket.getApplicationProtocol();
    // A null or an empty protocol both mean none was negotiated, and both are reported as null.
    return protocol == null || protocol.isEmpty() ? null : protocol;
  }
}
