package app.net;

import android.app.Application;
import android.os.HandlerThread;
import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class Analytics {
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private final Object lock = new Object();
    final LinkedBlockingQueue pending = new LinkedBlockingQueue(1);
    private final Application application = (Application) AppContext.getInstance().getContext();
    final JobHandler dispatcher;

    public Analytics(RequestContext requestContext) {
        HandlerThread handlerThread = new HandlerThread(H290d7bba._se_v1("")
                .intern());
        handlerThread.setUncaughtExceptionHandler(new CrashLogger(this));
        handlerThread.start();
        dispatcher = new JobHandler(handlerThread.getLooper(), requestContext);
    }

    // Names must be non-empty and contain neither ',' nor ';'
    private boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.indexOf(',') < 0 && name.indexOf(';') < 0;
    }

    public void registerLifecycle() {
        synchronized (this.lock) {
            if (this.lifecycleCallbacks != null) {
                return;
            }
            LifecycleListener callbacks = new LifecycleListener(this);
            this.lifecycleCallbacks = callbacks;
            this.application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void trackDuration(long timeout) {
        if (timeout >= 1) {
            ResponseResult result = ResponseResult.createWithTimeout(timeout);
            result.setConsumed(true);
            this.dispatcher.postEvent(result);
        }
    }

    public void track(String message, long value, Map extras) {
        if (!isValidName(message)) {
            if (Log.enabled) {
                Log.warn(ErrorCode.INVALID_EVENT_NAME.getMessage(), message);
            }
        } else if (extras == null || extras.size() <= 10) {
            ResponseResult result = ResponseResult.createWithExtras(message, value, extras);
            this.dispatcher.postEvent(result);
        } else if (Log.enabled) {
            Log.error(ErrorCode.TOO_MANY_PARAMS.getMessage());
        }
    }

    public void startWorker() {
        Thread localThread = new Thread(new WorkerTask(this));
        localThread.setName(H290d7bba._se_v1("")
                .intern());
        localThread.start();
    }

    public void trackSessionStart() {
        ResponseResult result = ResponseResult.create();
        result.setConsumed(true);
        this.dispatcher.postEvent(result);
    }
}
