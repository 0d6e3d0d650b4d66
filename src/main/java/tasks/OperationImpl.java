/*
 * Listeners are collected in a list guarded by the operation's monitor, and notifyListeners runs
 * after every add and every completion. It acts only once complete is set: it snapshots and clears
 * the list under the lock, then calls deliver on each entry outside the lock. As a result, a
 * listener added before completion is delivered on the completing thread, and one added afterwards
 * is delivered at once on the adding thread. getResult turns cancellation into
 * CancellationException and a stored exception into ExecutionWrapper.
 */
package tasks;

import executors.ExecutorHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

// An operation finished once by setResult, setException or setCanceled; its listeners are handed
// the finished operation once.
public class OperationImpl implements Operation {
    public final List<ListenerEntry> listeners = new ArrayList<>();
    /**
     * complete is what blocks a second completion; canceled, result and exception record which way
     * the operation ended.
     */
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    @Override
    public Operation addSuccessListener(ExecutorHandle executor, SuccessListener listener) {
        return addEntry(new ListenerEntry(executor, listener));
    }

    @Override
    public Operation addFailureListener(ExecutorHandle executor, FailureListener listener) {
        return addEntry(new ListenerEntry(executor, listener));
    }

    /**
     * The entry is added under the lock, but delivery runs after the lock is released, so listener
     * code never runs while the monitor is held.
     */
    private Operation addEntry(ListenerEntry entry) {
        synchronized (this) {
            this.listeners.add(entry);
        }
        notifyListeners();
        return this;
    }

    @Override
    public synchronized Exception getException() {
        return this.exception;
    }

    @Override
    public synchronized Object getResult() {
        if (this.canceled) {
            throw new CancellationException("Operation was canceled");
        }
        if (this.exception != null) {
            // After setException(e), getResult throws an ExecutionWrapper whose cause is e, while
            // getException returns e itself.
            throw new ExecutionWrapper(this.exception);
        }
        return this.result;
    }

    public void setResult(Object result) {
        synchronized (this) {
            // finish runs before the field is written, so a second completion throws
            // IllegalStateException and leaves the first outcome as it was.
            finish();
            this.result = result;
        }
        // Notifying after the synchronized block lets chained work, such as a continuation
        // finishing another operation, run without this operation's monitor held.
        notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            finish();
            this.exception = exception;
        }
        notifyListeners();
    }

    public void setCanceled() {
        synchronized (this) {
            finish();
            this.canceled = true;
        }
        notifyListeners();
    }

    private void finish() {
        if (this.complete) {
            throw new IllegalStateException("Operation is already complete");
        }
        this.complete = true;
    }

    public void notifyListeners() {
        List<ListenerEntry> entries;
        synchronized (this) {
            // Before completion, adds only queue their entries; the later completing call delivers
            // them.
            if (!this.complete) {
                return;
            }
            // Copying and clearing in one locked step means concurrent notifyListeners calls split
            // the entries between them, so no entry is delivered twice.
            entries = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (ListenerEntry entry : entries) {
            entry.deliver(this);
        }
    }
}
