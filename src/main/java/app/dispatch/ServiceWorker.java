/*
 * Runs queued Runnables on a dedicated HandlerThread through an ExecutorHandle. start must be
 * called first: until then getScheduler returns null and checkInitialized throws.
 */
package app.dispatch;

import android.os.HandlerThread;

import executors.ExecutorHandle;

import java.util.List;

// Runs pending tasks on its own worker thread once start has been called.
public class ServiceWorker {
    public ExecutorHandle scheduler;
    public List<Runnable> pendingTasks;

    public void start() {
        HandlerThread thread = new HandlerThread("ServiceWorker");
        thread.start();
        this.scheduler = new ExecutorHandle(thread.getLooper());
    }

    public void checkInitialized() {
        if (this.scheduler == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public ExecutorHandle getScheduler() {
        return this.scheduler;
    }

    public void runPendingTasks() {
        // Throws unless this runs on the worker thread's looper; before start the null scheduler
        // throws NullPointerException instead.
        this.scheduler.checkOnWorkerThread();
        while (this.pendingTasks != null && !this.pendingTasks.isEmpty()) {
            // Taking from the front runs tasks in list order, and the loop rechecks the list, so
            // tasks added meanwhile also run.
            this.pendingTasks.remove(0).run();
        }
    }
}
