/*
 * A RejectedExecutionHandler that drops any task the executor refuses and only logs a warning with
 * the executor's state, and only when Log.enabled is set.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectionLogger implements RejectedExecutionHandler{
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        if(Log.enabled){
            Log.warn(H290d7bba._se_v1("").intern() + threadPoolExecutor.toString());
        }
    }
}
