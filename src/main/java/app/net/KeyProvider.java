package app.net;

import android.content.Context;
import android.text.TextUtils;

// The device's identity for the service: the advertising id, and the first id a vendor's id service gives
public class KeyProvider {
    private final DeviceIdProvider[] providers = {
            new IdServiceClient(), new ProviderIdReader(), new ServiceIdProvider(), new IdIntentFetcher()};

    public String getApiKey(Context context) {
        IdInfoFetcher.IdInfo info = IdInfoFetcher.fetchIdInfo(context);
        return info == null ? null : info.getAdvertisingId();
    }

    public String getDeviceId(Context context) {
        for (DeviceIdProvider provider : providers) {
            String id = provider.fetchId(context);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return null;
    }
}
