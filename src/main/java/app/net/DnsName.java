/*
 * Holds a DNS domain name as length-prefixed wire labels in one byte array capped at 255 bytes. A
 * name can be built in three ways: by parsing a wire message and following compression pointers,
 * by parsing presentation text with escapes and an optional origin, or by taking a suffix of
 * another name. All builders grow the array through appendWireLabels or allocateLabel, which also
 * record label offsets in a packed long. Comparison, equality and hashing ignore ASCII letter
 * case. Output goes to text, to lower-cased wire form, or to wire form with suffix compression
 * through a CompressionMap.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.io.Serializable;
import java.util.Arrays;

public class DnsName implements Serializable, Comparable {

    /**
     * One zero-length label, the terminator that makes a name absolute; ROOT uses this array as
     * its data.
     */
    private final static byte[] ROOT_LABEL = new byte[] {(byte)0};

    /**
     * A single label of length 1 holding '*', in the same length-prefixed form as data.
     */
    private final static byte[] WILDCARD_LABEL = new byte[] {(byte)1, (byte)'*'};

    // Maps every byte to its ASCII lower-case form.
    private final static byte[] LOWER_CASE = new byte[256];
    static {
        // Only 'A'..'Z' change, e.g. index 65 maps to 97; bytes 128..255 are stored as negative
        // bytes, so callers index with b & 0xFF and mask the result again when they need an
        // unsigned value.
        for (int i = 0; i < LOWER_CASE.length; i++) {
            if (i >= 'A' && i <= 'Z') {
                LOWER_CASE[i] = (byte)('a' + (i - 'A'));
            } else {
                LOWER_CASE[i] = (byte)i;
            }
        }
    }

    /**
     * Labels in wire order, each a length byte followed by that many bytes, ending with a zero
     * byte when the name is absolute; never longer than 255 bytes. Arrays may be shared through
     * copyFrom, and the append methods always allocate a fresh array before writing.
     */
    private byte[] data;

    // Offsets of labels 1..8 into data, one byte per label.
    private long offsets;

    /**
     * Counts the root label too; label 0 always starts at offset 0, labels 1..8 come from offsets,
     * and later ones are found by walking from label 8.
     */
    private int labelCount;

    /**
     * Cached hashCode result, where 0 means not yet computed; it is excluded from serialization
     * and from copyFrom.
     */
    private transient int hash;

    private DnsName() {}

    /**
     * Reads labels until a zero length byte, appending each one to data. The top two bits of each
     * length byte pick the case: 00 is a plain label of up to 63 bytes, 11 is a compression
     * pointer, and 01 or 10 are rejected. After a jump, the reader returns to the mark set at the
     * first pointer, just past that pointer's two bytes, ready for whatever follows the name.
     */
    public DnsName(ByteReader in) throws ParseException {
        boolean seenRedirection = false;
        byte[] word = new byte[64];
        boolean last = false;
        while (!last) {
            int len = in.readUnsignedByte();
            switch (len & 0xC0) {
                case 0:
                    if (len == 0) {
                        appendWireLabels(ROOT_LABEL, 0, 1);
                        last = true;
                    } else {
                        // word holds one label in wire form, length byte first, so
                        // appendWireLabels can copy it unchanged; 64 bytes fit the largest length,
                        // 63.
                        word[0] = (byte) len;
                        in.readBytesInto(word, 1, len);
                        appendWireLabels(word, 0, 1);
                    }
                    break;
                case 0xC0: {
                    // compression pointer to an earlier position
                    int newPos = in.readUnsignedByte() + ((len & ~0xC0) << 8);
                    // The 14-bit offset joins the low six bits of the first byte with the second,
                    // e.g. bytes C0 0C give 12. The target must lie before the pointer's first
                    // byte (position - 2), so forward and self references are refused.
                    if (newPos < in.position() - 2) {
                        // Only the first jump is marked, because the caller must resume after the
                        // first pointer, not after any later one.
                        if (!seenRedirection) {
                            in.mark();
                            seenRedirection = true;
                        }
                        in.seek(newPos);
                    } else {
                        throw new ParseException(H290d7bba._se_v1("")
                                .intern());
                    }
                    break;
                }
                default:
                    throw new ParseException(H290d7bba._se_v1("")
                            .intern());
            }
        }
        if (seenRedirection) in.reset();
    }

    public DnsName(DnsName theName, int startLabel) {
        if (startLabel > theName.labelCount) {
            throw new IllegalArgumentException(H290d7bba._se_v1("")
                    .intern());
        } else if (startLabel == theName.labelCount) {
            copyFrom(EMPTY, this);
        } else {
            labelCount = theName.labelCount - startLabel;
            data = Arrays.copyOfRange(theName.data, theName.labelOffset(startLabel), theName.data.length);
            int base = theName.labelOffset(startLabel);
            // Only labels 1..8 have packed slots; i stays below labelCount, so the source is never
            // asked for a label past its range.
            for (int i = 1; i < 9 && i < labelCount; i++) {
                setOffset(i, theName.labelOffset(i + startLabel) - base);
            }
        }
    }

    /**
     * Label 0 is always 0, even for a name with no labels; any other index must be below
     * labelCount. Labels past 8 cost a walk: it starts at label 8's packed offset, and each step
     * skips a length byte plus that many bytes.
     */
    private int labelOffset(int label) {
        if (label == 0) {
            return 0;
        }
        if (label < 1 || label >= labelCount) {
            throw new IllegalArgumentException(H290d7bba._se_v1("")
                    .intern());
        }
        if (label < 9) return (int)(offsets >>> ((label - 1) * 8)) & 0xFF;
        int offset = (int)(offsets >>> 56) & 0xFF;
        for (int i = 8; i < label; i++) {
            offset += data[offset] + 1;
        }
        return offset;
    }

    /**
     * Control bytes, space, DEL and bytes of 128 or more become a backslash plus a decimal value,
     * zero-padded for 10..99, so 32 prints as \032. The listed special characters get a backslash
     * in front.
     */
    private String formatLabel(byte[] array, int offset) {
        StringBuilder sb = new StringBuilder();
        int start = offset+1;
        int end = start + array[offset];
        for (int i = start; i < end; i++) {
            int b = array[i] & 0xFF;
            if (b <= ' ' || b >= 127) {
                sb.append('\\');
                if (b < 10) {
                    sb.append(H290d7bba._se_v1("").intern());
                } else if (b < 100) {
                    sb.append('0');
                }
                sb.append(b);
            } else {
                if (b == '"' || b == '(' || b == ')' || b == '.' || b == ';' || b == '\\' || b == '@' || b == '$') {
                    sb.append('\\');
                }
                sb.append((char)b);
            }
        }
        return sb.toString();
    }

    /**
     * Parses presentation text. The empty string throws, and two special spellings short-circuit
     * to the origin (or EMPTY) or to ROOT. Otherwise characters collect into tmp one label at a
     * time, and each unescaped dot flushes the label through appendText.
     */
    public DnsName(String name, DnsName origin) throws BridgeException {
        if (name.equals("")) {
            throw new BridgeException(H290d7bba._se_v1("").intern());
        } else if (name.equals(H290d7bba._se_v1("").intern())) {
            if (origin == null) {
                copyFrom(EMPTY, this);
            } else {
                copyFrom(origin, this);
            }
            return;
        } else if (name.equals(H290d7bba._se_v1("").intern())) {
            copyFrom(ROOT, this);
            return;
        }
        // tmp holds the current label, up to the 63-byte wire limit, and wl is its length. ws is
        // -1 only while the label is still empty. newb and tempByte track the digits of a pending
        // \DDD escape.
        char[] tmp = new char[63];
        int wl = 0;
        boolean escaped = false;
        int ws = -1;
        int tempByte = 0;
        int newb = 0;
        for (int i = 0; i < name.length(); i++) {
            char b = name.charAt(i);
            // Each character is later narrowed to one byte, so values above 255 cannot be stored.
            if (b > 255) {
                throw new BridgeException(name,
                        H290d7bba._se_v1("")
                        .intern());
            }
            if (escaped) {
                // \DDD escape: up to three decimal digits
                if (b >= '0' && b <= '9' && newb < 3) {
                    newb++;
                    tempByte = tempByte * 10 + (b - '0');
                    // Values over 255, such as \256, are rejected; until the third digit arrives,
                    // the loop moves on without storing anything.
                    if (tempByte > 255) {
                        throw new BridgeException(name, H290d7bba._se_v1("").intern());
                    } else if (newb < 3) {
                        continue;
                    }
                    // After the third digit, the decoded value, e.g. 65 from \065, is stored like
                    // an ordinary character.
                    b = (char) tempByte;
                } else if (newb > 0 && newb < 3) {
                    throw new BridgeException(name, H290d7bba._se_v1("").intern());
                }
                if (wl >= 63) {
                    throw new BridgeException(name, H290d7bba._se_v1("")
                            .intern());
                }
                ws = wl;
                tmp[wl++] = b;
                escaped = false;
            } else if (b == '\\') {
                newb = 0;
                escaped = true;
                tempByte = 0;
            } else if (b == '.') {
                // Refuses an empty label, as from a leading dot or two dots in a row.
                if (ws == -1) {
                    throw new BridgeException(name,
                            H290d7bba._se_v1("")
                            .intern());
                }
                appendText(name, tmp, wl);
                ws = -1;
                wl = 0;
            } else {
                if (ws == -1) {
                    ws = i;
                }
                if (wl >= 63) {
                    throw new BridgeException(name, H290d7bba._se_v1("")
                            .intern());
                }
                tmp[wl++] = b;
            }
        }
        // Text ending inside an escape, such as a trailing backslash or \12, is incomplete.
        if (newb > 0 && newb < 3 || escaped) {
            throw new BridgeException(name, H290d7bba._se_v1("").intern());
        }
        boolean nameComplete;
        // ws still at -1 means the text ended with a dot, so the name is closed with the root
        // label and is absolute; otherwise the last label is added and the name stays relative.
        if (ws == -1) {
            appendBytes(name, ROOT_LABEL, 1);
            nameComplete = true;
        } else {
            appendText(name, tmp, wl);
            nameComplete = false;
        }
        // A relative name takes on all of origin's labels and becomes absolute only if origin is.
        if (origin != null && !nameComplete) {
            nameComplete = origin.isAbsolute();
            appendBytes(name, origin.data, origin.labelCount);
        }
        // A relative name already at 255 bytes is refused: the 255-byte cap enforced by the append
        // methods leaves no room for the one-byte root label.
        if (!nameComplete && getWireLength() == 255) {
            throw new BridgeException(name,
                    H290d7bba._se_v1("")
                    .intern());
        }
    }

    public static DnsName fromString(String s) throws BridgeException {
        return fromStringOrigin(s, null);
    }

    /**
     * The special spellings return shared instances (origin itself, EMPTY or ROOT) instead of
     * building a new name.
     */
    public static DnsName fromStringOrigin(String s, DnsName origin) throws BridgeException {
        if (s.equals(H290d7bba._se_v1("").intern())) {
            return origin == null ? EMPTY : origin;
        }
        if (s.equals(H290d7bba._se_v1("").intern())) {
            return ROOT;
        }
        return new DnsName(s, origin);
    }

    /**
     * Label 1 uses bits 0..7 and label 8 uses bits 56..63. Label 0 is implied, and labels from 9
     * up are found by walking, so both are ignored. The mask clears the slot before the new value
     * goes in. Offsets stay below 256 because data never exceeds 255 bytes.
     */
    private void setOffset(int label, int offset) {
        if (label == 0) return;
        if (label >= 9) return;
        long mask = 0xFFL << ((label - 1) * 8);
        offsets = (offsets & ~mask) | ((long)offset << ((label - 1) * 8));
    }

    /**
     * Turns a length overflow into a BridgeException carrying the text being parsed.
     */
    private void appendBytes(String name, byte[] b, int labelc) throws BridgeException {
        try {
            appendWireLabels(b, 0, labelc);
        } catch (OverflowException e) {
            throw new BridgeException(name,
                    H290d7bba._se_v1("")
                    .intern());
        }
    }

    private void appendText(String name, char[] label, int len) throws BridgeException {
        try {
            appendChars(label, len);
        } catch (OverflowException e) {
            throw new BridgeException(name,
                    H290d7bba._se_v1("")
                    .intern(), e);
        }
    }

    /**
     * Shares src's array instead of copying it; later appends on dest build a new array, so src is
     * left unchanged. hash is not copied and is recomputed on demand.
     */
    private static void copyFrom(DnsName src, DnsName dest) {
        dest.data = src.data;
        dest.offsets = src.offsets;
        dest.labelCount = src.labelCount;
    }

    /**
     * A first pass sums the label sizes (length byte plus content) so the 255-byte limit is
     * checked before anything changes. Then the array is regrown, the bytes are copied, and
     * offsets are recorded for any new labels that land in slots 1..8. E.g. appending ROOT_LABEL
     * to an empty name gives data {0} and one label.
     */
    private void appendWireLabels(byte[] label, int offset, int labelCount) throws OverflowException {
        int off = this.data == null ? 0 : this.data.length;
        int dl = 0;
        int pos = offset;
        for (int i = 0; i < labelCount; i++) {
            byte len = label[pos];
            dl += 1 + len;
            pos += 1 + len;
        }
        int newlen = off + dl;
        if (newlen > 255) {
            throw new OverflowException();
        }
        byte[] newdata;
        if (this.data != null) {
            newdata = Arrays.copyOf(this.data, newlen);
        } else {
            newdata = new byte[newlen];
        }
        System.arraycopy(label, offset, newdata, off, dl);
        this.data = newdata;
        int toffset = off;
        for (int i = 0; i < labelCount; i++) {
            if (i + this.labelCount < 9) {
                setOffset(i + this.labelCount, toffset);
            }
            toffset += newdata[toffset] + 1;
        }
        this.labelCount += labelCount;
    }

    private void appendChars(char[] str, int len) throws OverflowException {
        int pos = allocateLabel(len);
        for (int i = 0; i < len; i++) {
            this.data[pos + i] = (byte)str[i];
        }
    }

    /**
     * Returns the index of the first content byte for the caller to fill. Throws
     * OverflowException, before changing anything, if the total would pass 255.
     */
    private int allocateLabel(int len) throws OverflowException {
        int off = this.data == null ? 0 : this.data.length;
        int newlen = off + 1 + len;
        if (newlen > 255) {
            throw new OverflowException();
        }
        byte[] newdata;
        if (this.data != null) {
            newdata = Arrays.copyOf(this.data, newlen);
        } else {
            newdata = new byte[newlen];
        }
        newdata[off] = (byte) len;
        this.data = newdata;
        if (labelCount < 9) {
            setOffset(labelCount, off);
        }
        labelCount++;
        return off + 1;
    }

    /**
     * Length bytes must match exactly, while content compares without ASCII case. It reads exactly
     * this.labelCount labels from the other array, so the caller must first make sure both names
     * have the same count.
     */
    private boolean labelsEqual(byte[] labels, int lab) {
        int bpos = 0;
        for (int i = 0; i < labelCount; i++) {
            byte len = data[bpos++];
            if (len != labels[lab++]) {
                return false;
            }
            for (int j = 0; j < len; j++) {
                if (LOWER_CASE[data[bpos++] & 0xFF] !=
                        LOWER_CASE[labels[lab++] & 0xFF]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Orders names from the rightmost label leftwards. Bytes compare as unsigned values without
     * case, a label that is a prefix of the other sorts first, and if all shared labels match, the
     * name with fewer labels is smaller. E.g. a.com. and b.com. agree on the root and on com, then
     * 'a' - 'b' gives -1.
     */
    public int compareNames(DnsName other) {
        if (this == other){
            return 0;
        }
        int labels = Math.min(labelCount, other.labelCount);
        for (int i = 1; i <= labels; i++) {
            int our_offset = labelOffset(labelCount - i);
            int other_offset = other.labelOffset(other.labelCount - i);
            byte our_len = data[our_offset];
            byte other_len = other.data[other_offset];
            for (int j = 0; j < our_len && j < other_len; j++) {
                int our_b = LOWER_CASE[data[j + our_offset + 1] & 0xFF] & 0xFF;
                int other_b = LOWER_CASE[other.data[j + other_offset + 1] & 0xFF] &
                        0xFF;
                if (our_b != other_b){
                    return our_b - other_b;
                }
            }
            if (our_len != other_len){
                return our_len - other_len;
            }
        }
        return labelCount - other.labelCount;
    }

    public String formatName(boolean includeDot) {
        if (labelCount == 0) {
            return H290d7bba._se_v1("").intern();
        }
        if (labelCount == 1 && data[0] == 0) {
            return H290d7bba._se_v1("").intern();
        }
        StringBuilder sb = new StringBuilder();
        int offset = 0;
        for (int i = 0; i < labelCount; i++) {
            byte len = data[offset];
            if (len != 0) {
                if (i > 0) sb.append('.');
                sb.append(formatLabel(data, offset));
                offset += len + 1;
            } else if (includeDot) {
                break;
            } else {
                sb.append('.');
                break;
            }
        }
        return sb.toString();
    }

    @Override
    public int compareTo(Object other) {
        return compareNames((DnsName)other);
    }

    /**
     * Checks label count first, then the cached case-insensitive hash, then compares byte by byte;
     * names that differ only in letter case are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DnsName)) {
            return false;
        }
        DnsName otherName = (DnsName)other;
        if (otherName.labelCount != labelCount) {
            return false;
        }
        if (otherName.hashCode() != hashCode()) {
            return false;
        }
        return labelsEqual(otherName.data, 0);
    }

    /**
     * Folds every byte of data, length bytes included, in lower-case form as code = 9 * code +
     * byte. A result of 0 looks the same as not yet computed, so names hashing to 0, like ROOT and
     * EMPTY, recompute on each call.
     */
    @Override
    public int hashCode() {
        int code = hash;
        if (code != 0) {
            return code;
        }
        for (int i = labelOffset(0); i < data.length; i++) {
            code += (code << 3) + (LOWER_CASE[data[i] & 0xFF] & 0xFF);
        }
        hash = code;
        return hash;
    }

    public void toWire(ByteWriter out) {
        out.writeBytes(toBytes());
    }

    public void toWireCompressed(ByteWriter out, CompressionMap target) {
        if (!isAbsolute()) {
            throw new IllegalArgumentException(H290d7bba._se_v1("")
                    .intern());
        }
        for (int i = 0; i < labelCount - 1; i++) {
            DnsName tname;
            if (i == 0) {
                tname = this;
            } else {
                tname = new DnsName(this, i);
            }
            int pos = (target != null) ? target.get(tname) : -1;
            if (pos >= 0) {
                out.writeShort(0xC000 | pos);
                return;
            }
            if (target != null) {
                target.add(out.size(), tname);
            }
            int off = labelOffset(i);
            out.writeBytesRange(data, off, data[off]+1);
        }
        out.writeByte(0);
    }

    /**
     * canonBlock true writes the lower-cased, uncompressed form; false writes the compressed form
     * through c, which requires an absolute name.
     */
    public void toWireCanonical(ByteWriter out, CompressionMap c, boolean canonBlock) {
        if (canonBlock) {
            toWire(out);
        } else {
            toWireCompressed(out, c);
        }
    }

    public boolean isAbsolute() {
        if (labelCount == 0) {
            return false;
        }
        return data[labelOffset(labelCount-1)] == 0;
    }

    public short getWireLength() {
        if (labelCount == 0) {
            return 0;
        }
        return (short)data.length;
    }

    /**
     * Letters inside label content are lower-cased; length bytes are copied unchanged, since the
     * walk reads them apart from content.
     */
    public byte[] toBytes() {
        if (labelCount == 0) {
            return new byte[0];
        }
        byte[] out = new byte[data.length];
        int wpos = 0, rpos = 0;
        for (int i = 0; i < labelCount; i++) {
            byte len = data[rpos++];
            out[wpos++] = len;
            for (int j = 0; j < len; j++) {
                out[wpos++] = LOWER_CASE[data[rpos++] & 0xFF];
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return formatName(false);
    }

    /**
     * Exactly one zero-length label: an absolute name with no text labels.
     */
    public static final DnsName ROOT;

    /**
     * No labels and empty data; not absolute.
     */
    public static final DnsName EMPTY;

    private static final DnsName WILDCARD;

    static {
        ROOT = new DnsName();
        ROOT.data = ROOT_LABEL;
        ROOT.labelCount = 1;

        EMPTY = new DnsName();
        EMPTY.data = new byte[0];

        WILDCARD = new DnsName();
        WILDCARD.data = WILDCARD_LABEL;
        WILDCARD.labelCount = 1;
    }
}
