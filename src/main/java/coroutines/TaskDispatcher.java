/*
 * Sends each block to its executor; isDispatchNeeded always answers true, so nothing is ever run
 * inline by the caller.
 */
package coroutines;

import java.util.concurrent.Executor;

// Hands blocks to an executor.
public class TaskDispatcher {
    public final Executor executor;

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public boolean isDispatchNeeded(Object context) {
        return true;
    }

    public void dispatch(Object context, Runnable block) {
        this.executor.execute(block);
    }
}
