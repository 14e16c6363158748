/*
 * A GET request for one fixed URL with no query, headers or body; each of those getters returns
 * null.
 */
package app.net;

import java.util.Map;

// A plain GET of one address
public class SimpleRequest implements HttpRequest {
    private final String url;

    public SimpleRequest(String url) {
        this.url = url;
    }

    @Override public String getUrl() { return url; }

    @Override public String getQuery() { return null; }

    @Override public HttpMethod getMethod() { return HttpMethod.GET; }

    @Override public Map getHeaders() { return null; }

    @Override public byte[] getBodyBytes() { return null; }
}
