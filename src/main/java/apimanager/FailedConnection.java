/*
 * Pairs a failed connection's status with its client id; ErrorResolver.onCancel reads clientId to
 * report the cancel.
 */
package apimanager;

import connection.ConnectionStatus;

public final class FailedConnection {
    public final ConnectionStatus status;
    public final int clientId;

    public FailedConnection(ConnectionStatus status, int clientId) {
        this.status = status;
        this.clientId = clientId;
    }
}
