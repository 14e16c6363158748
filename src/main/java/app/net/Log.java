package app.net;

import java.util.Arrays;

// The SDK's logging switch and calls; arguments follow the message
public final class Log {
    private static final String TAG = "app.net";

    public static volatile boolean enabled = false;

    private Log() {
    }

    private static String text(String message, Object... args) {
        return args.length == 0 ? message : message + " " + Arrays.deepToString(args);
    }

    public static void error(String message, Object... args) {
        android.util.Log.e(TAG, text(message, args));
    }

    public static void warn(String message, Object... args) {
        android.util.Log.w(TAG, text(message, args));
    }

    public static void info(String message, Object... args) {
        android.util.Log.i(TAG, text(message, args));
    }

    public static void debug(String message, Object... args) {
        android.util.Log.d(TAG, text(message, args));
    }
}
