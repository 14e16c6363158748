/*
 * Builds a big-endian byte array in a growable buffer, the write-side counterpart of ByteReader.
 * Each integer write range-checks the value as unsigned for its width, grows storage if needed and
 * appends at length. writeShortAt patches two bytes already written and setSize truncates, so a
 * caller can reserve a length field and fill it in later. toByteArray copies out only the written
 * bytes.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

public class ByteWriter {

  private byte[] buffer;
  private int length;
  private int markPos;

  public ByteWriter() {
    this(32);
  }

  public ByteWriter(int capacity) {
    buffer = new byte[capacity];
    length = 0;
    markPos = -1;
  }

  private void checkRange(long value, int bitWidth) {
    // Accepts 0 through 2^bitWidth - 1; for 16 bits, 65535 passes while 65536 or -1 throws.
    if (value < 0 || value >= (1L << bitWidth)) {
      throw new IllegalArgumentException(value + H290d7bba._se_v1("").intern()
          + bitWidth + H290d7bba._se_v1("").intern());
    }
  }

  private void ensureCapacity(int needed) {
    if (buffer.length - length < needed) {
      // Doubling keeps repeated appends cheap; if one write needs more, e.g. a 32-byte buffer
      // holding 30 with 100 needed, the capacity becomes 130.
      int newCapacity = buffer.length * 2;
      if (newCapacity < length + needed) {
        newCapacity = length + needed;
      }
      final byte[] newBuffer = new byte[newCapacity];
      System.arraycopy(buffer, 0, newBuffer, 0, length);
      this.buffer = newBuffer;
    }
  }

  public int size() {
    return length;
  }

  public void setSize(int value) {
    // Only shrinks; bytes past the new size stay in the array and are overwritten by later writes.
    if (value > length) {
      throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
    }
    length = value;
  }

  public void writeShortAt(int value, int offset) {
    checkRange(value, 16);
    // Both bytes must lie inside written data: with length 4, offset 2 is the last one allowed.
    if (offset > length - 2) {
      throw new IllegalArgumentException("");
    }
    buffer[offset] = (byte) ((value >>> 8) & 0xff);
    buffer[offset + 1] = (byte) (value & 0xff);
  }

  public void writeInt(long val) {
    checkRange(val, 32);
    ensureCapacity(4);
    buffer[length++] = (byte) ((val >>> 24) & 0xff);
    buffer[length++] = (byte) ((val >>> 16) & 0xff);
    buffer[length++] = (byte) ((val >>> 8) & 0xff);
    buffer[length++] = (byte) (val & 0xff);
  }

  public void writeBytes(byte[] data) {
    writeBytesRange(data, 0, data.length);
  }

  public void writeBytesRange(byte[] data, int offset, int len) {
    ensureCapacity(len);
    System.arraycopy(data, offset, buffer, length, len);
    length += len;
  }

  public void writeByte(int val) {
    checkRange(val, 8);
    ensureCapacity(1);
    buffer[length++] = (byte) (val & 0xff);
  }

  public void writePrefixed(byte[] data) {
    if (data.length > 0xff) {
      throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
    }
    // Reserves the prefix byte and the data in one step so the copy below never reallocates.
    ensureCapacity(data.length + 1);
    buffer[length++] = (byte) (data.length & 0xff);
    writeBytesRange(data, 0, data.length);
  }

  public byte[] toByteArray() {
    byte[] result = new byte[length];
    System.arraycopy(buffer, 0, result, 0, length);
    return result;
  }

  public void writeShort(int val) {
    checkRange(val, 16);
    ensureCapacity(2);
    buffer[length++] = (byte) ((val >>> 8) & 0xff);
    buffer[length++] = (byte) (val & 0xff);
  }
}
