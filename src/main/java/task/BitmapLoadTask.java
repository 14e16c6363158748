/*
 * Decodes a picture in two passes on a background thread. The first pass reads only the bounds, to
 * pick a sample size from the limits, and the second reads the pixels. The bitmap is then rotated
 * and mirrored by a Matrix built from the EXIF orientation. doInBackground returns either the
 * Bitmap or the caught exception as a plain Object, and onPostExecute on the main thread sends it
 * to the matching callback method.
 */
package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import callback.ImageCallback;
import image.BitmapUtils;
import image.FileUtils;

// Loads a picture at most maxWidth by maxHeight, turned and flipped as its EXIF data says
public class BitmapLoadTask extends AsyncTask<Void, Void, Object> {
    private final Context context;
    private final Uri src;
    private final Uri dst;
    private final int maxHeight;
    private final int maxWidth;
    private final ImageCallback callback;

    public BitmapLoadTask(Context context, Uri src, Uri dst, int maxHeight, int maxWidth, ImageCallback callback) {
        this.context = context;
        this.src = src;
        this.dst = dst;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            Uri input = src;
            // A source whose scheme BitmapUtils does not accept is first copied to dst, and every
            // later read uses the copy. With no dst, the source is read as it is.
            if (dst != null && !BitmapUtils.hasExpectedScheme(src)) {
                FileUtils.copyUri(context, src, dst);
                input = dst;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In this bounds-only pass, decodeStream fills outWidth and outHeight without
            // allocating pixels. Each decode opens a fresh stream, since the previous one is
            // consumed and closed.
            options.inJustDecodeBounds = true;
            decode(input, options);
            // Input that is not an image leaves these sizes at -1, so the task stops here before
            // the full decode.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Can't read " + input);
            }
            // The sample size must be set before the second pass, which decodes pixels once
            // inJustDecodeBounds is false.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(input, options);
            if (bitmap == null) {
                throw new IOException("Can't decode " + input);
            }
            int orientation = BitmapUtils.getExifOrientation(context, input);
            Matrix matrix = new Matrix();
            int degrees = BitmapUtils.exifToDegrees(orientation);
            if (degrees != 0) {
                // Rotation goes in first and the scale is applied after it, so any mirroring acts
                // on the rotated image.
                matrix.preRotate(degrees);
            }
            int scale = BitmapUtils.exifToScale(orientation);
            if (scale != 1) {
                // A scale other than 1 changes x only, leaving y at 1.
                matrix.postScale(scale, 1);
            }
            // An identity matrix means the orientation needs no change, so the decoded bitmap is
            // returned without a transform.
            return matrix.isIdentity() ? bitmap : BitmapUtils.transformBitmap(bitmap, matrix);
        } catch (IOException | RuntimeException e) {
            // Returning the exception instead of throwing it lets onPostExecute report it on the
            // main thread. Throwables other than IOException and RuntimeException are not caught
            // here.
            return e;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            BitmapUtils.closeQuietly(in);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Anything that is not a Bitmap can only be the exception returned by doInBackground.
        if (result instanceof Bitmap) {
            callback.onBitmapLoaded((Bitmap) result);
        } else {
            callback.onFailure((Exception) result);
        }
    }
}
