package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class HttpClient {
    private String readStream(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, Charsets.DEFAULT));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = br.readLine();
            if (line == null) {
                break;
            }
            sb.append(line);
            sb.append(H290d7bba._se_v1("")
                    .intern());
        }
        String result = sb.toString();
        br.close();
        return result;
    }

    public HttpResponse execute(HttpRequest request, int timeout) {
        String url = request.getUrl();
        if (request.getQuery() != null) {
            url = url + H290d7bba._se_v1("")
                    .intern() + request.getQuery();
        }
        // Keep the timeout between one and ten seconds
        if (timeout < 1000) {
            timeout = 1000;
        }
        if (timeout > 10000) {
            timeout = 10000;
        }
        boolean hasBody = request.getMethod() == HttpMethod.POST && request.getBodyBytes() != null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(request.getMethod().name());
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (hasBody) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(request.getBodyBytes().length);
            }
            if (request.getHeaders() != null) {
                for (Map.Entry header : (Set<Map.Entry>) request.getHeaders().entrySet()) {
                    connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
                }
            }
            connection.setRequestProperty(H290d7bba._se_v1("")
                    .intern(), H290d7bba._se_v1("")
                    .intern());
            connection.connect();
            if (hasBody) {
                writeBody(connection, request.getBodyBytes());
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String body = readStream(connection.getInputStream());
                return new HttpResponse(body);
            }
            return new HttpResponse(connection.getResponseCode(), connection.getResponseMessage());
        } catch (Exception e) {
            return new HttpResponse(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void writeBody(HttpURLConnection connection, byte[] body) throws IOException {
        OutputStream out = connection.getOutputStream();
        BufferedOutputStream bw = new BufferedOutputStream(out);
        bw.write(body);
        bw.flush();
        bw.close();
    }
}
