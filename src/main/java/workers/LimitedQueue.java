package workers;

import coroutines.TaskDispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;

// Tasks waiting to be drained by DispatchRunnable kind 16 on the dispatcher.
public class LimitedQueue extends ConcurrentLinkedQueue<Runnable> {
    public final TaskDispatcher dispatcher;

    public LimitedQueue(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Runnable nextTask() {
        return poll();
    }
}
