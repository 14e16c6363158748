package app.net;

import android.util.Pair;

import apkmanager.stringen.v1.H290d7bba;

import java.util.concurrent.LinkedBlockingQueue;

class TokenFetchTask implements Runnable {
    final UriRequestTask owner;
    final LinkedBlockingQueue queue;

    TokenFetchTask(UriRequestTask owner, LinkedBlockingQueue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public void run() {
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
            content = clipData.getText();
        } else {
            value = H290d7bba._se_v1("")
                    .intern();
            content = clipData.getHtml();
        }
        this.queue.offer(Pair.create(value, content));
    }
}
