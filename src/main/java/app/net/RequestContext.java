package app.net;

// The SDK's shared state that Tracker, its tasks and the event handler work with
public interface RequestContext {
    Connectivity getConnectivity();

    Policy getPolicy();

    RemoteConfigClient getConfigClient();

    PrefsStore getPrefs();

    ClipEncoding getEncoding();

    PrefsStore getStore();

    IdProvider getIdProvider();

    DefaultValues getDefaults();

    RequestQueue getQueue();

    String getSessionInfo();

    String getData();

    void setData(String data);
}
