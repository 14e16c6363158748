/*
 * Copies the bytes behind one content URI to another with FileChannel.transferTo, which needs both
 * resolver streams to be file streams; any other kind of stream throws IllegalArgumentException.
 */
package image;

import android.content.Context;
import android.net.Uri;

import apkmanager.stringen.v1.H290d7bba;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public abstract class FileUtils {

    public static void copyUri(Context context, Uri src, Uri dst) throws IOException {
        // For the same URI, returns at once without opening either stream.
        if(src.equals(dst))
            return;

        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getContentResolver().openInputStream(src);
            out = context.getContentResolver().openOutputStream(dst);

            if(in instanceof FileInputStream && out instanceof FileOutputStream) {
                FileChannel sourceChannel = ((FileInputStream) in).getChannel();
                FileChannel destinationChannel = ((FileOutputStream) out).getChannel();

                long size = sourceChannel.size();
                // transferTo may move fewer bytes than asked for, so the loop advances position
                // until it reaches size; for example, 10 MB may go across as 8 MB and then 2 MB.
                for (long position = 0; position < size; ) {
                    position += sourceChannel.transferTo(position, size - position, destinationChannel);
                }

            } else
                throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
        }finally {
            // Both streams are closed even when the copy or the type check throws.
            if(in != null)
                in.close();

            if(out != null)
                out.close();
        }

    }

}
