package app.net;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// A POST to the url it is given: params go in the query, body params as a form, the identity as a header
public class PostPayload implements HttpRequest {
    private final boolean encrypted;
    private final String url;
    private Map params;
    private Map bodyParams;
    private String prefix;

    public PostPayload(boolean encrypted, String url) {
        this.encrypted = encrypted;
        this.url = url;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setBodyParams(Map bodyParams) {
        this.bodyParams = bodyParams;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override public String getUrl() {
        return url;
    }

    @Override public String getQuery() {
        return params == null ? null : form(params);
    }

    @Override public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override public Map getHeaders() {
        Map headers = new HashMap();
        if (prefix != null) {
            headers.put("Authorization", prefix);
        }
        return headers;
    }

    @Override public byte[] getBodyBytes() {
        return bodyParams == null ? null : form(bodyParams).getBytes(Charsets.DEFAULT);
    }

    private static String form(Map values) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), Charsets.DEFAULT))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), Charsets.DEFAULT));
        }
        return sb.toString();
    }
}
