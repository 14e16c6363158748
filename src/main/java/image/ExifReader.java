package image;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

// Reads the orientation tag of a JPEG's EXIF data
public class ExifReader {
    private final InputStream in;

    public ExifReader(InputStream in) {
        this.in = in;
    }

    public int readOrientation() throws IOException {
        return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    }
}
