package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.io.IOException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public abstract class SelectorLoop {
    private static final Runnable[] idleTasks = new Runnable[2];
    private static final Runnable[] loopTasks = new Runnable[2];
    private static final Runnable[] shutdownTasks = new Runnable[2];
    private static volatile boolean running;
    private static Thread selectorThread;
    private static Thread shutdownThread;
    private static volatile Selector selector;

    interface KeyHandler {
        void handle(SelectionKey selectionKey);
    }

    static Selector getSelector() throws IOException {
        if (selector == null) {
            synchronized (SelectorLoop.class) {
                if (selector == null) {
                    selector = Selector.open();
                    running = true;
                    selectorThread = new Thread(new SelectorLoopRunner());
                    selectorThread.setDaemon(true);
                    selectorThread.setName(H290d7bba._se_v1("")
                            .intern());
                    selectorThread.start();
                    shutdownThread = new Thread(new SelectorShutdownHook());
                    shutdownThread.setName(H290d7bba._se_v1("")
                            .intern());
                    Runtime.getRuntime().addShutdownHook(shutdownThread);
                }
            }
        }
        return selector;
    }

    static synchronized void setIdleTask(Runnable task, boolean front) {
        setTask(idleTasks, task, front);
    }

    static synchronized void setLoopTask(Runnable task, boolean front) {
        setTask(loopTasks, task, front);
    }

    private static void setTask(Runnable[] tasks, Runnable task, boolean front) {
        if (front) {
            tasks[0] = task;
        } else {
            tasks[1] = task;
        }
    }

    private static synchronized void runTasks(Runnable[] tasks) {
        Runnable r = tasks[0];
        if (r != null) {
            r.run();
        }
        r = tasks[1];
        if (r != null) {
            r.run();
        }
    }

    // Idle tasks run when a select times out without ready keys
    static void runLoop() {
        while (running) {
            try {
                if (selector.select(1000) == 0) {
                    runTasks(idleTasks);
                }
                if (running) {
                    runTasks(loopTasks);
                    dispatchKeys();
                }
            } catch (IOException ignore) {
            } catch (ClosedSelectorException ignore) {
            }
        }
    }

    static void stop(boolean fromHook) {
        running = false;
        if (!fromHook) {
            try {
                Runtime.getRuntime().removeShutdownHook(shutdownThread);
            } catch (Exception ignored) {
            }
        }
        try {
            runTasks(shutdownTasks);
        } catch (Exception ignored) {
        }
        Selector oldSelector = selector;
        Thread oldThread = selectorThread;
        synchronized (SelectorLoop.class) {
            selector = null;
            selectorThread = null;
            shutdownThread = null;
        }
        if (oldSelector != null) {
            oldSelector.wakeup();
            try {
                oldSelector.close();
            } catch (IOException ignored) {
            }
        }
        if (oldThread != null) {
            try {
                oldThread.join();
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void dispatchKeys() {
        Iterator<SelectionKey> iterator = selector.selectedKeys().iterator();
        while (iterator.hasNext()) {
            SelectionKey key = iterator.next();
            iterator.remove();
            ((KeyHandler) key.attachment()).handle(key);
        }
    }

    static synchronized void setShutdownTask(Runnable task, boolean front) {
        setTask(shutdownTasks, task, front);
    }
}
