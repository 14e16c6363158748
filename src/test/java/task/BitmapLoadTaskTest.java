/*
 * Checks BitmapUtils.loadBitmapAsync in two cases. A JPEG tagged with EXIF rotate-90 must come
 * back turned and within the bounds, and a missing file must reach onFailure. load stores the
 * bitmap or the exception in one AtomicReference. It polls up to 100 times, 50 ms apart, idling
 * the main looper so callbacks posted there run.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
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
        // If neither callback fires in about 5 s the reference stays null, and the test's
        // assertions fail.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void jpegComesBackTurnedAndNoLargerThanAsked() throws Exception {
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Worked numbers: 400x200 turned a quarter turn is 200x400. Fitting that into 100 by 100
        // scales it by a quarter, to 50x100.
        load(Uri.fromFile(file), 100, 100);
        Bitmap bitmap = (Bitmap) result.get();
        assertNotNull(bitmap);
        assertEquals(50, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }

    @Test
    public void unreadableSourceReachesFailure() throws Exception {
        load(Uri.fromFile(new File(context.getCacheDir(), "missing.jpg")), 100, 100);
        // The missing file must reach onFailure, which stores the exception instead of a bitmap.
        assertTrue(result.get() instanceof Exception);
    }
}
