package tasks;

import java.util.function.Function;

// Applies a continuation to a finished operation (DispatchRunnable kinds 4 and 5) and completes
// outcome with what it gives, or with what the operation it returns ends in.
public final class ContinuationRunner implements SuccessListener, FailureListener, CancelListener {
    public final Function<Operation, Object> continuation;
    public final OperationImpl outcome;

    public ContinuationRunner(Function<Operation, Object> continuation, OperationImpl outcome) {
        this.continuation = continuation;
        this.outcome = outcome;
    }

    @Override
    public void onSuccess(Object result) {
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
