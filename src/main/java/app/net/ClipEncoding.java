package app.net;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// The config the service answers with, as JSON; its egid is this install's id with the service
public class ClipEncoding {
    private final JSONObject json;

    private ClipEncoding(JSONObject json) {
        this.json = json;
    }

    public static ClipEncoding parse(String text) {
        try {
            return new ClipEncoding(TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text));
        } catch (JSONException e) {
            return new ClipEncoding(new JSONObject());
        }
    }

    public synchronized void merge(ClipEncoding other) {
        Iterator<String> keys = other.json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, other.json.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized String getEgid() {
        return json.optString("egid", null);
    }

    @Override public boolean equals(Object other) {
        return other instanceof ClipEncoding && toString().equals(other.toString());
    }

    @Override public int hashCode() {
        return toString().hashCode();
    }

    @Override public synchronized String toString() {
        return json.toString();
    }
}
