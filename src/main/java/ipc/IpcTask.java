/*
 * Sends queued requests of an IpcConnection one at a time from the client's executor.
 */
package ipc;

import android.os.Message;
import android.os.RemoteException;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.TimeUnit;

// Task 0 sends the connection's queued requests, each with its timeout (DispatchRunnable kind 21).
public final class IpcTask implements Runnable {
    public final IpcConnection connection;
    public final int task;

    public IpcTask(IpcConnection connection, int task) {
        this.connection = connection;
        this.task = task;
    }

    @Override
    public void run() {
        // Only task 0 does anything; for another value run returns at once.
        while (this.task == 0) {
            IpcRequest request;
            synchronized (this.connection) {
                // Stops when the connection is not connected, such as after fail set state 3.
                if (this.connection.state != 2) {
                    return;
                }
                request = this.connection.queue.poll();
                // An empty queue ends the task; the connection closes only if no reply is pending
                // either.
                if (request == null) {
                    this.connection.finishIfIdle();
                    return;
                }
                // The request is registered before sending so a quick reply finds it, and its
                // timeout is scheduled 30 seconds out.
                this.connection.requests.put(request.id, request);
                this.connection.client.executor.schedule(new DispatchRunnable(this.connection, request, 21, false), 30, TimeUnit.SECONDS);
            }
            // what carries the request kind, arg1 the id that onReply matches, and replyTo points
            // the service at the connection's main-thread Messenger.
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.id;
            message.replyTo = this.connection.replyMessenger;
            message.setData(request.data);
            try {
                // Sent outside the lock, so a slow binder call does not block send or onReply.
                this.connection.messenger.send(message);
            } catch (RemoteException e) {
                // A failed send fails the whole connection, this request included; the next pass
                // sees state 3 and returns.
                this.connection.fail(e.getMessage());
            }
        }
    }
}
