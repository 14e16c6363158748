package app.net;

import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RemoteConfigClient {
    private static volatile RemoteConfigClient instance = null;
    private ParamsBuilder configSource;
    private DefaultValues defaults;
    private final RequestContext environment;
    private final HttpClient httpClient;
    private Map cachedParams;
    private String apiKey;
    private String deviceId;
    private CountDownLatch readyLatch = null;

    private RemoteConfigClient(RequestContext environment, HttpClient httpClient) {
        this.environment = environment;
        this.httpClient = httpClient;
    }

    public static RemoteConfigClient getInstance(RequestContext environment) {
        if (instance == null) {
            synchronized (RemoteConfigClient.class) {
                if (instance == null) {
                    instance = new RemoteConfigClient(environment, new HttpClient());
                }
            }
        }
        return instance;
    }

    private void applyResponse(HttpResponse response) {
        if (response.isSuccessful()) {
            String configText = response.getPayload().getConfig();
            if (!TextUtils.isEmpty(configText)) {
                ClipEncoding incoming = ClipEncoding.parse(configText);
                ClipEncoding current = environment.getEncoding();
                if (!current.equals(incoming)) {
                    current.merge(incoming);
                    environment.getStore().saveEncoding(current);
                }
                if (!TextUtils.isEmpty(current.getEgid())) {
                    environment.getIdProvider().putId(AppContext.getInstance().getAppId(), current.getEgid());
                }
            }
        }
    }

    private synchronized Map getCachedParams() {
        if (cachedParams == null) {
            cachedParams = configSource.buildParams();
        }
        return cachedParams;
    }

    // Waits up to three seconds for setIdentity once resetLatch was called
    private void applyIdentity(PostPayload request) {
        if (readyLatch != null) {
            try {
                readyLatch.await(3L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        }
        String identity = request.isEncrypted() ? apiKey : deviceId;
        if (identity == null || identity.length() == 0) {
            identity = request.isEncrypted() ? defaults.getApiKey() : defaults.getDeviceId();
        }
        request.setPrefix(identity);
    }

    private void handleStatus(HttpResponse response) {
        if (response.isSuccessful()) {
            int code = response.getPayload().getCode();
            if (code == 1 || code == 15) {
                environment.getStore().setBlocked(true);
            }
        }
    }

    private Map buildParams() {
        Map params = new HashMap(getCachedParams());
        ClipEncoding clipData = environment.getEncoding();
        IdProvider idProvider = environment.getIdProvider();
        String appId = AppContext.getInstance().getAppId();
        String egid = TextUtils.isEmpty(clipData.getEgid()) ? idProvider.getId(appId) : clipData.getEgid();
        params.put(H290d7bba._se_v1("")
                .intern(), egid);
        String timeNow = String.valueOf(System.currentTimeMillis());
        params.put(H290d7bba._se_v1("")
                .intern(), timeNow);
        return params;
    }

    public String fetchValue(String key) {
        SimpleRequest request = new SimpleRequest(key);
        return httpClient.execute(request, 3000).getBody();
    }

    public HttpResponse post(Map body) {
        PostPayload pr = new PostPayload(true, H290d7bba._se_v1("")
                .intern());
        pr.setBodyParams(body);
        return send(pr);
    }

    public HttpResponse send(PostPayload request) {
        if (environment.getStore().isBlocked()) {
            return new HttpResponse(new Exception(H290d7bba._se_v1("")
                    .intern()));
        }
        request.setParams(buildParams());
        applyIdentity(request);
        HttpResponse response = httpClient.execute(request, 5000);
        applyResponse(response);
        handleStatus(response);
        if (response.isRejected()) {
            defaults.clear();
        }
        return response;
    }

    public void resetLatch() {
        readyLatch = new CountDownLatch(1);
    }

    public void setIdentity(String apiKey, String deviceId) {
        this.apiKey = apiKey;
        this.deviceId = deviceId;
        CountDownLatch latch = this.readyLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    public void setDefaults(DefaultValues defaults) {
        this.defaults = defaults;
    }

    public void setSource(ParamsBuilder configSource) {
        this.configSource = configSource;
    }

    public HttpResponse queryByKey(String key) {
        TextPayload req = new TextPayload(false, H290d7bba._se_v1("")
                .intern());
        req.setBody(key);
        return send(req);
    }

    public HttpResponse postAuthorized(Map body) {
        PostPayload pr = new PostPayload(true, H290d7bba._se_v1("")
                .intern());
        pr.setBodyParams(body);
        return send(pr);
    }

    public HttpResponse postPublic(Map body) {
        PostPayload pr = new PostPayload(false, H290d7bba._se_v1("")
                .intern());
        pr.setBodyParams(body);
        return send(pr);
    }

}
