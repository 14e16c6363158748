/*
 * Drives Tracker and its RequestDispatcher under Robolectric through config requests, response
 * parsing, wake-up links, clipboard-token requests, emulator detection and RemoteConfigClient's
 * handling of server answers. setUp hands AppContext the test application and an app key, clears
 * RemoteConfigClient's static instance and builds a fresh Tracker by reflection. Async results
 * come through listeners that store into an AtomicReference and count down a latch. Network
 * answers come from HttpClientTest.serveOnce on a loopback socket.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import analytics.Analytics;
import analytics.IntentChecker;
import callback.InstallListener;
import callback.WakeUpAdapter;
import model.ParsedResult;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private Application app;
    private Tracker tracker;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        AppContext.getInstance().setAppKey("key-1");
        // Nulling the static field keeps a client left from an earlier test from being reused.
        ReflectionHelpers.setStaticField(RemoteConfigClient.class, "instance", null);
        tracker = ReflectionHelpers.callConstructor(Tracker.class);
    }

    /**
     * Waits at most 10 s, so a callback that never fires fails the assertion instead of hanging
     * the run.
     */
    private static ParsedResult await(CountDownLatch latch, AtomicReference<ParsedResult> got) throws Exception {
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        return got.get();
    }

    @Test
    public void startNeedsTheManifestsAppKey() {
        AtomicReference<ParsedResult> got = new AtomicReference<>();
        // The callback keeps its second argument, the error. got is read with no waiting, so
        // requestConfig must call it at once.
        Analytics.requestConfig((result, error) -> got.set(error), 5);
        assertEquals("NOT_INITIALIZED", got.get().getSecond());
        assertFalse(Analytics.handleIntent(new Intent(Intent.ACTION_MAIN), null));
        try {
            // Without an app key in the manifest meta-data, initFromContext throws
            // IllegalArgumentException.
            Analytics.initFromContext(app);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Bundle metaData = new Bundle();
        metaData.putString("app.net.AppKey", "key-2");
        // The meta-data is written straight into the package info Robolectric keeps, so
        // getMetaText reads it with no reinstall.
        Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("key-2", MetaDataReader.getMetaText(app));
    }

    @Test
    public void installDataReachesTheCallback() throws Exception {
        ((RequestDispatcher) ReflectionHelpers.getField(tracker, "dispatcher")).setData("{\"\":\"channel-7\"}");
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<ParsedResult> got = new AtomicReference<>();
        tracker.fetchConfig(false, 5, new InstallListener() {
            @Override
            public void onInstall(ParsedResult result) {
                got.set(result);
                latch.countDown();
            }
        });
        ParsedResult result = await(latch, got);
        assertFalse(result.isError());
        assertEquals("channel-7", result.getFirst());
    }

    @Test
    public void parseResponseReadsItsKeysAndRefusesBadJson() throws Exception {
        // Empty text gives an invalid result without throwing, while malformed text throws
        // JSONException below.
        assertFalse(tracker.parseResponse("").isValid());
        ParsedResult parsed = tracker.parseResponse("{\"\":\"v\"}");
        assertEquals("v", parsed.getFirst());
        // Both fields come from the same key here, so one value fills both.
        assertEquals("v", parsed.getSecond());
        try {
            tracker.parseResponse("not json");
            fail();
        } catch (JSONException expected) {
        }
        AtomicReference<ParsedResult> got = new AtomicReference<>();
        // ResponseForwarder catches the parse failure and passes on an error result whose second
        // field is PARSE_ERROR.
        new ResponseForwarder(tracker, (result, error) -> got.set(error)).onResult(Result.success("not json"));
        assertTrue(got.get().isError());
        assertEquals("PARSE_ERROR", got.get().getSecond());
    }

    @Test
    public void wakeUpLinkOfAnUnknownPathAnswersAnError() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a/b/c"));
        // canHandle accepts a VIEW intent that carries a URI and refuses an empty intent.
        assertTrue(IntentChecker.canHandle(link));
        assertFalse(IntentChecker.canHandle(new Intent()));
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<ParsedResult> got = new AtomicReference<>();
        // The three-segment path is not recognized, so the callback gets an error whose second
        // field is "unknown".
        tracker.requestFromIntent(link, new WakeUpAdapter() {
            @Override
            public void onWakeUp(ParsedResult result) {
                got.set(result);
                latch.countDown();
            }
        });
        ParsedResult result = await(latch, got);
        assertTrue(result.isError());
        assertEquals("unknown", result.getSecond());
    }

    /**
     * Runs a UriRequestTask with no URI and records which callbacks fire, in order: onSuccess adds
     * "token ", onFailure adds "no token ", and onResult adds the error text. The latch waits only
     * on onResult, which the expected strings show comes last.
     */
    private String clipTokenOutcome() throws Exception {
        StringBuilder outcome = new StringBuilder();
        CountDownLatch latch = new CountDownLatch(1);
        new UriRequestTask(ReflectionHelpers.getField(tracker, "dispatcher"), null, new RequestCallback() {
            @Override public void onResult(Result result) {
                outcome.append(result.getError());
                latch.countDown();
            }

            @Override public void onSuccess(String endpoint) {
                outcome.append("token ");
            }

            @Override public void onFailure(String endpoint) {
                outcome.append("no token ");
            }
        }).execute();
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        return outcome.toString();
    }

    @Test
    public void linkWithoutAUriSendsTheClipboardTokenOrSaysItHasNone() throws Exception {
        assertEquals("token unknown", clipTokenOutcome());
        // Wrapping the context so the clipboard service is null drives the branch with no token.
        AppContext.getInstance().setContext(new ContextWrapper(app) {
            @Override public Object getSystemService(String name) {
                return Context.CLIPBOARD_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        });
        assertEquals("no token unknown", clipTokenOutcome());
    }

    @Test
    public void simulatorIsToldByTheBuild() {
        assertFalse(IntentChecker.isSimulator(app));
        String fingerprint = Build.FINGERPRINT;
        // An emulator-style fingerprint turns isSimulator true. The finally restores it because
        // Build fields are static and shared with later tests.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "generic/sdk_phone/generic");
        try {
            assertTrue(IntentChecker.isSimulator(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", fingerprint);
        }
    }

    @Test
    public void sendStoresTheConfigClearsRejectedDefaultsAndStopsOnceBlocked() throws Exception {
        RequestDispatcher dispatcher = ReflectionHelpers.getField(tracker, "dispatcher");
        RemoteConfigClient client = dispatcher.getConfigClient();
        // Saved defaults let the 403 answer show that a rejection clears the stored api key.
        dispatcher.getDefaults().save("api-1", "device-1");
        try (ServerSocket server = HttpClientTest.serveOnce("403 Forbidden", "")) {
            assertTrue(client.send(post(server)).isRejected());
        }
        assertNull(dispatcher.getDefaults().getApiKey());
        // The config field is JSON inside a string. Its egid reaches the in-memory encoding, the
        // saved prefs and the id provider.
        try (ServerSocket server = HttpClientTest.serveOnce("200 OK", "{\"code\":0,\"config\":\"{\\\"egid\\\":\\\"e1\\\"}\"}")) {
            assertTrue(client.send(post(server)).isSuccessful());
        }
        assertEquals("e1", dispatcher.getEncoding().getEgid());
        assertEquals("e1", dispatcher.getPrefs().loadEncoding().getEgid());
        assertEquals("e1", dispatcher.getIdProvider().getId("key-1"));
        // A body with code 1 still counts as successful, but it marks the store as blocked.
        try (ServerSocket server = HttpClientTest.serveOnce("200 OK", "{\"code\":1}")) {
            assertTrue(client.send(post(server)).isSuccessful());
        }
        assertTrue(dispatcher.getStore().isBlocked());
        // Once the store is blocked, even a code-0 answer is not reported as successful.
        try (ServerSocket server = HttpClientTest.serveOnce("200 OK", "{\"code\":0}")) {
            assertFalse(client.send(post(server)).isSuccessful());
        }
    }

    /**
     * Points the payload at the loopback port where the one-shot server listens.
     */
    private static PostPayload post(ServerSocket server) {
        return new PostPayload(true, "http://127.0.0.1:" + server.getLocalPort() + "/");
    }
}
