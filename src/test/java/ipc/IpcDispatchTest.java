/*
 * Drives IpcClient, which binds a service component through an Intent and sends each request as a
 * Message to the service's Messenger. Robolectric's shadow application hands bindService whatever
 * binder a test registers for the component, so a test can supply a working Messenger, null or a
 * plain Binder. Each request's future completes with the reply's data or fails with an
 * IpcException message. The tests expect connection state 2 while a request is pending and 3 once
 * all requests have settled.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.dispatch.DispatchRunnable;
import errors.IpcException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IpcDispatchTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final ComponentName component = new ComponentName("service.app", "Service");
    /**
     * The Handler recycles a Message after handling it, so the callback stores a copy made with
     * Message.obtain.
     */
    private final List<Message> received = new ArrayList<>();

    private IpcClient bind(IBinder binder) {
        shadowOf(this.application).setComponentNameAndServiceForBindService(this.component, binder);
        return new IpcClient(this.application, new Intent().setComponent(this.component));
    }

    private IBinder service() {
        return new Messenger(new Handler(Looper.getMainLooper(), message -> this.received.add(Message.obtain(message)))).getBinder();
    }

    private void reply(Message request) throws Exception {
        // Echoes the request's arg1 and data with what 0. The first test replies out of order, so
        // the client must match replies to requests by arg1 rather than by arrival.
        Message reply = Message.obtain(null, 0, request.arg1, 0);
        reply.setData(request.getData());
        request.replyTo.send(reply);
    }

    /**
     * Binding and message delivery happen asynchronously on the main looper, so this idles it and
     * sleeps for up to 500 rounds of 10 ms (about 5 seconds), then asserts the condition.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns null when the future succeeded, otherwise the message of its IpcException cause.
     */
    private String failure(IpcRequest request) throws Exception {
        try {
            request.future.get();
            return null;
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IpcException);
            return e.getCause().getMessage();
        }
    }

    @Test
    public void bindingSendsQueuedRequestsAndCompletesThemWithReplies() throws Exception {
        IpcClient client = bind(service());
        Bundle data = new Bundle();
        data.putString("key", "first");
        IpcRequest firstRequest = client.send(1, data);
        IpcRequest secondRequest = client.send(2, new Bundle());
        waitFor(() -> this.received.size() == 2);
        reply(this.received.get(1));
        reply(this.received.get(0));
        waitFor(firstRequest.future::isDone);
        // The first request's data comes back in its own reply even though that reply was sent
        // second.
        assertEquals("first", ((Bundle) firstRequest.future.get()).getString("key"));
        assertTrue(secondRequest.future.isDone());
        assertEquals(3, client.connection.state);
    }

    @Test
    public void bindingFailsForNullOrNonMessengerBinder() throws Exception {
        IpcRequest request = bind(null).send(1, new Bundle());
        waitFor(request.future::isDone);
        assertEquals("Null service connection", failure(request));
        // A plain Binder has a null interface descriptor, which the client must reject as not a
        // Messenger.
        IpcClient client = bind(new Binder());
        request = client.send(1, new Bundle());
        waitFor(request.future::isDone);
        assertEquals("Invalid interface descriptor: null", failure(request));
        assertEquals(3, client.connection.state);
    }

    @Test
    public void requestTimeoutFailsUnansweredRequests() throws Exception {
        IpcClient client = bind(service());
        IpcRequest answered = client.send(1, new Bundle());
        IpcRequest unanswered = client.send(2, new Bundle());
        waitFor(() -> this.received.size() == 2);
        reply(this.received.get(0));
        waitFor(answered.future::isDone);
        // Kind 21 is the request timeout. For an answered request it must change nothing, and the
        // connection stays in state 2 while the other request is pending.
        new DispatchRunnable(client.connection, answered, 21, false).run();
        assertFalse(unanswered.future.isDone());
        assertEquals(2, client.connection.state);
        new DispatchRunnable(client.connection, unanswered, 21, false).run();
        assertEquals("Timed out waiting for response", failure(unanswered));
        // Timing out the last request removes it, leaving no requests and state 3.
        assertEquals(0, client.connection.requests.size());
        assertEquals(3, client.connection.state);
    }
}
