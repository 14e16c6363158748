package app.net;

import analytics.AnalyticsConfig;

import apkmanager.stringen.v1.H290d7bba;

public class ConfigValueProvider extends BaseValueProvider {
    private final AnalyticsConfig preferences;
    private final ConfigFallback fallback;

    public ConfigValueProvider(AnalyticsConfig preferences, ConfigFallback fallback) {
        this.preferences = preferences;
        this.fallback = fallback;
    }

    @Override
    protected String getName() {
        return H290d7bba._se_v1("")
                .intern();
    }

    @Override
    protected String getKey() {
        return H290d7bba._se_v1("")
                .intern();
    }

    @Override
    protected String loadValue() {
        if (AnalyticsConfig.isValueSet(preferences.getEndpoint())) {
            return preferences.getEndpoint();
        }
        return (preferences.isSecure()) ? null : fallback.getValue();
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
