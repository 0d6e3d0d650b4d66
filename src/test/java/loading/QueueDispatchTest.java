/*
 * Tests DispatchRunnable variants selected by a kind number. Kind 11 sends a callable's outcome
 * into a future, 19 into a completion handler, 16 drains a limited queue, and 17 delivers a loader
 * result. Alongside these it checks that SerialRunner hands tasks to its executor one at a time.
 * It also follows TaskLoader through delivery, cancellation on content change, a stopped loader
 * and an abandoned one. Executors are plain deques or inline runners, so each test decides when
 * queued work runs.
 */
package loading;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import app.dispatch.DispatchRunnable;
import callbacks.CompletionHandler;
import coroutines.TaskDispatcher;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import results.ResultSource;
import serial.SerialRunner;
import workers.LimitedQueue;

@RunWith(RobolectricTestRunner.class)
public class QueueDispatchTest {
    private final IOException error = new IOException();

    private static Runnable call(Callable<Object> callable, int kind, Object payload) {
        return new DispatchRunnable(callable, kind, payload);
    }

    @Test
    public void callableIntoFuture() throws Exception {
        ResultSource source = new ResultSource();
        // A plain value must complete the future, CancellationException must cancel it and any
        // other exception must fail it.
        call(() -> 1, 11, source).run();
        assertEquals(1, source.future.get());
        ResultSource cancelled = new ResultSource(), failed = new ResultSource();
        call(() -> { throw new CancellationException(); }, 11, cancelled).run();
        assertTrue(cancelled.future.isCancelled());
        call(() -> { throw error; }, 11, failed).run();
        // handle receives the stored exception itself, whereas get would wrap it in an
        // ExecutionException, so the identity check works.
        assertSame(error, failed.future.handle((value, e) -> e).get());
        // trySet false: setException throws too, out of run()
        assertEquals("Cannot set the exception of a completed task.",
                assertThrows(IllegalStateException.class, call(() -> 1, 11, source)::run).getMessage());
        // Cancelling an already completed source must also throw out of run.
        assertThrows(IllegalStateException.class, call(() -> { throw new CancellationException(); }, 11, source)::run);
    }

    @Test
    public void callableIntoHandler() {
        List<Object> events = new ArrayList<>();
        CompletionHandler handler = new CompletionHandler() {
            public void onResult(Object result) { events.add(result); }
            public void onCancelled() { events.add("cancelled"); }
            public void onError(Exception exception) { events.add(exception); }
        };
        call(() -> "value", 19, handler).run();
        call(() -> { throw new CancellationException(); }, 19, handler).run();
        call(() -> { throw error; }, 19, handler).run();
        // Kind 19 maps the same three outcomes to onResult, onCancelled and onError, in call
        // order.
        assertEquals(List.of("value", "cancelled", error), events);
    }

    @Test
    public void serialRunner() {
        ArrayDeque<Runnable> pending = new ArrayDeque<>();
        // The executor only queues tasks, so each poll below runs exactly one handed-over task.
        SerialRunner runner = new SerialRunner(pending::add);
        List<Integer> order = new ArrayList<>();
        runner.execute(() -> order.add(1));
        runner.execute(() -> { order.add(2); throw new IllegalStateException(); });
        runner.execute(() -> order.add(3));
        pending.poll().run();
        // Running the first task must hand the second to the executor, keeping one task queued at
        // a time.
        assertEquals(1, pending.size());
        assertThrows(IllegalStateException.class, pending.poll()::run);
        // The second task threw, yet the third was still queued and runs, so a failure does not
        // stall the chain.
        pending.poll().run();
        assertEquals(List.of(1, 2, 3), order);
    }

    @Test
    public void limitedQueueDrain() {
        ArrayDeque<Runnable> pending = new ArrayDeque<>();
        boolean[] needed = {true};
        // Whether a dispatch is needed is switched by the test, deciding if the queue drains in
        // place or reposts itself.
        LimitedQueue queue = new LimitedQueue(new TaskDispatcher(pending::add) {
            public boolean isDispatchNeeded(Object context) { return needed[0]; }
        });
        List<Integer> order = new ArrayList<>();
        for (int i = 1; i < 40; i++) {
            int task = i;
            queue.add(() -> { order.add(task); if (task == 2) throw new IllegalStateException(); });
        }
        new DispatchRunnable(queue, 16, (Runnable) () -> order.add(0)).run();
        // The payload runnable adds 0 and tasks 1 to 15 follow, making 16 entries before the queue
        // yields to the dispatcher.
        assertEquals(16, order.size());
        // Task 2's exception is logged once under "ExceptionHandling" and does not stop the drain.
        assertEquals(1, ShadowLog.getLogsForTag("ExceptionHandling").size());
        needed[0] = false;
        pending.poll().run();
        // With dispatch no longer needed, the reposted drain runs the remaining tasks 16 to 39 in
        // place, so index 39 holds 39.
        assertEquals(39, (int) order.get(39));
    }

    private static TaskLoader newLoader() {
        AtomicInteger loads = new AtomicInteger();
        // Each load returns the next count (1, 2, 3 ...), and Runnable::run executes it inline, so
        // only delivery waits for the main looper.
        return new TaskLoader(loads::incrementAndGet, Runnable::run);
    }

    @Test
    public void loaderDelivers() {
        TaskLoader loader = newLoader();
        loader.startLoading();
        LoadTask task = loader.task;
        idleMainLooper();
        assertEquals(1, loader.result);
        // Status 3 is what the task reaches after delivering its result.
        assertEquals(3, task.status);
    }

    @Test
    public void loaderCancels() {
        TaskLoader loader = newLoader();
        loader.startLoading();
        loader.onContentChanged();
        LoadTask second = loader.task;
        idleMainLooper();
        // The content change cancels the first load, whose value 1 goes to the cancelled-result
        // path, and the second load delivers 2.
        assertEquals(1, loader.canceledResult);
        assertTrue(second.cancelled.get()); // change replayed
        assertEquals(2, loader.result);

        loader = newLoader();
        loader.startLoading();
        loader.onContentChanged();
        loader.started = false;
        idleMainLooper();
        // A change seen while the loader is stopped must be kept as pending rather than start a
        // new load.
        assertTrue(loader.contentChanged);

        LoadTask stale = new LoadTask(loader);
        loader.cancellingTask = stale;
        loader.task = new LoadTask(loader);
        // Kind 17 with the task being cancelled routes "stale" to the cancelled-result path.
        new DispatchRunnable(stale, 17, "stale").run();
        assertEquals("stale", loader.canceledResult);
        idleMainLooper();
        assertEquals(3, loader.result);

        loader.abandoned = true;
        loader.startLoading();
        idleMainLooper();
        // An abandoned loader must route the fourth load's value to the cancelled-result path
        // instead of delivering it.
        assertEquals(4, loader.canceledResult);
    }
}
