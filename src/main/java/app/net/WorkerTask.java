package app.net;

import java.util.concurrent.TimeUnit;

// Asks the event handler to send once each policy interval, or sooner when something waits in the pending queue
class WorkerTask implements Runnable {
    private final Analytics analytics;

    WorkerTask(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {
        while (true) {
            try {
                analytics.pending.poll(analytics.dispatcher.policy.getIntervalSeconds(), TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            analytics.dispatcher.requestCheck();
        }
    }
}
