/*
 * A small entry point that starts PictureSelectorActivity from the caller's activity with
 * startActivityForResult. The picked bitmap therefore comes back to that activity's
 * onActivityResult under the request code given to create.
 */
package com.cocos.pictureselector;

import android.app.Activity;
import android.content.Intent;

// Starts PictureSelectorActivity for the caller's request code; the picture comes back as a Bitmap extra
public class PictureSelector {
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * heightPx and widthPx bound the size the picture is loaded at. outputX and outputY give the
     * crop's aspect ratio, which is used only when cut is true and both values are above zero.
     */
    public void selectPicture(boolean cut, int heightPx, int widthPx, int outputX, int outputY) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CUT, cut)
                .putExtra(PictureSelectorActivity.EXTRA_HEIGHT, heightPx)
                .putExtra(PictureSelectorActivity.EXTRA_WIDTH, widthPx)
                .putExtra(PictureSelectorActivity.EXTRA_OUTPUT_X, outputX)
                .putExtra(PictureSelectorActivity.EXTRA_OUTPUT_Y, outputY);
        activity.startActivityForResult(intent, requestCode);
    }
}
