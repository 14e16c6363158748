package app.net;

import analytics.AnalyticsConfig;

import apkmanager.stringen.v1.H290d7bba;

public class ConfigValueProvider extends BaseValueProvider {
    private final AnalyticsConfig config;
    private final ConfigFallback fallback;

    public ConfigValueProvider(AnalyticsConfig config, ConfigFallback fallback) {
        this.config = config;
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
        if (AnalyticsConfig.isValueSet(config.getEndpoint())) {
            return config.getEndpoint();
        }
        return config.isSecure() ? null : fallback.getValue();
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
