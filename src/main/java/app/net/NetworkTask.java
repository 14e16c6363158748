/*
 * Request task whose dispatch reports success or failure to its callback solely from the post
 * flag, and whose result wraps the request context's data.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

public class NetworkTask extends RequestTask {

   private final boolean post;
   private int timeout;

   public NetworkTask(RequestContext context, boolean post, RequestCallback callback) {
      super(context, callback);
      this.post = post;
   }

   @Override protected String getEndpoint() {
      return H290d7bba._se_v1("").intern();
   }

   @Override protected void dispatch() {
      if (!post) {
         getCallback().onFailure(getEndpoint());
         return;
      }
      getCallback().onSuccess(getEndpoint());
   }

   @Override protected Result buildResult() {
      return Result.success(getContext().getData());
   }

   @Override protected int getTimeout() {
      // An unset or non-positive timeout falls back to 10, so setting 0 restores the default.
      return timeout > 0 ? timeout : 10;
   }

   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }
}
