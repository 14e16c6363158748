package app.net;

import android.content.Context;

import java.util.UUID;

// The RequestContext Tracker creates: one per initialized SDK, over the application context
public class RequestDispatcher implements RequestContext {
    private final Context context = AppContext.getInstance().getContext();
    private final Connectivity connectivity = new Connectivity(context);
    private final Policy policy = new Policy();
    private final PrefsStore prefs = new PrefsStore(context);
    private final ClipEncoding encoding = prefs.loadEncoding();
    private final IdProvider idProvider = new IdProvider(context);
    private final DefaultValues defaults = new DefaultValues(context);
    private final RequestQueue queue = new RequestQueue();
    private final String sessionInfo = UUID.randomUUID().toString();
    private final RemoteConfigClient configClient;
    private volatile String data;

    public RequestDispatcher() {
        configClient = RemoteConfigClient.getInstance(this);
        configClient.setDefaults(defaults);
        configClient.setSource(new AppParamsBuilder(new DeviceInfo(context)));
    }

    @Override public Connectivity getConnectivity() { return connectivity; }

    @Override public Policy getPolicy() { return policy; }

    @Override public RemoteConfigClient getConfigClient() { return configClient; }

    @Override public PrefsStore getPrefs() { return prefs; }

    @Override public ClipEncoding getEncoding() { return encoding; }

    @Override public PrefsStore getStore() { return prefs; }

    @Override public IdProvider getIdProvider() { return idProvider; }

    @Override public DefaultValues getDefaults() { return defaults; }

    @Override public RequestQueue getQueue() { return queue; }

    @Override public String getSessionInfo() { return sessionInfo; }

    @Override public String getData() { return data; }

    @Override public void setData(String data) { this.data = data; }
}
