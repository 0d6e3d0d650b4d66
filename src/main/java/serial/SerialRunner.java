/*
 * Wraps each submitted task in a kind 18 DispatchRunnable that is bound to this runner, and queues
 * it. The queue is started only when no task is active, and scheduleNext polls the next wrapper
 * into active and passes it to the underlying executor.
 */
package serial;

import app.dispatch.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs the tasks given to it one after another, in order, on an underlying executor.
public class SerialRunner implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        this.tasks.offer(new DispatchRunnable(this, 18, task));
        // If active is already set, the new wrapper waits in tasks until a later scheduleNext call
        // polls it; an empty queue leaves active null.
        if (this.active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        this.active = this.tasks.poll();
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }
}
