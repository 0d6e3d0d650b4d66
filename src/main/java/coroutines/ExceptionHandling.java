/*
 * Logs a failed task at error level, naming the context it ran in.
 */
package coroutines;

import android.util.Log;

public final class ExceptionHandling {
    public static void handle(Object context, Throwable exception) {
        Log.e("ExceptionHandling", "Task failed in " + context, exception);
    }
}
