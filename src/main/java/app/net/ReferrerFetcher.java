package app.net;

import android.content.Context;

// Fetches the device's identity in the background; requests wait up to three seconds for it, then use the stored one
public class ReferrerFetcher implements Runnable {
    private final RequestContext context;
    private final KeyProvider keyProvider;

    public ReferrerFetcher(RequestContext context, KeyProvider keyProvider) {
        this.context = context;
        this.keyProvider = keyProvider;
    }

    public void execute() {
        context.getConfigClient().resetLatch();
        new Thread(this).start();
    }

    @Override
    public void run() {
        Context appContext = AppContext.getInstance().getContext();
        String apiKey = keyProvider.getApiKey(appContext);
        String deviceId = keyProvider.getDeviceId(appContext);
        if (apiKey != null || deviceId != null) {
            context.getDefaults().save(apiKey, deviceId);
        }
        context.getConfigClient().setIdentity(apiKey, deviceId);
    }
}
