/*
 * Callback given the finished Operation whatever its outcome, posted by ListenerEntry role 6.
 */
package tasks;

public interface CompleteListener {
    void onComplete(Operation operation);
}
