/*
 * Handles the Result of a URI request. On success it parses the body through Tracker.parseResponse
 * and passes the ParsedResult to the optional IntentCallback. On a request or parse failure it
 * passes the callback an error object built by ErrorFactory instead. A parsed result that is not
 * valid makes the Tracker send a UriRequest for the same URI through reportUri.
 */
package app.net;

import android.net.Uri;

import apkmanager.stringen.v1.H290d7bba;

import org.json.JSONException;

import listener.IntentCallback;
import model.ErrorFactory;
import model.ParsedResult;

class ResponseCallback implements RequestCallback {

    final Tracker tracker;
    final IntentCallback callback;
    final Uri uri;

    ResponseCallback(Tracker tracker, IntentCallback callback, Uri uri) {
        this.tracker = tracker;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void onResult(Result result) {
        if (result.getError() == null) {
            String body = result.getBody();

            if (Log.enabled) {
                Log.debug(H290d7bba._se_v1("").intern(), body);
            }

            try {
                ParsedResult parsedResult = tracker.parseResponse(body);
                if (callback != null) {
                    // The callback gets the result before the validity check, so invalid results
                    // reach it too.
                    callback.onResult(parsedResult, null);
                }
                if (!parsedResult.isValid()) {
                    tracker.reportUri(uri);
                }

            } catch (JSONException e) {
                if (Log.enabled) {
                    Log.error(H290d7bba._se_v1("").intern(), e.toString());
                }
                // A body that is not valid JSON becomes a PARSE_ERROR, and reportUri is not called
                // in this case.
                if (callback != null) {
                    callback.onResult(null, ErrorFactory.create(Result.ErrorCode.PARSE_ERROR));
                }
            }
        } else {
            if (Log.enabled) {
                Log.error(H290d7bba._se_v1("").intern(), result.getError());
            }
            if (callback != null) {
                callback.onResult(null, ErrorFactory.create(result.getError()));
            }
        }
    }
}
