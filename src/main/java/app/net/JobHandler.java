/*
 * Runs on a Looper and batches reported results, sending them to a remote store when policy and
 * timing allow. Events are filtered by reporting policy, buffered, and sent at once if consumed,
 * or once the buffer is full or the interval has passed; check messages ask for the same send.
 * After construction, state changes only through handleMessage on the looper's thread.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import apkmanager.stringen.v1.H290d7bba;

public class JobHandler extends Handler {

    /**
     * After this many failed sends in a row, check messages are ignored until a send succeeds with
     * payload code 0.
     */
    private final static int MAX_FAILURES = 10;

    protected RemoteConfigClient store;

    protected PrefsStore prefs;

    protected Connectivity availability;

    private final FileEventBuffer session;

    private int consecutiveFailures;

    protected Policy policy;

    private long lastRunMillis;

    public JobHandler(Looper looper, RequestContext context) {
        super(looper);
        this.consecutiveFailures = 0;
        this.availability = context.getConnectivity();
        this.policy = context.getPolicy();
        this.store = context.getConfigClient();
        this.prefs = context.getPrefs();
        this.session = new FileEventBuffer(
                getContext(),
                getProcessName());
        // Loads the last send time from prefs so the interval carries on from the stored value.
        this.lastRunMillis = prefs.getTimestamp();
    }

    private void tryRun(boolean skipPolicy) {
        if (skipPolicy || isDue(false)) {
            performRequest();
        }
    }

    private Context getContext() {
        return AppContext.getInstance().getContext();
    }

    /**
     * Codes 1 and 2 need typed reporting, code 0 needs basic reporting, and any other code is
     * allowed.
     */
    private boolean isEventAllowed(ResponseResult result) {
        String reason = H290d7bba._se_v1("")
                .intern();
        if (result.getCode() == 2 && !this.policy.isTypedReportingEnabled()) {
            if (Log.enabled) Log.warn(reason);
            return false;
        } else if (result.getCode() == 1 && !this.policy.isTypedReportingEnabled()) {
            if (Log.enabled) Log.warn(reason);
            return false;
        } else if (result.getCode() == 0 && !this.policy.isBasicReportingEnabled()) {
            if (Log.enabled) Log.warn(H290d7bba._se_v1("")
                    .intern());
            return false;
        }
        return true;
    }

    /**
     * force marks check messages: they drop the buffer when both reporting types are off and skip
     * an empty buffer, while events only start waiting for connectivity. A full buffer is due at
     * once; otherwise the interval must have passed, e.g. 60 s is due when more than 60000 ms have
     * elapsed.
     */
    private boolean isDue(boolean force) {
        if (!this.availability.isConnected()) {
            if (!force) this.availability.waitForConnection();
            return false;
        }
        if (force) {
            if (!this.policy.isTypedReportingEnabled() && !this.policy.isBasicReportingEnabled()) {
                this.session.clear();
                return false;
            } else if (this.session.isEmpty()) {
                return false;
            }
        }
        if (this.session.isFull()) return true;
        long now = System.currentTimeMillis();
        return this.policy.getIntervalSeconds() * 1000L < now - lastRunMillis;
    }

    private String getProcessName() {
        return AppContext.getInstance().getProcessName();
    }

    private void handleEvent(ResponseResult result) {
        boolean skipPolicy;
        if (!isEventAllowed(result)) {
            skipPolicy = false;
        } else {
            this.session.add(result);
            // A consumed result skips the due check, but performRequest still needs reachability.
            skipPolicy = result.isConsumed();
        }

        tryRun(skipPolicy);
    }

    private void resetFailures() {
        this.consecutiveFailures = 0;
    }

    private void recordFailure() {
        if (this.consecutiveFailures < MAX_FAILURES) {
            this.consecutiveFailures++;
        }
    }

    private void performRequest() {
        if (!availability.isReachable()) {
            availability.waitForConnection();
            return;
        }
        String requestKey = this.session.rebalance();
        HttpResponse resp = store.queryByKey(requestKey);
        // The time is taken whatever the outcome, so a failed send also delays the next interval;
        // only success persists it.
        this.lastRunMillis = System.currentTimeMillis();
        if (resp.isSuccessful()) {
            if (resp.getPayload().getCode() == 0) {
                if (Log.enabled) Log.info(H290d7bba._se_v1("")
                        .intern());
                this.resetFailures();
                this.session.clearSecondary();
            }
            this.prefs.setTimestamp(this.lastRunMillis);
        } else {
            if (Log.enabled) Log.error(H290d7bba._se_v1("")
                    .intern(), new Object[] {resp.getError()});
            this.recordFailure();
        }
    }

    public void requestCheck() {
        Message m = Message.obtain();
        m.what = 23;
        m.obj = null;
        sendMessage(m);
    }

    public void postEvent(ResponseResult obj) {
        Message m = Message.obtain();
        m.what = 21;
        m.obj = obj;
        sendMessage(m);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                handleEvent((ResponseResult) msg.obj);
                break;
            case 23:
                // Events bypass this failure cap; only checks stop once MAX_FAILURES is reached.
                if (this.consecutiveFailures < MAX_FAILURES && isDue(true)) {
                    performRequest();
                }
                break;
        }
    }
}
