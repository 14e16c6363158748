/*
 * Supplies a string body, encoded with Charsets.DEFAULT, for a post payload.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.util.HashMap;
import java.util.Map;

public class TextPayload extends PostPayload {

    private String body;

    public TextPayload(boolean useKey, String contentType) {
        super(useKey, contentType);
    }

    @Override
    public Map getHeaders() {
        // With a body present, the superclass headers are replaced, not merged, by a fresh map
        // holding one fixed pair and the encoded body length.
        if (getBodyBytes() == null || getBodyBytes().length == 0) {
            return super.getHeaders();
        }
        Map headers = new HashMap();
        headers.put(H290d7bba._se_v1("")
                .intern(),
                H290d7bba._se_v1("")
                .intern());
        headers.put(
                H290d7bba._se_v1("")
                .intern(),
                String.valueOf(getBodyBytes().length));
        return headers;
    }

    @Override
    public byte[] getBodyBytes() {
        // A null or empty body gives null, which getHeaders treats as no body; the string is
        // encoded again on each call.
        if (body == null || body.length() <= 0) {
            return null;
        }
        return body.getBytes(Charsets.DEFAULT);
    }

    public void setBody(String body) {
        this.body = body;
    }
}
