package app.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    // The file's text, or "" when it is absent or unreadable
    public static String readText(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), Charsets.DEFAULT) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeText(File file, String text, boolean append) {
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(Charsets.DEFAULT));
        } catch (IOException e) {
            if (Log.enabled) {
                Log.error(e.toString());
            }
        }
    }
}
