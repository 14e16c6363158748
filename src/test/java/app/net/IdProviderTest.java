/*
 * Checks two lookups that bind an Android service and read its binder's reply: a device id through
 * ServiceIdProvider and the Google Play install referrer through ContextIdLookup. Robolectric's
 * shadow application is told which binder to hand back for a given intent. offMain runs each
 * lookup on a worker thread and pumps the main looper, so the bind callback can arrive while the
 * worker waits.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.a.BaseStub;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class IdProviderTest {

    /**
     * Replies to every transaction, whatever its code, with a no-exception header followed by a
     * single string.
     */
    static final class IdBinder extends BaseStub {
        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            reply.writeNoException();
            reply.writeString("device-id-1");
            return true;
        }
    }

    /**
     * The reply layout is a no-exception header, then an int marking that a Bundle follows, then
     * the Bundle's own parcel form. This is the usual layout a reader of a nullable Parcelable
     * expects.
     */
    static final class ReferrerBinder extends BaseStub {
        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=test");
            reply.writeNoException();
            // A 1 here means a Bundle follows; a 0 would make the reader treat the answer as null.
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    // Runs the call off the main thread, as the SDK does, while the main looper delivers the bind
    private static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<T> result = executor.submit(call);
        // The bind callback is delivered only when the main looper is idled. Idling it every 20 ms
        // until the future completes lets a worker blocked on the bind go on.
        while (!result.isDone()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        executor.shutdown();
        // get rethrows any failure of the call, wrapped in ExecutionException, so a failing lookup
        // fails the test.
        return result.get();
    }

    @Test
    public void serviceIdProviderReadsTheBoundServicesId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        // This intent must match the one the provider binds with, or the shadow has no binder to
        // return.
        intent.setClassName("", "");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("", ""), new IdBinder());
        assertEquals("device-id-1", offMain(() -> new ServiceIdProvider().fetchId(app)));
    }

    @Test
    public void contextIdLookupReadsTheInstallReferrer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        intent.setPackage("com.android.vending");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.android.vending", "Referrer"), new ReferrerBinder());
        Map params = offMain(() -> {
            Map found = new HashMap();
            new ContextIdLookup(app).addTo(found);
            return found;
        });
        // The referrer text from the Bundle must land in the map under the key read here.
        assertEquals("utm_source=test", params.get(""));
    }
}
