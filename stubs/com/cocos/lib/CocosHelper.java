// Stand-in for the Cocos engine's helper: the game thread is the main thread here, and the small
// device calls act on the running CocosActivity.
package com.cocos.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        // The runnable is posted to the main looper, so it runs later on the UI thread, unlike
        // Cocos, which queues it for its own game thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void vibrate(float duration) {
        Vibrator vibrator = (Vibrator) CocosActivity.current.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate((long) (duration * 1000));
    }

    public static void copyTextToClipboard(String text) {
        CocosActivity.current.runOnUiThread(() -> {
            ClipboardManager clipboard =
                    (ClipboardManager) CocosActivity.current.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        });
    }

    public static void setKeepScreenOn(boolean keepOn) {
        CocosActivity.current.runOnUiThread(() -> {
            if (keepOn) {
                CocosActivity.current.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                CocosActivity.current.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }
}
