/*
 * Holds the connection state of one client, keyed by its ApiKey in an ApiManager, and forwards
 * sign-in failures to that key's ClientRunner.
 */
package connect;

import api.ApiClient;
import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.ClientRunner;
import common.AccountAccessor;
import connection.ConnectionStatus;

import java.util.Set;

// Connection state of one client of the manager; kinds 23 and 25 fill it.
public final class ConnectionHandler {
    public final ApiManager manager;
    public final ApiKey apiKey;
    public final ApiClient client;
    public boolean connected;
    public AccountAccessor accessor;
    public Set scopes;

    public ConnectionHandler(ApiManager manager, ApiKey apiKey, ApiClient client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }

    public void onSignInFailed(ConnectionStatus status) {
        // Looks the runner up by the same ApiKey instance the manager stored, since keys compare
        // by identity; with no runner registered the failure is dropped.
        ClientRunner runner = this.manager.clients.get(this.apiKey);
        if (runner != null) {
            runner.onConnectionFailed(status, null);
        }
    }
}
