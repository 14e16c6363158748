package app.net;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsConfig;

// The session start's own params: its session and the config the app started the SDK with
public class ConfigRequest implements ParamProvider {
    private final String sessionInfo;
    private final AnalyticsConfig config;

    public ConfigRequest(String sessionInfo, AnalyticsConfig config) {
        this.sessionInfo = sessionInfo;
        this.config = config;
    }

    @Override
    public Map buildParams() {
        Map params = new HashMap();
        params.put("session", sessionInfo);
        params.put("appName", config.getAppName());
        params.put("version", config.getVersion());
        params.put("debug", String.valueOf(config.isDebug()));
        return params;
    }
}
