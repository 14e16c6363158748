/*
 * Receives either a loaded bitmap or the exception that stopped the load; BitmapLoadTask calls
 * exactly one of the two.
 */
package callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onFailure(Exception e);
}
