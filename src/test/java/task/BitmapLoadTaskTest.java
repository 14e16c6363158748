package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import callback.ImageCallback;
import image.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<Object> result = new AtomicReference<>();

    private void load(Uri src, int maxHeight, int maxWidth) throws Exception {
        BitmapUtils.loadBitmapAsync(context, src, null, maxHeight, maxWidth, new ImageCallback() {
            @Override public void onBitmapLoaded(Bitmap bitmap) { result.set(bitmap); }
            @Override public void onFailure(Exception e) { result.set(e); }
        });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pictureComesBackNoLargerThanAsked() throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        load(Uri.fromFile(file), 100, 100);
        Bitmap bitmap = (Bitmap) result.get();
        assertNotNull(bitmap);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
    }

    @Test
    public void unreadableSourceReachesFailure() throws Exception {
        load(Uri.fromFile(new File(context.getCacheDir(), "missing.jpg")), 100, 100);
        assertTrue(result.get() instanceof Exception);
    }
}
