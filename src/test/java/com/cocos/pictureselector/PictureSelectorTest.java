/*
 * Follows one crop request through PictureSelector and PictureSelectorActivity. The caller starts
 * the selector for a result with request code 0x15, and the selector starts a picker when set up.
 * The test answers the picker with a file URI of a 400x200 PNG. The selector must then finish with
 * RESULT_OK and a 100x100 bitmap under EXTRA_BITMAP.
 */
package com.cocos.pictureselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    @Test
    public void cutPictureComesBackAtTheAskedRatio() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelector.create(caller, 0x15).selectPicture(true, 200, 200, 1, 1);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(0x15, started.requestCode);

        PictureSelectorActivity selector =
                Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        // The picker intent the selector started while being set up; the result must be returned
        // against it.
        Intent pick = Shadows.shadowOf(selector).getNextStartedActivity();
        File picture = new File(selector.getCacheDir(), "served.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Sleeps and idles the main looper up to 100 times, about 5 s, so work done on another
        // thread can post back and finish the activity.
        for (int i = 0; i < 100 && !selector.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(selector).getResultCode());
        Bitmap bitmap = Shadows.shadowOf(selector).getResultIntent().getParcelableExtra(PictureSelectorActivity.EXTRA_BITMAP);
        assertNotNull(bitmap);
        assertEquals(100, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }
}
