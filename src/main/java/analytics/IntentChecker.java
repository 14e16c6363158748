package analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

// Which intents carry a wake-up (a link, or the launcher's start that reads the clipboard), and whether this runs on an emulator
public final class IntentChecker {
    private IntentChecker() {
    }

    public static boolean canHandle(Intent intent) {
        return intent != null && (intent.getData() != null || Intent.ACTION_MAIN.equals(intent.getAction()));
    }

    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
