package app.net;

import android.content.Context;

// What stands in for values the app's config leaves unset: the app's package and the app key the SDK started with
public class ConfigFallback {
    private final Context context;

    public ConfigFallback(Context context) {
        this.context = context;
    }

    public String getValue() {
        return context.getPackageName();
    }

    public String getPrimaryId() {
        return AppContext.getInstance().getAppId();
    }
}
