/*
 * Pairs a sign-in's ConnectionStatus with its AccountResponse; the tests hand it to a
 * DispatchRunnable together with a SignInHandler.
 */
package signin;

import common.AccountResponse;
import connection.ConnectionStatus;

public final class SignInResult {
    public final ConnectionStatus status;
    public final AccountResponse response;

    public SignInResult(ConnectionStatus status, AccountResponse response) {
        this.status = status;
        this.response = response;
    }
}
