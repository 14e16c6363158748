package app.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsConfig;

// The session start's ids and values, from the app's config, its install referrer and their fallbacks
public class ConfigSourceImpl implements ParamProvider {
    private final BaseIdSource[] idSources;
    private final BaseValueProvider[] valueProviders;

    public ConfigSourceImpl(Context context, AnalyticsConfig config) {
        ConfigFallback fallback = new ConfigFallback(context);
        idSources = new BaseIdSource[] {new ContextIdLookup(context), new ProviderLookupTask(config, fallback)};
        valueProviders = new BaseValueProvider[] {new ConfigValueProvider(config, fallback)};
    }

    @Override
    public Map buildParams() {
        Map params = new HashMap();
        for (BaseIdSource source : idSources) {
            source.addTo(params);
        }
        for (BaseValueProvider provider : valueProviders) {
            provider.addTo(params);
        }
        return params;
    }
}
