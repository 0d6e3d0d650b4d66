package tasks;

// Thrown by getResult of a failed operation, around the operation's exception.
public final class ExecutionWrapper extends RuntimeException {
    public ExecutionWrapper(Throwable cause) {
        super(cause);
    }
}
