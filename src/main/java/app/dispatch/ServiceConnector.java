/*
 * Binding callbacks for one ServiceClient: a connection hands the binder to the client, and a
 * disconnection posts a DispatchRunnable with the component name to the main looper.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

// The client's binding: a lost service is reported to the client through kind 0.
public final class ServiceConnector implements ServiceConnection {
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Clearing pendingConnection first tells the client the bind it started in connect has
        // finished.
        this.client.pendingConnection = null;
        this.client.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 0, name));
    }
}
