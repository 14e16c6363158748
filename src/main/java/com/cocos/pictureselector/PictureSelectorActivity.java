/*
 * Runs a two-step pick. On first creation it opens the system chooser for images, then loads the
 * chosen URI in the background through BitmapUtils with the caller's size limits. When the bitmap
 * arrives, it is center-cropped to the requested aspect ratio if asked and returned under
 * EXTRA_BITMAP. A cancelled pick or a failed load ends with RESULT_CANCELED.
 */
package com.cocos.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import callback.ImageCallback;
import image.BitmapUtils;

// Lets the person pick a picture from the system, loads it, crops it when asked and returns it
public class PictureSelectorActivity extends Activity implements ImageCallback {
    public static final String EXTRA_CUT = "cut";
    public static final String EXTRA_HEIGHT = "heightPx";
    public static final String EXTRA_WIDTH = "widthPx";
    public static final String EXTRA_OUTPUT_X = "outputX";
    public static final String EXTRA_OUTPUT_Y = "outputY";
    public static final String EXTRA_BITMAP = "bitmap";
    private static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser opens only on a fresh start, so a recreated activity does not open a second
        // one while the first one's result is still due.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, null), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wrong request code, a cancel, or a missing Intent or URI all end the activity with
        // RESULT_CANCELED.
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Every pick reuses the same file name in the app's cache directory as the place to copy
        // the picked picture to.
        Uri copy = Uri.fromFile(new File(getCacheDir(), "picked"));
        // Height is passed before width, matching BitmapLoadTask's maxHeight-then-maxWidth order.
        // This activity receives the outcome as the ImageCallback.
        BitmapUtils.loadBitmapAsync(this, data.getData(), copy,
                getIntent().getIntExtra(EXTRA_HEIGHT, 0), getIntent().getIntExtra(EXTRA_WIDTH, 0), this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        Intent intent = getIntent();
        int outputX = intent.getIntExtra(EXTRA_OUTPUT_X, 0);
        int outputY = intent.getIntExtra(EXTRA_OUTPUT_Y, 0);
        // The crop applies only when cut is set and both output values are positive, which also
        // keeps the divisions below from dividing by zero.
        if (intent.getBooleanExtra(EXTRA_CUT, false) && outputX > 0 && outputY > 0) {
            int width = bitmap.getWidth();
            // Tries the full width first and shrinks the width only if the height would overflow.
            // For example, a 1000x600 bitmap with outputX 1 and outputY 1 gives height 1000, which
            // exceeds 600, so height becomes 600 and width becomes 600.
            int height = width * outputY / outputX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * outputX / outputY;
            }
            // Centers the crop. In the 1000x600 example the left edge is (1000-600)/2 = 200 and
            // the top is 0, and integer division drops any odd pixel.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                    width, height);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BITMAP, bitmap));
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
