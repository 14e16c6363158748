/*
 * Request task that builds its result either from a URI's path or, when no URI was given, from a
 * token fetched asynchronously. For a URI, the segment after a marker segment selects a mode:
 * decode the following segment locally with TextCodec, or post the full URI string as a header.
 * Without a URI, a TokenFetchTask on the executor offers one header pair through a single-slot
 * queue. Each HTTP post is retried once if the first response is unsuccessful.
 */
package app.net;

import android.net.Uri;
import android.util.Pair;

import apkmanager.stringen.v1.H290d7bba;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UriRequestTask extends RequestTask {

   private final Uri uri;

   public UriRequestTask(RequestContext context, Uri uri, RequestCallback callback) {
      super(context, callback);
      this.uri = uri;
   }

   private Result parseUri() {
      List<String> segments = uri.getPathSegments();
      if (segments == null || segments.size() <= 0) {
         return Result.ErrorCode.unknown.toResult();
      }
      int tokenIndex = segments.indexOf(H290d7bba._se_v1("").intern());
      // The marker needs two segments after it: for [a, marker, mode, value], index 1 requires a
      // size of at least 4.
      if (tokenIndex < 0 || segments.size() < tokenIndex + 3) return Result.ErrorCode.unknown.toResult();

      String param = segments.get(tokenIndex + 1);
      if (param.equalsIgnoreCase(H290d7bba._se_v1("").intern())) {
         String cipher = segments.get(tokenIndex + 2);

         return Result.success(
                 TextCodec.decode(cipher)
         );
      } else if (param.equalsIgnoreCase(H290d7bba._se_v1("").intern())) {
         Map headers = new HashMap();
         String path = uri.toString();

         headers.put(H290d7bba._se_v1("").intern(), path);
         HttpResponse response = getHttpClient().post(headers);
         // A single retry; the second response is used whatever its outcome.
         if (!response.isSuccessful()) response = getHttpClient().post(headers);
         return Result.fromResponse(response);
      }
      return Result.ErrorCode.unknown.toResult();
   }

   private Result fetchFromQueue() {
      Map headers = new HashMap();
      LinkedBlockingQueue<Pair<String,String>> queue =
          new LinkedBlockingQueue<>(1);
      getExecutor().execute(new TokenFetchTask(this, queue));
      try {
         // Waits at most three seconds; on timeout the callback gets onFailure and the post still
         // goes out without the token header.
         Pair<String,String> token = queue.poll(3, TimeUnit.SECONDS);
         if (token != null) {
            headers.put(token.first, token.second);
            getCallback().onSuccess(getEndpoint());
         } else {
            getCallback().onFailure(getEndpoint());
         }
      } catch (InterruptedException ignored) {}
      HttpResponse response = getHttpClient().post(headers);
      if (!response.isSuccessful()) response = getHttpClient().post(headers);
      return Result.fromResponse(response);
   }

   @Override protected String getEndpoint() {
      return H290d7bba._se_v1("").intern();
   }

   @Override protected Result buildResult() {
      // A null uri selects the queue path, which is why parseUri can use uri without a null check.
      if (uri == null) return fetchFromQueue();
      return parseUri();
   }

   @Override protected int getTimeout() {
      return 6;
   }
}
