package ui;

import android.app.AlertDialog;

import apimanager.ErrorResolver;
import app.dispatch.DispatchRunnable;

// Ends the updating dialog of a kind 26 DispatchRunnable: clears its resolver's failure and
// dismisses the dialog.
public final class DialogDismisser implements Runnable {
    public final DispatchRunnable runnable;
    public final AlertDialog dialog;

    public DialogDismisser(DispatchRunnable runnable, AlertDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ErrorResolver resolver = (ErrorResolver) this.runnable.target;
        resolver.failure.set(null);
        resolver.clearFailure();
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
