/*
 * Posts the link as text, under the key "uri", through the config client's public call, and gives
 * up after ten seconds.
 */
package app.net;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

// Tells the service of a wake-up link that carried no data
public class UriRequest extends RequestTask {
    private final Uri uri;

    /**
     * No callback is passed, so the outcome of the post is dropped.
     */
    public UriRequest(RequestContext context, Uri uri) {
        super(context, null);
        this.uri = uri;
    }

    @Override protected String getEndpoint() {
        // String.valueOf turns a null uri into the text "null" rather than throwing.
        return String.valueOf(uri);
    }

    @Override protected Result buildResult() {
        Map body = new HashMap();
        body.put("uri", getEndpoint());
        return Result.fromResponse(getHttpClient().postPublic(body));
    }

    @Override protected int getTimeout() {
        return 10;
    }
}
