/*
 * Immutable set of analytics options built through a nested Builder, whose fields are copied one
 * for one into the config. Analytics.initWithConfig hands the result through initWithKey to
 * Tracker.startSession. createDefault builds from a fresh Builder, so every flag is false and
 * every string holds the Builder's default text.
 */
package analytics;

import apkmanager.stringen.v1.H290d7bba;

public final class AnalyticsConfig {
  private boolean isDebug;
  private String reportUrl;
  private String version;
  private boolean trackingEnabled;
  private String appId;
  private boolean secure;
  private String endpoint;
  private String appName;
  private String apiKey;
  private boolean batching;
  private boolean verbose;

  /**
   * Copies each Builder field, so later changes to that Builder do not reach this instance.
   */
  private AnalyticsConfig(Builder builder) {
    this.isDebug = builder.isDebug;
    this.reportUrl = builder.reportUrl;
    this.version = builder.version;
    this.trackingEnabled = builder.trackingEnabled;
    this.appId = builder.appId;
    this.secure = builder.secure;
    this.endpoint = builder.endpoint;
    this.appName = builder.appName;
    this.apiKey = builder.apiKey;
    this.batching = builder.batching;
    this.verbose = builder.verbose;
  }

  public static AnalyticsConfig createDefault() {
    return new Builder().build();
  }

  /**
   * True for null or any text other than one fixed constant, because the constant's equals is
   * called with the argument; a field holding that constant counts as unset.
   */
  public static boolean isValueSet(String value) {
    return !H290d7bba._se_v1("").intern().equals(value);
  }

  public String getAppName() {
    return this.appName;
  }

  public String getVersion() {
    return this.version;
  }

  public String getAppId() {
    return this.appId;
  }

  public String getEndpoint() {
    return this.endpoint;
  }

  public String getReportUrl() {
    return this.reportUrl;
  }

  public String getApiKey() {
    return this.apiKey;
  }

  public boolean isDebug() {
    return this.isDebug;
  }

  public boolean isTrackingEnabled() {
    return this.trackingEnabled;
  }

  public boolean isSecure() {
    return this.secure;
  }

  public boolean isBatching() {
    return this.batching;
  }


  public static class Builder {
    private boolean isDebug = false;
    private String reportUrl = H290d7bba._se_v1("").intern();
    private String version;
    private boolean trackingEnabled;
    private String appId;
    private boolean secure;
    private String endpoint;
    private String appName;
    private String apiKey;
    private boolean batching;
    private boolean verbose;

    public Builder(){
      trackingEnabled = false;
      secure = false;
      batching = false;
      verbose = false;
      // Chained assignment copies reportUrl, already set by its field initializer before this body
      // runs, into the other five string fields, so all six start equal.
      appId = endpoint = appName = apiKey = version = reportUrl;
    }


    public AnalyticsConfig build() {
      return new AnalyticsConfig(this);
    }
  }
}
