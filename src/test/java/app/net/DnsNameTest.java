/*
 * Checks DnsName's text and wire forms with ByteReader and ByteWriter: a plain round trip, suffix
 * compression through a shared CompressionMap, refusal of malformed names and forward pointers,
 * the reader and writer bounds, and LogLevels' registry check.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DnsNameTest {

    @Test
    public void textToWireAndBack() throws Exception {
        DnsName name = DnsName.fromString("www.Example.com.");
        ByteWriter out = new ByteWriter();
        name.toWire(out);
        byte[] wire = out.toByteArray();
        // The wire form is a series of length-prefixed labels ending in a zero byte: 3 plus www, 7
        // plus example, 3 plus com, then 0, for 17 bytes in all.
        assertArrayEquals(new byte[] {3, 'w', 'w', 'w', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0}, wire);
        DnsName back = new DnsName(new ByteReader(wire));
        assertEquals(name, back);
        // The text comes back lower-cased yet still equals the mixed-case name, so equality here
        // ignores case.
        assertEquals("www.example.com.", back.toString());
    }

    @Test
    public void compressedNamesShareTheirSuffix() throws Exception {
        DnsName first = DnsName.fromString("a.example.com.");
        DnsName second = DnsName.fromString("b.example.com.");
        ByteWriter out = new ByteWriter();
        CompressionMap map = new CompressionMap();
        first.toWireCompressed(out, map);
        int firstLength = out.size();
        second.toWireCompressed(out, map);
        // The first name is written in full: a takes 1+1 bytes, example takes 1+7, com takes 1+3,
        // and the end byte 1, for 15 in all.
        assertEquals(15, firstLength);
        // The second name writes only its own label b (2 bytes), then a 2-byte pointer to
        // example.com., which is already in the map.
        assertEquals(2 + 2, out.size() - firstLength);

        ByteReader in = new ByteReader(out.toByteArray());
        assertEquals(first, new DnsName(in));
        assertEquals(second, new DnsName(in));
        assertEquals(0, in.remaining());
    }

    @Test
    public void badNamesAreRefused() {
        assertThrows(BridgeException.class, () -> DnsName.fromString("a..b"));
        // A 64-character label exceeds the 63-byte limit for one label, and an empty label between
        // two dots is refused as well.
        assertThrows(BridgeException.class, () -> DnsName.fromString("x".repeat(64) + ".com"));
    }

    @Test
    public void forwardPointerIsRefused() {
        // 0xC0 marks a compression pointer, here to offset 5, which lies past the pointer itself,
        // so the reader must refuse it rather than follow it.
        assertThrows(ParseException.class, () -> new DnsName(new ByteReader(new byte[] {(byte) 0xC0, 5})));
    }

    @Test
    public void readerAndWriterBounds() {
        ByteReader reader = new ByteReader(new byte[] {1});
        // One byte cannot supply an unsigned short.
        assertThrows(ParseException.class, reader::readUnsignedShort);
        ByteWriter writer = new ByteWriter(1);
        // 256 is one past the largest value a byte can hold.
        assertThrows(IllegalArgumentException.class, () -> writer.writeByte(256));
        assertThrows(IllegalArgumentException.class, () -> writer.writeShortAt(1, 0));
    }

    @Test
    public void logLevelsCheckTheRegistry() {
        assertTrue(LogLevels.isValidLevel(5));
        assertEquals(false, LogLevels.isValidLevel(3));
        // 3 is in range but not a registered level, so it gives false, while 16 is out of range
        // and throws instead.
        assertThrows(IllegalArgumentException.class, () -> LogLevels.isValidLevel(16));
    }
}
