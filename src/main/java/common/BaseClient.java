/*
 * Keeps a Context and the binder obtained from ServiceBroker for an accessor and scopes;
 * disconnect drops that binder.
 */
package common;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.internal.ServiceBroker;

import java.util.Set;

// A client of a remote service, which it gets from the service broker.
public class BaseClient {
    public final Context context;
    /**
     * Null until getRemoteService stores a binder, and null again after any disconnect.
     */
    public IBinder service;
    public String disconnectReason;

    public BaseClient(Context context) {
        this.context = context;
    }

    public void getRemoteService(AccountAccessor accessor, Set scopes) {
        this.service = ServiceBroker.getService(this.context, accessor, scopes);
    }

    public void disconnectWithReason(String reason) {
        Log.w("BaseClient", "Disconnecting: " + reason);
        // The reason is stored before disconnect runs, so it stays readable after the service is
        // cleared.
        this.disconnectReason = reason;
        disconnect();
    }

    public void disconnect() {
        this.service = null;
    }
}
