package app.net;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// Names for numeric codes; mode 1 keeps names as given, 2 upper-cases and 3 lower-cases them
public class CodeRegistry {
    private final String description;
    private final int mode;
    private final Map<Integer, String> names = new HashMap<>();
    private int capacity = Integer.MAX_VALUE;
    private String defaultName;
    private boolean includeCode;

    public CodeRegistry(String description, int mode) {
        this.description = description;
        this.mode = mode;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = normalize(defaultName);
    }

    public void setIncludeCode(boolean includeCode) {
        this.includeCode = includeCode;
    }

    public void register(int code, String name) {
        check(code);
        names.put(code, normalize(name));
    }

    public String nameOf(int code) {
        check(code);
        String name = names.get(code);
        if (name != null) {
            return name;
        }
        if (defaultName != null) {
            return includeCode ? defaultName + code : defaultName;
        }
        return Integer.toString(code);
    }

    public void check(int code) {
        if (code < 0 || code > capacity) {
            throw new IllegalArgumentException(description + " " + code + " is out of range");
        }
    }

    private String normalize(String name) {
        if (mode == 2) {
            return name.toUpperCase(Locale.ROOT);
        }
        if (mode == 3) {
            return name.toLowerCase(Locale.ROOT);
        }
        return name;
    }
}
