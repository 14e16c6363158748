package app.net;

import android.util.Pair;

import apkmanager.stringen.v1.H290d7bba;

import java.util.concurrent.LinkedBlockingQueue;

class TokenFetchTask implements Runnable {
    final UriRequestTask owner;
    final LinkedBlockingQueue queue;

    TokenFetchTask(UriRequestTask uriRequestTask, LinkedBlockingQueue linkedBlockingQueue) {
        this.owner = uriRequestTask;
        this.queue = linkedBlockingQueue;
    }

    @Override
    public void run() {
        LinkedBlockingQueue linkedBlockingQueue;
        String value;
        String content;
        ClipPayload clipData = owner.getClipSource().readClip(true);
        if (clipData == null || !clipData.hasFlag(2)) {
            value = H290d7bba._se_v1("")
                    .intern();
            if (clipData == null || !clipData.hasFlag(1)) {
                this.queue.offer(Pair.create(value, null));
                return;
            }
            linkedBlockingQueue = this.queue;
            content = clipData.getText();
        } else {
            linkedBlockingQueue = this.queue;
            value = H290d7bba._se_v1("")
                    .intern();
            content = clipData.getHtml();
        }
        linkedBlockingQueue.offer(Pair.create(value, content));
    }
}
