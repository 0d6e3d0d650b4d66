/*
 * Registers a broadcast receiver and returns whatever registerReceiver returns.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class ContextCompatHelper {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API level 33 the export flag can be passed, and this call marks the receiver
        // exported; older levels use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
