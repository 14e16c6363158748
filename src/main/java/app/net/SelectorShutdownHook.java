/*
 * A Runnable that calls SelectorLoop.stop with true on the thread that runs it.
 */
package app.net;

class SelectorShutdownHook implements Runnable {
    @Override
    public void run() {
        SelectorLoop.stop(true);
    }
}
