package loading;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

// One load of a TaskLoader: runs the loader's load off the main thread, then delivers the result
// on the main thread through DispatchRunnable kind 17. Status is 1 pending, 2 running, 3 finished.
public final class LoadTask implements Runnable {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final TaskLoader loader;
    public volatile int status = 1;

    public LoadTask(TaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Object result = null;
        if (!this.cancelled.get()) {
            try {
                result = this.loader.load.call();
            } catch (Exception e) {
                this.cancelled.set(true);
            }
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 17, result));
    }
}
