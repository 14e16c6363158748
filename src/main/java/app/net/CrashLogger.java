package app.net;

import apkmanager.stringen.v1.H290d7bba;

class CrashLogger implements Thread.UncaughtExceptionHandler{
    final Analytics analytics;

    CrashLogger(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if(Log.enabled){
            Log.error(H290d7bba._se_v1("").intern() + t.getName() + H290d7bba._se_v1("").intern(), e);
        }
    }
}
