package app.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// What the session start sends, gathered until UploadTask takes it
public class RequestQueue {
    private final List<ParamProvider> items = new ArrayList<>();

    public synchronized void enqueue(ConfigRequest request) {
        items.add(request);
    }

    public synchronized void add(RotatingKeys keys) {
        items.add(keys);
    }

    public synchronized Map drain() {
        Map params = new HashMap();
        for (ParamProvider item : items) {
            params.putAll(item.buildParams());
        }
        items.clear();
        return params;
    }
}
