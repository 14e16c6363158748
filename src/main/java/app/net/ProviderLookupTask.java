/*
 * ID source that reports itself unsupported but can still resolve an ID: the configured app ID
 * when set, otherwise the fallback's primary ID when tracking is disabled, else null.
 */
package app.net;

import analytics.AnalyticsConfig;

import apkmanager.stringen.v1.H290d7bba;

public class ProviderLookupTask extends BaseIdSource {

   private final ConfigFallback fallback;
   private final AnalyticsConfig config;

   public ProviderLookupTask(AnalyticsConfig config, ConfigFallback fallback) {
      this.config = config;
      this.fallback = fallback;
   }

   @Override public boolean isSupported() {
      return false;
   }

   @Override protected String getPrimaryId() {
      return H290d7bba._se_v1("").intern();
   }

   @Override protected String getSecondaryId() {
      return H290d7bba._se_v1("").intern();
   }

   @Override protected String resolveId() {
      // A set app ID wins regardless of the tracking setting.
      if (AnalyticsConfig.isValueSet(config.getAppId())) {
         return config.getAppId();
      }
      if (!config.isTrackingEnabled()) {
         return fallback.getPrimaryId();
      }
      // Tracking enabled with no app ID yields null.
      return null;
   }
}
