/*
 * Turns a request's Result into the two-argument form of the app's Callback. An error code becomes
 * null plus an error object, and a body is parsed by the tracker into the first argument.
 */
package app.net;

import org.json.JSONException;

import listener.Callback;
import model.ErrorFactory;

// Hands the install data, parsed by Tracker, to the app's Callback
class ResponseForwarder implements RequestCallback {
    private final Tracker tracker;
    private final Callback callback;

    ResponseForwarder(Tracker tracker, Callback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        if (result.getError() != null) {
            callback.onResult(null, ErrorFactory.create(result.getError()));
            return;
        }
        try {
            // A body that Tracker cannot parse as JSON is reported as PARSE_ERROR instead of a
            // result.
            callback.onResult(tracker.parseResponse(result.getBody()), null);
        } catch (JSONException e) {
            callback.onResult(null, ErrorFactory.create(Result.ErrorCode.PARSE_ERROR));
        }
    }
}
