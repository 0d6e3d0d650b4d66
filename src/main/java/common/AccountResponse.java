/*
 * Holds a connection status together with a binder, both fixed at construction.
 */
package common;

import android.os.IBinder;

import connection.ConnectionStatus;

public final class AccountResponse {
    public final ConnectionStatus status;
    public final IBinder binder;

    public AccountResponse(ConnectionStatus status, IBinder binder) {
        this.status = status;
        this.binder = binder;
    }
}
