package apimanager;

import android.app.Activity;
import android.content.DialogInterface;

import connection.AvailabilityHelper;
import connection.ConnectionStatus;

import java.util.concurrent.atomic.AtomicReference;

// Resolves failed connections in the fragment's activity while started; what it cannot resolve
// goes back to the manager's client runner of that client id.
public class ErrorResolver implements DialogInterface.OnCancelListener {
    public final ApiManager manager;
    public final ResultFragment fragment;
    public final AvailabilityHelper availability = new AvailabilityHelper();
    public final AtomicReference<Object> failure = new AtomicReference<>();
    public boolean started;

    public ErrorResolver(ApiManager manager, ResultFragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return this.fragment.getActivity();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FailedConnection failed = (FailedConnection) this.failure.getAndSet(null);
        if (failed != null) {
            onFailure(new ConnectionStatus(13, null, null), failed.clientId);
        }
    }

    // The failure is resolved: the clients no longer hold one.
    public void clearFailure() {
        for (ClientRunner runner : this.manager.clients.values()) {
            runner.failure = null;
        }
    }

    public void onFailure(ConnectionStatus status, int clientId) {
        for (ClientRunner runner : this.manager.clients.values()) {
            if (runner.clientId == clientId) {
                runner.onConnectionFailed(status, null);
            }
        }
    }
}
