/*
 * The read and listen side of an asynchronous result. Callers can attach success or failure
 * listeners on an executor, read the exception, or get the result, which throws on failure. In
 * OperationImpl the add methods return the same operation.
 */
package tasks;

import executors.ExecutorHandle;

public interface Operation {
    Operation addSuccessListener(ExecutorHandle executor, SuccessListener listener);

    Operation addFailureListener(ExecutorHandle executor, FailureListener listener);

    Exception getException();

    Object getResult();
}
