/*
 * Hands the binder from a service-connection callback to one waiting caller through a queue of
 * capacity one. takeBinder may be called only once per instance, and it returns null if no binder
 * arrives within three seconds.
 */
package app.net;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class ServiceConnectionImpl implements ServiceConnection {

    private final LinkedBlockingQueue binderQueue;
    /**
     * Set by the first takeBinder. A second call throws IllegalStateException, even if the first
     * call timed out.
     */
    boolean consumed = false;

    ServiceConnectionImpl() {
        binderQueue = new LinkedBlockingQueue(1);
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // put blocks while a binder is already queued and not yet taken.
            binderQueue.put(iBinder);
        } catch (InterruptedException interruptedException) {
        }
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }

    public IBinder takeBinder() throws InterruptedException {
        if (consumed) {
            throw new IllegalStateException();
        }
        consumed = true;
        return (IBinder) binderQueue.poll(3, TimeUnit.SECONDS);
    }
}
