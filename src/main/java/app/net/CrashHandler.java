package app.net;

import apkmanager.stringen.v1.H290d7bba;

class CrashHandler implements Thread.UncaughtExceptionHandler{
    final Owner o;

    CrashHandler(Owner o) {
        this.o = o;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if(Log.enabled){
            Log.error(H290d7bba._se_v1("").intern() + t.getName() + H290d7bba._se_v1("").intern(), e);
        }
    }
}
