/*
 * Maps a Google Play services error code to user-facing text. Codes 1, 2, 3 and 18 have their own
 * sentences; any other code gets a generic message naming it, so 7 gives "...(error 7)."
 */
package common;

import android.content.Context;

public final class ErrorMessages {
    public static String getMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return "This app won't run without Google Play services, which are missing from your phone.";
            case 2:
                return "This app won't run unless you update Google Play services.";
            case 3:
                return "This app won't run unless you enable Google Play services.";
            case 18:
                return "Google Play services is updating.";
            default:
                return "This app is having trouble with Google Play services (error " + errorCode + ").";
        }
    }
}
