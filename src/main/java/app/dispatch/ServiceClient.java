/*
 * Binds one Intent's service and keeps the binder while it is connected. connect creates a
 * ServiceConnector, records it as pendingConnection and calls bindService. The connector clears
 * pendingConnection and sets service when the binding comes up. onServiceLost and
 * onConnectionFailure log and drop the binder.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import connection.ConnectionStatus;

import java.util.concurrent.ScheduledExecutorService;

// Binds to a service; a binding that cannot be made is reported through kind 1 with code 7777,
// which retries the connection after ServiceFlags.RETRY_DELAY.
public class ServiceClient {
    public final Context context;
    public final Intent intent;
    /**
     * Non-null from connect until the connector's onServiceConnected clears it, so it marks a bind
     * still waiting for the service.
     */
    public ServiceConnector pendingConnection;
    public ScheduledExecutorService retryExecutor;
    /**
     * Null until connected, and null again after the service is lost or the connection fails.
     */
    public IBinder service;

    public ServiceClient(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void connect() {
        ServiceConnector connector = new ServiceConnector(this);
        this.pendingConnection = connector;
        // A false return means no binding will come, so the failure is posted to the main looper
        // instead of waiting for a callback; when connect runs on the main thread it reports after
        // connect returns.
        if (!this.context.bindService(this.intent, connector, Context.BIND_AUTO_CREATE)) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(connector, new ConnectionStatus(7777, null, "Service unavailable")));
        }
    }

    public void onServiceLost(ComponentName name) {
        Log.w("ServiceClient", "Service lost: " + name);
        this.service = null;
    }

    public void onConnectionFailure() {
        Log.w("ServiceClient", "Connection failed");
        this.service = null;
    }
}
