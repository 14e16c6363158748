/*
 * Supplies an ID taken from the install referrer and reports itself always supported; resolveId
 * starts a referrer connection on the stored context and returns whatever the fetcher then
 * reports.
 */
package app.net;

import android.content.Context;

import apkmanager.stringen.v1.H290d7bba;

public class ContextIdLookup extends BaseIdSource {

   private final Context context;

   public ContextIdLookup(Context context) {
      this.context = context;
   }

   @Override public boolean isSupported() {
      return true;
   }

   @Override protected String getPrimaryId() {
      return H290d7bba._se_v1("").intern();
   }

   @Override protected String getSecondaryId() {
      return H290d7bba._se_v1("").intern();
   }

   @Override protected String resolveId() {
      InstallReferrerFetcher fetcher = new InstallReferrerFetcher();
      fetcher.startConnection(context);
      return fetcher.getReferrer();
   }
}
