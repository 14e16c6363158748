/*
 * A Runnable that runs SelectorLoop's loop on whatever thread executes it.
 */
package app.net;

class SelectorLoopRunner implements Runnable {
    @Override
    public void run() {
        SelectorLoop.runLoop();
    }
}
