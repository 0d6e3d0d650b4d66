/*
 * Runs load through LoadTask on the executor and keeps load order straight. startLoading and
 * onContentChanged both lead to forceLoad, which cancels the current task and makes a new one;
 * executePendingTask starts it only while no cancelled task is still running. Results arrive on
 * the main thread as LoadTask posts them.
 */
package loading;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

// Loads data in the background with its load and delivers the newest result on the main thread.
// A new load cancels the running one; it starts once the cancelled task has finished.
public class TaskLoader {
    public final Callable<Object> load;
    public final Executor executor;
    public LoadTask task;
    public LoadTask cancellingTask;
    public boolean started;
    public boolean abandoned;
    public boolean contentChanged;
    public boolean processingChange;
    public Object result;
    public Object canceledResult;

    public TaskLoader(Callable<Object> load, Executor executor) {
        this.load = load;
        this.executor = executor;
    }

    public void startLoading() {
        this.started = true;
        // Any change recorded while stopped is covered by the load about to run.
        this.contentChanged = false;
        forceLoad();
    }

    public void onContentChanged() {
        if (this.started) {
            // While started a change reloads right away; while stopped it is only recorded in
            // contentChanged.
            this.processingChange = true;
            forceLoad();
        } else {
            this.contentChanged = true;
        }
    }

    public void forceLoad() {
        if (this.task != null) {
            // A task still at status 1 never ran and is just replaced; a running one becomes
            // cancellingTask, and only the first such task is kept.
            this.task.cancelled.set(true);
            if (this.cancellingTask == null && this.task.status == 2) {
                this.cancellingTask = this.task;
            }
        }
        // Example: task A running, forceLoad marks it cancelling and creates B, which stays at
        // status 1; a second forceLoad cancels B and replaces it with C, still waiting on A.
        this.task = new LoadTask(this);
        executePendingTask();
    }

    public void executePendingTask() {
        // Requiring status 1 keeps a task from being handed to the executor twice.
        if (this.cancellingTask == null && this.task != null && this.task.status == 1) {
            this.task.status = 2;
            this.executor.execute(this.task);
        }
    }

    public void onCanceled(Object result) {
        this.canceledResult = result;
    }

    public void deliverResult(Object result) {
        this.result = result;
    }
}
