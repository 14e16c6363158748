/*
 * The callback stores the response body in the context only when the result has no error, so
 * errors and timeouts leave the stored data as it was.
 */
package app.net;

import java.lang.ref.WeakReference;
import java.util.Map;

// The session start: sends what the queue gathered with the config source's params; the answer is the install data
public class UploadTask extends RequestTask {
    private ConfigSourceImpl config;

    public UploadTask(final RequestContext context, WeakReference activity) {
        super(context, new RequestCallback() {
            @Override
            public void onResult(Result result) {
                if (result.getError() == null) {
                    context.setData(result.getBody());
                }
            }
        });
    }

    public void setConfig(ConfigSourceImpl config) {
        this.config = config;
    }

    @Override protected String getEndpoint() {
        return getContext().getSessionInfo();
    }

    @Override protected Result buildResult() {
        // setConfig must be called before execute, because config is read here without a null
        // check. The config params are added after the drained queue, so they replace any keys the
        // two share.
        Map body = getContext().getQueue().drain();
        body.putAll(config.buildParams());
        return Result.fromResponse(getHttpClient().postAuthorized(body));
    }

    @Override protected int getTimeout() {
        return 10;
    }
}
