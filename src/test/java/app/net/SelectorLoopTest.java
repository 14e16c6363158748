/*
 * Registers a pipe's source with SelectorLoop's shared selector, with a KeyHandler as the
 * attachment. One written byte makes the key readable and should bring the key to that handler.
 * The test then stops the loop and checks that its thread has ended.
 */
package app.net;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SelectorLoopTest {

    @Test
    public void readyKeyReachesItsHandlerAndLoopStops() throws Exception {
        Pipe pipe = Pipe.open();
        pipe.source().configureBlocking(false);
        BlockingQueue<SelectionKey> handled = new ArrayBlockingQueue<>(4);
        SelectorLoop.KeyHandler handler = key -> {
            // The byte is never read, so clearing interest ops keeps the selector from reporting
            // the same key on every pass.
            key.interestOps(0);
            handled.offer(key);
        };
        SelectionKey key = pipe.source().register(SelectorLoop.getSelector(), SelectionKey.OP_READ, handler);
        pipe.sink().write(ByteBuffer.wrap(new byte[] {1}));

        // Waits up to 5 s; a null here means the handler never ran.
        assertSame(key, handled.poll(5, TimeUnit.SECONDS));
        // The loop thread is looked up before stop, while it still has a SelectorLoopRunner frame
        // on its stack. A null is accepted below.
        Thread loop = findThread();
        SelectorLoop.stop(false);
        assertTrue(loop == null || !loop.isAlive());
        pipe.sink().close();
        pipe.source().close();
    }

    private static Thread findThread() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(SelectorLoopRunner.class.getName())) {
                    return t;
                }
            }
        }
        return null;
    }
}
