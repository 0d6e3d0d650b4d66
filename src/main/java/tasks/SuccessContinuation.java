/*
 * Maps a success result to a further OperationImpl, and may throw.
 */
package tasks;

public interface SuccessContinuation {
    OperationImpl then(Object result) throws Exception;
}
