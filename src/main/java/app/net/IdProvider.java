package app.net;

import android.content.Context;
import android.content.SharedPreferences;

// The install id the service gave each app key, kept between starts
public class IdProvider {
    private final SharedPreferences prefs;

    public IdProvider(Context context) {
        prefs = context.getSharedPreferences("app.net.ids", Context.MODE_PRIVATE);
    }

    public String getId(String appId) {
        return prefs.getString(appId, null);
    }

    public void putId(String appId, String id) {
        prefs.edit().putString(appId, id).apply();
    }
}
