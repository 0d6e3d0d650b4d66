/*
 * Builds Google Play services error dialogs. getResolutionIntent picks an intent for the error
 * code: codes 1 and 2 open the store listing of the Play services package, code 3 opens that
 * package's app settings page, and any other code gets null. showErrorDialog sets the dialog's
 * message from ErrorMessages and gives it an OK button that starts the resolution through the
 * fragment under request code 2. showDialog makes the ErrorResolver the cancel listener, so a
 * dismissed dialog reaches ErrorResolver.onCancel.
 */
package connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import apimanager.ErrorResolver;
import apimanager.ResultFragment;
import common.ErrorMessages;

// Error dialogs for Google Play services that is missing, out of date or disabled.
public class AvailabilityHelper {
    public Intent getResolutionIntent(int errorCode, Context context, String tracking) {
        switch (errorCode) {
            case 1:
            case 2:
                // The market scheme is resolved by the installed store app, which shows the
                // package's details page.
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
            case 3:
                // The package URI names the app whose details settings page opens, where it can be
                // enabled.
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.google.android.gms", null));
            default:
                return null;
        }
    }

    public void showErrorDialog(Activity activity, ResultFragment fragment, int errorCode, ErrorResolver resolver) {
        Intent intent = getResolutionIntent(errorCode, activity, null);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(ErrorMessages.getMessage(activity, errorCode))
                .setPositiveButton("OK", (DialogInterface d, int which) -> fragment.startActivityForResult(intent, 2))
                .create();
        showDialog(activity, dialog, "GooglePlayServicesErrorDialog", resolver);
    }

    public static void showDialog(Activity activity, AlertDialog dialog, String tag, ErrorResolver resolver) {
        // The listener is attached before show, so even an immediate cancel reaches the resolver,
        // which reports error code 13 to the runner of the failed client.
        dialog.setOnCancelListener(resolver);
        dialog.show();
    }
}
