/*
 * Runs its DialogDismisser once, when a broadcast names the Google Play services package, and
 * unregisters from the context it was given.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ui.DialogDismisser;

// Waits for Google Play services to be installed, then runs the dismisser and unregisters itself,
// once.
public final class PackageReceiver extends BroadcastReceiver {
    public final DialogDismisser dismisser;
    public Context context;

    public PackageReceiver(DialogDismisser dismisser) {
        this.dismisser = dismisser;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // A package broadcast's URI names the package in its scheme-specific part; other packages
        // are ignored.
        if (data == null || !"com.google.android.gms".equals(data.getSchemeSpecificPart())) {
            return;
        }
        synchronized (this) {
            // context is null before registration sets it and after the first match clears it, so
            // under the lock at most one broadcast gets past.
            if (this.context == null) {
                return;
            }
            this.context.unregisterReceiver(this);
            this.context = null;
        }
        // Runs outside the lock, after the receiver has been unregistered.
        this.dismisser.run();
    }
}
