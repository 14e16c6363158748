/*
 * Reads big-endian unsigned integers and byte runs from a ByteBuffer, and reports positions
 * relative to where the buffer stood when the reader was built. Each typed read first checks
 * remaining() and throws ParseException instead of letting the buffer underflow. limitRelative
 * narrows the readable window to a sub-record, and resetLimit or seek widens it back to the
 * original limit. mark and reset save and restore position and limit together, and calling reset
 * without a prior mark throws.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteReader {

  private final ByteBuffer buffer;
  private final int start;
  /**
   * Limit captured at construction; every widening goes back to this value rather than to the
   * current limit.
   */
  private final int limit;
  /**
   * -1 means no mark is set; reset clears both mark and end back to -1 so each mark can be
   * restored only once.
   */
  private int mark;
  private int end;

  public ByteReader(ByteBuffer buf) {
    buffer = buf;
    start = buf.position();
    limit = buf.limit();
    mark = -1;
    end = -1;
  }

  public ByteReader(byte[] data) {
    this(ByteBuffer.wrap(data));
  }

  private void ensureRemaining(int needed) throws ParseException {
    if (needed > remaining()) throw new ParseException(H290d7bba._se_v1("").intern());
  }

  public int position() {
    return buffer.position() - start;
  }

  public void limitRelative(int len) {
    // Checked against the original limit, not the current one, so a window can be re-narrowed
    // after widening; with limit 10 and position 4, len 6 is accepted and len 7 throws.
    if (len > (limit - buffer.position())) {
      throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
    }
    // Called through Buffer so it resolves on runtimes without ByteBuffer's covariant overrides.
    ((Buffer) buffer).limit(buffer.position() + len);
  }

  public void readBytesInto(byte[] output, int off, int len) throws ParseException {
    ensureRemaining(len);
    buffer.get(output, off, len);
  }

  public int remaining() {
    return buffer.remaining();
  }

  public void seek(int offset) {
    // Offsets are relative to start: offset 3 on a reader built at position 5 lands at absolute 8,
    // and a position equal to limit throws, so the very end cannot be sought.
    int pos = start + offset;
    if (pos >= limit) throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
    ((Buffer) buffer).position(pos);
    ((Buffer) buffer).limit(limit);
  }

  public void resetLimit() {
    ((Buffer) buffer).limit(limit);
  }

  public byte[] readBytes(int len) throws ParseException {
    ensureRemaining(len);
    byte[] result = new byte[len];
    buffer.get(result, 0, len);
    return result;
  }

  public void mark() {
    mark = buffer.position();
    end = buffer.limit();
  }

  public void reset() {
    if (mark < 0) throw new IllegalStateException(H290d7bba._se_v1("").intern());
    ((Buffer) buffer).position(mark);
    ((Buffer) buffer).limit(end);
    mark = -1;
    end = -1;
  }

  public int readUnsignedByte() throws ParseException {
    ensureRemaining(1);
    return buffer.get() & 0xff;
  }

  public int readUnsignedShort() throws ParseException {
    ensureRemaining(2);
    return buffer.getShort() & 0xffff;
  }

  public long readUnsignedInt() throws ParseException {
    ensureRemaining(4);
    return buffer.getInt() & 0xffffffffL;
  }

  public byte[] readRemaining() {
    // Takes everything up to the current limit, so inside a limitRelative window only that window
    // is consumed.
    int remaining = remaining();
    byte[] result = new byte[remaining];
    buffer.get(result, 0, remaining);
    return result;
  }

  public byte[] readPrefixedBytes() throws ParseException {
    // A one-byte length prefix caps the run at 255 bytes, the same layout ByteWriter.writePrefixed
    // produces.
    int len = readUnsignedByte();
    return readBytes(len);
  }
}
