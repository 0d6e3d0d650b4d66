package callbacks;

// Implemented by the caller to learn how a Callable ended (DispatchRunnable kind 19).
public interface CompletionHandler {
    void onResult(Object result);

    void onCancelled();

    void onError(Exception exception);
}
