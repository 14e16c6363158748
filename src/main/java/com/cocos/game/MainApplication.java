/*
 * Application subclass that, at process start, keeps itself in a static context field for code
 * that has no Context of its own, then starts Analytics from it.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;

import analytics.Analytics;

public class MainApplication extends Application {
    private static final String TAG = "MainApplication";
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        initAnalytics();
    }

    private void initAnalytics() {
        Analytics.initFromContext(this);
    }
}
