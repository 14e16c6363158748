package j0;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Collects bytes and UTF-8 text, then hands them out at once. */
public class ByteBuffer2 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void writeByte(int b) {
        bytes.write(b);
    }

    public void writeUtf8(String s) {
        byte[] data = s.getBytes(StandardCharsets.UTF_8);
        bytes.write(data, 0, data.length);
    }

    public byte[] readByteArray() {
        byte[] data = bytes.toByteArray();
        bytes.reset();
        return data;
    }
}
