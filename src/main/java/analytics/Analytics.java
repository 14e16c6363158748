/*
 * Static entry point that sets up a shared Tracker and forwards app calls to it. initialize stores
 * the application context and app key in AppContext and runs Tracker initialization only the first
 * time. initWithKey also starts a single session. initDefault and initWithConfig first read the
 * app key from manifest metadata through MetaDataReader. Event, flush, config and intent calls all
 * pass through checkInitialized, which tests the session flag, so after initialize or
 * initFromContext alone they do nothing or report NOT_INITIALIZED.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

import listener.Callback;
import listener.IntentCallback;
import model.ErrorFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.net.AppContext;
import app.net.Log;
import app.net.MetaDataReader;
import app.net.Result;
import app.net.Tracker;

public abstract class Analytics {
  /**
   * Set once Tracker.initialize has run, and read and written under the class lock.
   */
  private static volatile boolean initialized;
  /**
   * Set only by initWithKey after startSession; this flag, not initialized, gates every tracking
   * call.
   */
  private static volatile boolean sessionStarted;

  /**
   * @return true if sessionStarted, false if !sessionStarted
   */
  private static boolean checkInitialized() {
    if (!sessionStarted) {
      if(Log.enabled){
        Log.error(H290d7bba._se_v1("").intern());
      }
      return false;
    }
    return true;
  }
  public static String getTag(){
    return H290d7bba._se_v1("").intern();
  }

  /**
   * With no session, NOT_INITIALIZED goes to the callback instead of an exception, so the caller
   * is still answered.
   */
  public static void requestConfig(Callback callBack, int timeOutMS) {
    if (!checkInitialized()) {
      callBack.onResult(null, ErrorFactory.create(Result.ErrorCode.NOT_INITIALIZED));
      return;
    }
    if (Log.enabled) {
      // Logs a notice only for timeouts under 5 ms; the fetch still runs with the given value.
      if(timeOutMS < 5)
      Log.info(H290d7bba._se_v1("").intern());
    }
    Tracker.getInstance().fetchConfig(false, timeOutMS, callBack);
  }


  /**
   * Returns true only when a session exists and IntentChecker accepts the intent; the outcome
   * arrives later through intentCallback.
   */
  public static boolean handleIntent(Intent intent, IntentCallback intentCallback) {
    if (!checkInitialized()) {
      return false;
    }
    if (IntentChecker.canHandle(intent)) {
      Tracker.getInstance().requestFromIntent(intent, intentCallback);
      return true;
    }
    return false;
  }

  public static void initDefault(Context context) {
    initWithConfig(context, AnalyticsConfig.createDefault());
  }

  public static void initWithConfig(Context context, AnalyticsConfig config) {
    String appKey = MetaDataReader.getMetaText(context);
    if (TextUtils.isEmpty(appKey)) {
      throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
    }
    initWithKey(context, appKey, config);
  }

  public static void initWithKey(Context context, String appKey, AnalyticsConfig config) {
    // The timestamp is taken before the lock, so any wait for another initializer falls after the
    // recorded start time.
    long timeCreated = System.currentTimeMillis();
    WeakReference<Activity> weakActivity = null;
    // Only an Activity context is kept, and weakly, so the session does not keep the Activity
    // alive; other contexts pass null.
    if (context instanceof Activity) {
      weakActivity =
          new WeakReference<>((Activity) context);
    }
    // Holding the lock across both steps means concurrent callers start at most one session;
    // initialize takes the same lock again, which Java monitors allow.
    synchronized (Analytics.class) {
      if (!initialized) {
        if(Log.enabled){
          Log.info(H290d7bba._se_v1("").intern());
        }
        initialize(context, appKey);
      }
      if (!sessionStarted) {
        Tracker.getInstance().startSession(config, weakActivity, timeCreated);
        sessionStarted = true;
      }
    }
  }

  /**
   * Sets up the tracker from the manifest key without starting a session, so tracking calls stay
   * no-ops until initWithKey runs.
   */
  public static void initFromContext(Context context) {
    String appKey = MetaDataReader.getMetaText(context);
    if (TextUtils.isEmpty(appKey)) {
      throw new IllegalArgumentException(H290d7bba._se_v1("").intern());
    }
    initialize(context, appKey);
  }

  /**
   * Context and key are overwritten on every call, even after the first, while Tracker.initialize
   * runs only once.
   */
  public static void initialize(Context context, String appKey) {
    if (context == null) { throw new IllegalArgumentException(H290d7bba._se_v1("").intern()); }
    if (TextUtils.isEmpty(appKey)) { throw new IllegalArgumentException(H290d7bba._se_v1("").intern()); }
    if(Log.enabled){Log.debug(H290d7bba._se_v1("").intern()+getTag());}
    // The application context is stored instead of the given one, so no Activity is retained.
    AppContext.getInstance().setContext(context.getApplicationContext());
    AppContext.getInstance().setAppKey(appKey);
    synchronized (Analytics.class) {
      if (!initialized) {
        Tracker.getInstance().initialize();
        initialized = true;
      }
    }
  }

  public static void trackEvent(String eventName, long value) {
    if (!checkInitialized()) {
      return;
    }
    Tracker.getInstance().logEvent(eventName, value);
  }

  public static void trackEventWithParams(String eventName, long value, Map params) {
    if (!checkInitialized()) {
      return;
    }
    Tracker.getInstance().logEventWithMap(eventName, value, params);
  }

  public static void flush() {
    if (!checkInitialized()) {
      return;
    }
    Tracker.getInstance().flush();
  }

}
