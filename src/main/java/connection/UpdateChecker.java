package connection;

import android.content.Context;
import android.content.pm.PackageInstaller;

public final class UpdateChecker {
    // True while a package installer session for Google Play services is open.
    public static boolean isUpdating(Context context) {
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if ("com.google.android.gms".equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
