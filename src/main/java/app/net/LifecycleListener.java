package app.net;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Times each stretch an activity is in front; when it leaves, records the seconds and wakes the worker to send
class LifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final Analytics analytics;
    private long resumedAt;

    LifecycleListener(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override public void onActivityPaused(Activity activity) {
        analytics.trackDuration((System.currentTimeMillis() - resumedAt) / 1000);
        analytics.pending.offer(Boolean.TRUE);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
