package app.net;

import android.util.Base64;

// URL-safe Base64 of UTF-8 text, so that it can stand in a path segment or a buffer line
public final class TextCodec {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private TextCodec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charsets.DEFAULT), FLAGS);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, FLAGS), Charsets.DEFAULT);
    }
}
