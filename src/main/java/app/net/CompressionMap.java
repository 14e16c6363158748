package app.net;

import java.util.HashMap;
import java.util.Map;

// Positions of the names already written, for compression pointers
public class CompressionMap {
    private static final int MAX_POINTER = 0x3FFF;

    private final Map<DnsName, Integer> positions = new HashMap<>();

    public void add(int pos, DnsName name) {
        if (pos > MAX_POINTER) {
            return;
        }
        positions.putIfAbsent(name, pos);
    }

    public int get(DnsName name) {
        Integer pos = positions.get(name);
        return pos == null ? -1 : pos;
    }
}
