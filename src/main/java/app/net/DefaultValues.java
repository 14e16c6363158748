package app.net;

import android.content.Context;
import android.content.SharedPreferences;

// The identity learned at an earlier start, sent until this start's is known; a rejected request clears it
public class DefaultValues {
    private final SharedPreferences prefs;

    public DefaultValues(Context context) {
        prefs = context.getSharedPreferences("app.net.identity", Context.MODE_PRIVATE);
    }

    public String getApiKey() {
        return prefs.getString("apiKey", null);
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", null);
    }

    public void save(String apiKey, String deviceId) {
        prefs.edit().putString("apiKey", apiKey).putString("deviceId", deviceId).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
