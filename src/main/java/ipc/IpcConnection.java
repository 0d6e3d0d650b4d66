/*
 * Carries requests between IpcClient and a bound Messenger service. send queues a request and, on
 * the first one, starts the bind; onServiceConnected passes the binder to the client's executor,
 * and IpcTask then moves queued requests into requests and sends them. Replies arrive on the main
 * thread, where onReply matches arg1 to a request and completes its future. fail and finishIfIdle
 * both end in state 3, after which send refuses work. Methods that touch state, queue or requests
 * hold the connection's monitor, and IpcTask locks the same object.
 */
package ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import app.dispatch.DispatchRunnable;
import errors.IpcException;
import messaging.MessengerHandle;

import java.util.ArrayDeque;

// A binding to a Messenger service. State is 0 new, 1 binding, 2 connected, 3 finished. Queued
// requests are sent once connected; sent ones wait in requests for their reply or their timeout.
public final class IpcConnection implements ServiceConnection {
    public final IpcClient client;
    public final ArrayDeque<IpcRequest> queue = new ArrayDeque<>();
    public final SparseArray<IpcRequest> requests = new SparseArray<>();
    /**
     * Replies are handled on the main looper; onReply returns true so the message counts as
     * handled.
     */
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::onReply));
    public MessengerHandle messenger;
    public int state;

    public IpcConnection(IpcClient client) {
        this.client = client;
    }

    // False once the connection has finished: the caller then opens a new one.
    synchronized boolean send(IpcRequest request) {
        if (this.state == 3) {
            return false;
        }
        this.queue.add(request);
        // State moves to 1 before binding, so sends made while the bind is pending only queue
        // their request.
        if (this.state == 0) {
            this.state = 1;
            if (!this.client.context.bindService(this.client.intent, this, Context.BIND_AUTO_CREATE)) {
                // The request is already queued, so fail completes its future with the error; send
                // still returns true and the caller reads the failure from the future.
                fail("Unable to bind to service");
            }
        } else if (this.state == 2) {
            // When already connected a new task sends the queue on the executor; in state 1
            // requests simply wait for the connection.
            this.client.executor.execute(new IpcTask(this, 0));
        }
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is handed to the executor, so setup runs on the same single thread as the
        // send tasks.
        this.client.executor.execute(new DispatchRunnable(service, 20, this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this the state is 3, so the client's next send opens a new connection.
        fail("Service disconnected");
    }

    private boolean onReply(Message message) {
        IpcRequest request;
        synchronized (this) {
            // arg1 is the id IpcTask put in the message; an id no longer here, such as one already
            // failed, is ignored.
            request = this.requests.get(message.arg1);
            if (request == null) {
                return true;
            }
            this.requests.remove(message.arg1);
            // Removing the request first lets the last reply close an otherwise idle connection.
            finishIfIdle();
        }
        // The future is completed outside the lock, so code waiting on it does not run inside the
        // connection's monitor; a future already done ignores it.
        request.future.trySet(message.getData());
        return true;
    }

    public synchronized void fail(String message) {
        Log.d("MessengerIpcClient", "Disconnected: " + message);
        // Only states 1 and 2 have asked for a binding; state 0 never bound and state 3 has
        // already been unbound.
        if (this.state == 1 || this.state == 2) {
            this.client.context.unbindService(this);
        }
        this.state = 3;
        IpcException exception = new IpcException(message, null);
        while (!this.queue.isEmpty()) {
            // Unsent queued requests and sent ones awaiting a reply all get the same exception.
            this.queue.poll().fail(exception);
        }
        for (int i = 0; i < this.requests.size(); i++) {
            this.requests.valueAt(i).fail(exception);
        }
        this.requests.clear();
    }

    public synchronized void finishIfIdle() {
        // A connection stays bound while any request is queued or awaiting its reply.
        if (this.state == 2 && this.queue.isEmpty() && this.requests.size() == 0) {
            this.state = 3;
            this.client.context.unbindService(this);
        }
    }
}
