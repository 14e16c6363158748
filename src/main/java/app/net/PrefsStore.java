package app.net;

import android.content.Context;
import android.content.SharedPreferences;

// What the SDK keeps between starts: the last send's time, the service's config, and whether the service blocked this app
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("app.net", Context.MODE_PRIVATE);
    }

    public long getTimestamp() {
        return prefs.getLong("lastRun", 0);
    }

    public void setTimestamp(long timestamp) {
        prefs.edit().putLong("lastRun", timestamp).apply();
    }

    public ClipEncoding loadEncoding() {
        return ClipEncoding.parse(prefs.getString("config", null));
    }

    public void saveEncoding(ClipEncoding encoding) {
        prefs.edit().putString("config", encoding.toString()).apply();
    }

    public void setBlocked(boolean blocked) {
        prefs.edit().putBoolean("blocked", blocked).apply();
    }

    public boolean isBlocked() {
        return prefs.getBoolean("blocked", false);
    }
}
