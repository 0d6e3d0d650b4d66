/*
 * Immutable outcome of a connection attempt: error code, optional resolution PendingIntent and
 * message; callers here pass null for either.
 */
package connection;

import android.app.PendingIntent;

public final class ConnectionStatus {
    public final int errorCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionStatus(int errorCode, PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }
}
