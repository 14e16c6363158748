package app.net;

import java.util.Map;

// A value the session start sends under its key; a required one that is missing is logged by name
public abstract class BaseValueProvider {
    protected abstract String getName();

    protected abstract String getKey();

    protected abstract String loadValue();

    public abstract boolean isRequired();

    public void addTo(Map params) {
        String value = loadValue();
        if (value != null) {
            params.put(getKey(), value);
        } else if (isRequired() && Log.enabled) {
            Log.warn("Missing value", getName());
        }
    }
}
