package app.net;

import android.text.TextUtils;

import java.util.Map;

// An id the session start sends when its source is supported; it goes under both its names, as the service reads either
public abstract class BaseIdSource {
    public abstract boolean isSupported();

    protected abstract String getPrimaryId();

    protected abstract String getSecondaryId();

    protected abstract String resolveId();

    public void addTo(Map params) {
        if (!isSupported()) {
            return;
        }
        String id = resolveId();
        if (!TextUtils.isEmpty(id)) {
            params.put(getPrimaryId(), id);
            params.put(getSecondaryId(), id);
        }
    }
}
