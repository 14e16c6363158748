/*
 * Runs a request off the caller's thread in two steps on one shared cached pool. An outer task
 * first calls the dispatch hook, then submits buildResult as a second task and waits for it up to
 * getTimeout seconds. The result it gets goes to the callback, if one was given; on a timeout, an
 * interruption or a thrown exception, an unknown-error Result goes instead. Subclasses supply the
 * endpoint, the work and the timeout, and the context supplies the config client.
 */
package app.net;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

// A request run off the caller's thread: its result, built within its timeout in seconds, goes to its callback
public abstract class RequestTask {
    /**
     * This cached pool is shared by every task. Each execute holds one thread to wait and another
     * to build the result, and new threads are created whenever none are idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final RequestContext context;
    private final RequestCallback callback;

    protected RequestTask(RequestContext context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The dispatch hook runs on the outer pool thread, before the result is built and
                // outside the timeout.
                dispatch();
                Future<Result> future = EXECUTOR.submit(new Callable<Result>() {
                    @Override
                    public Result call() {
                        return buildResult();
                    }
                });
                Result result;
                try {
                    // This waits at most getTimeout() seconds. A timeout, an interruption or an
                    // exception thrown by buildResult (wrapped by the future) all land in the
                    // catch below.
                    result = future.get(getTimeout(), TimeUnit.SECONDS);
                } catch (Exception e) {
                    // Interrupts buildResult if it is still running, so it stops occupying a pool
                    // thread once the caller has been answered with an error.
                    future.cancel(true);
                    result = Result.ErrorCode.unknown.toResult();
                }
                // UriRequest passes no callback, so null is allowed here and the result is then
                // dropped.
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    protected void dispatch() {
    }

    protected RequestCallback getCallback() {
        return callback;
    }

    protected RequestContext getContext() {
        return context;
    }

    protected RemoteConfigClient getHttpClient() {
        return context.getConfigClient();
    }

    protected ExecutorService getExecutor() {
        return EXECUTOR;
    }

    ClipSource getClipSource() {
        return new ClipSource(AppContext.getInstance().getContext());
    }

    protected abstract String getEndpoint();

    protected abstract Result buildResult();

    protected abstract int getTimeout();
}
