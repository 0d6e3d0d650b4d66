package results;

import futures.ResultFuture;

// The completing side of a ResultFuture. It also guards the thread it was made on: verify fails
// on any other thread.
public class ResultSource {
    public final ResultFuture future = new ResultFuture();
    public final Thread owner = Thread.currentThread();

    public void setException(Exception exception) {
        if (!this.future.completeExceptionally(exception)) {
            throw new IllegalStateException("Cannot set the exception of a completed task.");
        }
    }

    public void verify() {
        if (Thread.currentThread() != this.owner) {
            throw new IllegalStateException("Called from " + Thread.currentThread().getName() + " instead of " + this.owner.getName());
        }
    }
}
