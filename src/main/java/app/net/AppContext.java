package app.net;

import android.content.Context;

// The application context and app key the SDK was initialized with
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private volatile Context context;
    private volatile String appKey;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getProcessName() {
        return context.getApplicationInfo().processName;
    }

    public String getAppId() {
        return appKey;
    }
}
