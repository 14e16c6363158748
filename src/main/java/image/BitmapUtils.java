/*
 * Static helpers for decoding and orienting images. Size limits and sample sizes bound how large a
 * decoded bitmap may get. The EXIF orientation read from a content URI is turned into a rotation
 * in degrees and a mirror sign, and transformBitmap applies a Matrix to a bitmap. The actual load
 * runs in BitmapLoadTask on the shared AsyncTask thread pool.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;

import apkmanager.stringen.v1.H290d7bba;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import callback.ImageCallback;
import task.BitmapLoadTask;

public abstract class BitmapUtils {

    /**
     * Doubles the sample size until both dimensions divided by it fit the request. For example,
     * 4000x3000 into 1000x1000: 2 gives 2000x1500, and 4 gives 1000x750, so the result is 4.
     * Returns 1 when the image already fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height / sampleSize) > reqHeight
                    || (width / sampleSize) > reqWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    /**
     * Starts from the display diagonal: for example, 1080x1920 gives sqrt(1166400+3686400)=2202.
     * It then lowers that value to the canvas and texture limits when those are positive. With no
     * WindowManager the size stays 0x0, so the result is 0.
     */
    public static int getMaxBitmapDimension(Context context) {
        //get the display size and use this as a starting point for our max bitmap size
        WindowManager wm = (WindowManager) context.getSystemService(H290d7bba._se_v1("").intern());
        Point size = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        }
        int width = size.x;
        int height = size.y;
        int max = (int)Math.sqrt(Math.pow(width,2) + Math.pow(height,2));

        //the canvas may limit the bitmap size as well
        Canvas canvas = new Canvas();
        int max2 = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        if(max2 > 0) {
            max = Math.min(max, max2);
        }

        int max3 = TextureLimits.getMaxTextureSize();
        if(max3 > 0) {
           max = Math.min(max, max3);
        }

        return max;
    }

    /**
     * Ignores null, and swallows any IOException from close.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {}
        }
    }

    public static void loadBitmapAsync(Context context, Uri src, Uri dst, int maxHeight, int maxWidth, ImageCallback cb) {
        new BitmapLoadTask(context, src,  dst, maxHeight, maxWidth, cb)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each rotate code shares its case with the mirrored code of the same rotation. Any other
     * code, including ORIENTATION_NORMAL and FLIP_HORIZONTAL, gives 0.
     */
    public static int exifToDegrees(int exifOrientation) {
            int rotation = 0;
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 270;
                    break;
            }
            return rotation;
    }

    /** returns 1 or -1 depending if the image is flipped or not */
    public static int exifToScale(int exifOrientation) {
        // The four mirrored codes give -1, so FLIP_VERTICAL yields -1 here and 180 from
        // exifToDegrees.
        return exifOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                || exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE
                || exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE ? -1 : 1;

    }

    /**
     * Returns 0 when the resolver returns no stream or an IOException occurs while opening or
     * reading; the stream is closed in every case.
     */
    public static int getExifOrientation(Context context, Uri uri) {
        int orientation = 0;
        InputStream is = null;

        try {
            is = context.getContentResolver().openInputStream(uri);
            if( is == null)
                return 0;

            ExifReader reader = new ExifReader(is);

            orientation = reader.readOrientation();
        } catch (IOException e) {
        } finally {
            BitmapUtils.closeQuietly(is);
        }

        return orientation;
    }

    public static boolean hasExpectedScheme(Uri uri) {
        // False for null; otherwise the scheme must equal the fixed string exactly, including
        // case.
        return uri != null && H290d7bba._se_v1("").intern().equals(uri.getScheme());
    }

    //apply the matrix to the bitmap, keeping the original if that fails
    public static Bitmap transformBitmap(Bitmap bitmap, Matrix orientation) {
        try {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), orientation, true);
            // sameAs compares size, config and pixels, so a result equal to the input is dropped
            // and the original is kept.
            if (!bitmap.sameAs(transformed)) {
                bitmap = transformed;
            }
        } catch (OutOfMemoryError ignore) {}

        return bitmap;
    }
}
