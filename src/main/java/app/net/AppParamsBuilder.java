package app.net;

import java.util.HashMap;
import java.util.Map;

// The params every request carries: the device's, then the app key and process the SDK runs in
public class AppParamsBuilder extends ParamsBuilder {
    public AppParamsBuilder(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    protected Map extraParams() {
        Map params = new HashMap();
        params.put("appKey", paramStore.getAppId());
        params.put("process", paramStore.getProcessName());
        return params;
    }
}
