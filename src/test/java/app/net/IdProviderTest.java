package app.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.a.b_2;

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

    static final class IdBinder extends b_2 {
        @Override
        protected boolean a(int code, Parcel data, Parcel reply) {
            reply.writeNoException();
            reply.writeString("device-id-1");
            return true;
        }
    }

    @Test
    public void serviceIdProviderReadsTheBoundServicesId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setClassName("", "");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("", ""), new IdBinder());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> id = executor.submit(() -> new ServiceIdProvider().fetchId(app));
        while (!id.isDone()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        executor.shutdown();
        assertEquals("device-id-1", id.get());
    }
}
