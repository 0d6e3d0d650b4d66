/*
 * Holds a shared ExecutorHandle bound to the main thread's Looper.
 */
package tasks;

import android.os.Looper;

import executors.ExecutorHandle;

public final class OperationExecutors {
    public static final ExecutorHandle MAIN = new ExecutorHandle(Looper.getMainLooper());
}
