/*
 * Runs each submitted task by posting it to a Handler on the given Looper, and can check that the
 * caller is on that Looper's thread.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// An Executor that runs tasks on a Looper's thread.
public class ExecutorHandle implements Executor {
    public final Handler handler;

    public ExecutorHandle(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        this.handler.post(command);
    }

    public void checkOnWorkerThread() {
        // Loopers are compared, so a thread with no Looper, where myLooper is null, also fails the
        // check.
        if (Looper.myLooper() != this.handler.getLooper()) {
            throw new IllegalStateException("Not called on the worker thread");
        }
    }
}
