/*
 * Bundles what a sign-in needs: the ConnectionHandler that gets its callbacks, the BaseClient used
 * to sign in, and the scopes requested, all fixed at construction.
 */
package apimanager;

import common.BaseClient;
import connect.ConnectionHandler;

import java.util.Set;

public final class SignInHandler {
    public final ConnectionHandler callbacks;
    public final BaseClient signInClient;
    public final Set scopes;

    public SignInHandler(ConnectionHandler callbacks, BaseClient signInClient, Set scopes) {
        this.callbacks = callbacks;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }
}
