package app.net;

import java.util.Map;

// What HttpClient sends: the address, its query, the method, headers and body bytes
public interface HttpRequest {
    String getUrl();

    String getQuery();

    HttpMethod getMethod();

    Map getHeaders();

    byte[] getBodyBytes();
}
