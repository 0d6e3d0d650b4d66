/*
 * OperationImpl.notifyListeners calls deliver once for each entry, passing the finished operation.
 * deliver compares the outcome with the entry's role. It then either posts a typed
 * DispatchRunnable to the entry's ExecutorHandle, or calls back on the current thread for cancel
 * listeners and for continuations that did not succeed. A continuation entry's three callbacks
 * each write into outcome, so outcome must be finished only once through them.
 */
package tasks;

import app.dispatch.DispatchRunnable;
import executors.ExecutorHandle;

// One listener of an operation. The constructor overload picks its role, as DispatchRunnable's
// typed constructors pick a kind: complete 6, failure 7, success 8, success continuation 9, and
// cancel. A continuation entry completes its outcome with what the continuation's operation ends
// in, which is why it is also a success, failure and cancel listener itself.
public final class ListenerEntry implements SuccessListener, FailureListener, CancelListener {
    /**
     * Any role other than 6 to 9 falls to the default branch of deliver, so CANCEL must stay
     * outside that range.
     */
    private static final int CANCEL = 0;

    public final ExecutorHandle executor;
    /**
     * A fresh Object for plain listener roles; for role 9 it holds the SuccessContinuation, and
     * listener stays null.
     */
    public final Object handle;
    public final Object listener;
    public final int role;
    /**
     * Set only by the role 9 constructor and null for every other role, while onSuccess, onFailure
     * and onCanceled below all dereference it.
     */
    public final OperationImpl outcome;

    private ListenerEntry(ExecutorHandle executor, Object handle, Object listener, int role, OperationImpl outcome) {
        this.executor = executor;
        this.handle = handle;
        this.listener = listener;
        this.role = role;
        this.outcome = outcome;
    }

    public ListenerEntry(ExecutorHandle executor, CompleteListener listener) {
        this(executor, new Object(), listener, 6, null);
    }

    public ListenerEntry(ExecutorHandle executor, FailureListener listener) {
        this(executor, new Object(), listener, 7, null);
    }

    public ListenerEntry(ExecutorHandle executor, SuccessListener listener) {
        this(executor, new Object(), listener, 8, null);
    }

    public ListenerEntry(ExecutorHandle executor, SuccessContinuation continuation, OperationImpl outcome) {
        this(executor, continuation, null, 9, outcome);
    }

    public ListenerEntry(ExecutorHandle executor, CancelListener listener) {
        this(executor, new Object(), listener, CANCEL, null);
    }

    // Called once with the finished operation.
    void deliver(OperationImpl operation) {
        // Success means neither canceled nor carrying an exception, so an operation finished with
        // a null result still counts as a success.
        boolean succeeded = !operation.canceled && operation.exception == null;
        switch (this.role) {
            case 6:
                // Complete listeners are posted for success, failure and cancellation alike.
                this.executor.execute(new DispatchRunnable(this, operation));
                return;
            case 7:
                // Only a non-canceled operation with an exception reaches a failure listener;
                // success and cancellation skip it.
                if (!operation.canceled && operation.exception != null) {
                    this.executor.execute(new DispatchRunnable(this, operation, (byte) 0));
                }
                return;
            case 8:
                if (succeeded) {
                    this.executor.execute(new DispatchRunnable(this, operation, (char) 0));
                }
                return;
            case 9:
                if (succeeded) {
                    // Only on success does the continuation run, and it runs through the executor
                    // with the operation.
                    this.executor.execute(new DispatchRunnable(this, operation, 0));
                } else if (operation.canceled) {
                    onCanceled();
                } else {
                    onFailure(operation.exception);
                }
                return;
            default:
                // The cancel role calls its listener on the delivering thread, not through
                // executor, and ignores success and failure.
                if (operation.canceled) {
                    ((CancelListener) this.listener).onCanceled();
                }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // outcome.setResult throws IllegalStateException if outcome is already finished, so
        // outcome must get only one of these three calls.
        this.outcome.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        this.outcome.setException(exception);
    }

    @Override
    public void onCanceled() {
        this.outcome.setCanceled();
    }
}
