package apimanager;

import android.util.Log;

import connection.ConnectionStatus;

// Runs the calls of one client; it keeps the failure its connection last ended in.
public class ClientRunner {
    public final int clientId;
    public ConnectionStatus failure;

    public ClientRunner(int clientId) {
        this.clientId = clientId;
    }

    public void onConnectionFailed(ConnectionStatus status, Exception exception) {
        Log.w("GoogleApiManager", "Client " + this.clientId + " failed to connect: " + status.errorCode, exception);
        this.failure = status;
    }
}
