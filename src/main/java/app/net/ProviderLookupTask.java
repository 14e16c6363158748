package app.net;

import analytics.AnalyticsConfig;

import apkmanager.stringen.v1.H290d7bba;

public class ProviderLookupTask extends BaseIdSource {

   private final ConfigFallback fallback;
   private final AnalyticsConfig service;

   public ProviderLookupTask(AnalyticsConfig config, ConfigFallback backup) {
      service = config;
      fallback = backup;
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
      if (AnalyticsConfig.isValueSet(service.getAppId())) {
         return service.getAppId();
      }
      if (!service.isTrackingEnabled()) {
         return fallback.getPrimaryId();
      }
      return null;
   }
}
