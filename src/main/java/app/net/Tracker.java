/*
 * A singleton that runs the network and analytics work through one shared RequestDispatcher: each
 * public method builds a task around that dispatcher and executes it. initialize must run before
 * startSession, logEvent, logEventWithMap or flush, because it creates the Analytics handler those
 * methods call; before that, sessionHandler is null. URI requests answer through ResponseCallback,
 * which calls back into parseResponse and reportUri.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsConfig;
import listener.Callback;
import listener.IntentCallback;
import model.ParsedResult;

public final class Tracker {

    private final RequestContext dispatcher;
    private Analytics sessionHandler;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private Tracker() {
        dispatcher = new RequestDispatcher();
    }

    private void requestUri(Uri uri, IntentCallback cb) {
        if(Log.enabled){
            Log.debug(H290d7bba._se_v1("").intern());
        }
        UriRequestTask requestTask = new UriRequestTask(dispatcher, uri, new ResponseCallback(this, cb, uri));
        requestTask.execute();
    }

    public void requestFromIntent(Intent intent, IntentCallback cb) {
        requestUri(intent.getData(), cb);
    }

    public void reportUri(Uri uri) {
        UriRequest task = new UriRequest(dispatcher, uri);
        task.execute();
    }

    /**
     * A null config is replaced by AnalyticsConfig.createDefault(). The config request is queued
     * with enqueue and RotatingKeys with add before the UploadTask runs, and the Analytics worker
     * starts last; sessionHandler must already exist from initialize.
     */
    public void startSession(AnalyticsConfig config, WeakReference sessionListener, long launchTime) {
        if(config == null)
            config = AnalyticsConfig.createDefault();

        dispatcher.getQueue().enqueue(new ConfigRequest(dispatcher.getSessionInfo(), config));
        dispatcher.getQueue().add(new RotatingKeys());

        UploadTask task = new UploadTask(dispatcher, sessionListener);
        Context context = AppContext.getInstance().getContext();
        task.setConfig(new ConfigSourceImpl(context, config));
        task.execute();
        sessionHandler.startWorker();
    }

    public void logEvent(String name, long time) {
        logEventWithMap(name, time, null);
    }

    public void logEventWithMap(String name, long time, Map extraMetrics) {
        if (Log.enabled) {
            Log.debug(H290d7bba._se_v1("").intern());
        }

        sessionHandler.track(name, time, extraMetrics);
    }

    public void fetchConfig(boolean cancellable, int timeout, Callback cb) {
        if (Log.enabled) {
            Log.debug(H290d7bba._se_v1("").intern());
        }

        NetworkTask task = new NetworkTask(dispatcher, cancellable, new ResponseForwarder(this, cb));
        task.setTimeout(timeout);
        task.execute();
    }

    public void initialize() {

        sessionHandler = new Analytics(dispatcher);
        sessionHandler.registerLifecycle();

        ReferrerFetcher fetcher = new ReferrerFetcher(dispatcher, new KeyProvider());
        fetcher.execute();
    }

    public void flush() {
        if(Log.enabled) {
            Log.debug(H290d7bba._se_v1("").intern());
        }

        sessionHandler.trackSessionStart();
    }

    public static Tracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns an empty ParsedResult for null or empty text. Otherwise the value and the message
     * are each taken from the first of their two keys that is present, and left unset when neither
     * key exists. Malformed JSON throws JSONException, which ResponseCallback turns into a
     * PARSE_ERROR.
     */
    final ParsedResult parseResponse(String response) throws JSONException {
        ParsedResult result = new ParsedResult();
        if(TextUtils.isEmpty(response)) {
            return result;
        }

        JSONObject json = new JSONObject(response);
        // each field may be stored under either of two keys
        String key = H290d7bba._se_v1("").intern();
        // The first key wins: if both keys are present, the second one is ignored.
        if(json.has(key)) {
            result.setValue(json.optString(key));
        }else {
            key = H290d7bba._se_v1("").intern();
            if (json.has(key))
                result.setValue(json.optString(key));
        }

        key = H290d7bba._se_v1("").intern();
        if(json.has(key))
            result.setMessage(json.optString(key));
        else {
            key = H290d7bba._se_v1("").intern();
            if (json.has(key))
                result.setMessage(json.optString(key));
        }

        return result;
    }

    /** Holder for lazy singleton instantiation */
    private abstract static class InstanceHolder {
        /**
         * Created when getInstance first touches InstanceHolder, since class initialization runs
         * once.
         */
        public static Tracker INSTANCE = new Tracker();
    }
}
