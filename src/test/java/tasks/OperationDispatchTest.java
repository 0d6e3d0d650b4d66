/*
 * Tests OperationImpl completion and listeners run on the MAIN executor, whose work only happens
 * once the main looper is idled. It covers DispatchRunnable forms that apply a continuation to a
 * finished source, plainly or chained through the byte-argument constructor, and that complete an
 * operation from a callable with kind 10. It also covers a success continuation fired through a
 * listener entry. Each helper idles the main looper before reading the outcome, since completion
 * may be posted there.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tasks.OperationExecutors.MAIN;

import app.dispatch.DispatchRunnable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OperationDispatchTest {
    private final List<Object> calls = new ArrayList<>();
    private final Exception failure = new Exception();

    /**
     * CancellationException.class serves as the marker for a cancelled source; exceptions fail it,
     * and any other value is its result.
     */
    private static OperationImpl done(Object result) {
        OperationImpl operation = new OperationImpl();
        if (result instanceof Exception) {
            operation.setException((Exception) result);
        } else if (result == CancellationException.class) {
            operation.setCanceled();
        } else {
            operation.setResult(result);
        }
        return operation;
    }

    private static OperationImpl apply(Function<Operation, Object> continuation, Operation source, boolean chained) {
        ContinuationRunner runner = new ContinuationRunner(continuation, new OperationImpl());
        (chained ? new DispatchRunnable(runner, source, (byte) 0) : new DispatchRunnable(runner, source)).run();
        ShadowLooper.idleMainLooper();
        return runner.outcome;
    }

    private static OperationImpl then(SuccessContinuation continuation, Object result) {
        OperationImpl source = done(result), outcome = new OperationImpl();
        // The listener runs the success continuation and completes the outcome from what it
        // returns.
        source.listeners.add(new ListenerEntry(MAIN, continuation, outcome));
        source.notifyListeners();
        ShadowLooper.idleMainLooper();
        return outcome;
    }

    private static OperationImpl call(Callable<Object> callable) {
        OperationImpl operation = new OperationImpl();
        new DispatchRunnable(callable, 10, operation).run();
        return operation;
    }

    @Test
    public void listenersAreCalledOnTheirExecutorOnce() {
        OperationImpl operation = new OperationImpl();
        operation.listeners.add(new ListenerEntry(MAIN, (CompleteListener) calls::add));
        // Notifying before completion must run nothing; the complete listener fires only after the
        // result is set.
        operation.notifyListeners();
        operation.addSuccessListener(MAIN, calls::add);
        operation.setResult(null);
        operation.notifyListeners();
        // MAIN posts to the main looper, so nothing has run yet.
        assertTrue(calls.isEmpty());
        ShadowLooper.idleMainLooper();
        done(failure).addSuccessListener(MAIN, calls::add).addFailureListener(MAIN, calls::add);
        ShadowLooper.idleMainLooper();
        // The complete listener receives the operation and the success listener the null result.
        // On the failed operation only the failure listener runs.
        assertEquals(Arrays.asList(operation, null, failure), calls);
    }

    @Test
    public void continuationCompletesOutcome() {
        assertEquals("ab", apply(source -> source.getResult() + "b", done("a"), false).result);
        assertSame(failure, apply(Operation::getResult, done(failure), false).exception);
        // A thrown ExecutionWrapper becomes the outcome's exception.
        assertTrue(apply(source -> { throw new ExecutionWrapper(new Error()); }, done(1), false).exception instanceof ExecutionWrapper);
        assertTrue(apply(calls::add, done(CancellationException.class), false).canceled);
        // A cancelled source cancels the outcome without calling the continuation.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void chainedContinuationFollowsReturnedOperation() {
        assertEquals("x", apply(source -> done("x"), done(1), true).result);
        assertSame(failure, apply(source -> done(failure), done(1), true).exception);
        assertTrue(apply(source -> done(CancellationException.class), done(1), true).canceled);
        assertSame(failure, apply(Operation::getResult, done(failure), true).exception);
        // Returning null instead of an operation must fail the outcome with NullPointerException.
        assertTrue(apply(source -> null, done(1), true).exception instanceof NullPointerException);
    }

    @Test
    public void successContinuationFollowsReturnedOperation() {
        assertEquals("ab", then(result -> done(result + "b"), "a").result);
        assertSame(failure, then(result -> done(failure), "a").exception);
        assertSame(failure, then(result -> { throw failure; }, "a").exception);
        assertTrue(then(result -> { throw new CancellationException(); }, "a").canceled);
        assertTrue(then(result -> null, "a").exception instanceof NullPointerException);
        // A failed source skips the continuation and passes its failure on.
        assertSame(failure, then(result -> done(1), failure).exception);
    }

    @Test
    public void callableCompletesOperation() {
        assertEquals("v", call(() -> "v").getResult());
        assertSame(failure, call(() -> { throw failure; }).exception);
        Error error = new Error();
        // An Exception is stored as is, while an Error is stored as the cause of a wrapping
        // exception.
        assertSame(error, call(() -> { throw error; }).exception.getCause());
    }
}
