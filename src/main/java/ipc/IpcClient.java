/*
 * Assigns each request an id and hands it to the current IpcConnection, replacing that connection
 * once it has finished.
 */
package ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// Sends requests to a Messenger service, binding a new connection when none is open.
public class IpcClient {
    public final Context context;
    public final Intent intent;
    /**
     * A single thread runs the connection's setup, send tasks and timeouts one after another.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public IpcConnection connection;
    public int nextId;

    public IpcClient(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public synchronized IpcRequest send(int what, Bundle data) {
        // Ids count up per client from 0, and synchronized keeps two threads from taking the same
        // one.
        IpcRequest request = new IpcRequest(this.nextId++, what, data);
        // A finished connection refuses the request, so a new one is opened; a new connection
        // starts in state 0 and always accepts.
        if (this.connection == null || !this.connection.send(request)) {
            this.connection = new IpcConnection(this);
            this.connection.send(request);
        }
        return request;
    }
}
