/*
 * Drives HttpClient against a one-shot loopback server to check three outcomes. A 200 with a JSON
 * body succeeds, a 403 counts as rejected, and a port with nothing listening gives an error object
 * instead of a throw. Each server thread accepts a single connection and then exits.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class HttpClientTest {

    // Answers one request with the given status line and body; it reads the request's head only
    static ServerSocket serveOnce(String status, String body) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection. Binding to loopback keeps the server off outside interfaces.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), Charsets.DEFAULT));
                String line;
                // The loop body is empty: each line is discarded, and either the blank line or the
                // end of the stream stops the loop.
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                byte[] bytes = body.getBytes(Charsets.DEFAULT);
                // Content-Length counts bytes rather than characters, and Connection: close tells
                // the client the socket ends after this answer.
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(Charsets.DEFAULT));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        // The thread is a daemon, so a server thread still blocked in accept never keeps the test
        // JVM alive.
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static HttpResponse get(ServerSocket server) {
        return new HttpClient().execute(new SimpleRequest("http://127.0.0.1:" + server.getLocalPort() + "/"), 3000);
    }

    @Test
    public void answersOkErrorAndUnreachable() throws Exception {
        try (ServerSocket server = serveOnce("200 OK", "{\"code\":0}")) {
            HttpResponse ok = get(server);
            assertTrue(ok.isSuccessful());
            assertEquals("{\"code\":0}", ok.getBody());
            // The body's code field, 0, must come back through getPayload.
            assertEquals(0, ok.getPayload().getCode());
        }
        try (ServerSocket server = serveOnce("403 Forbidden", "")) {
            HttpResponse refused = get(server);
            assertFalse(refused.isSuccessful());
            // A 403 must count as rejected as well as unsuccessful.
            assertTrue(refused.isRejected());
        }
        // Binding and then closing frees a port that nothing listens on, so the connection is
        // refused, and the client must report this through getError rather than by throwing.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        HttpResponse unreachable = get(closed);
        assertFalse(unreachable.isSuccessful());
        assertNotNull(unreachable.getError());
    }
}
