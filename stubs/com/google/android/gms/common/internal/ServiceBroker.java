// Stand-in for Google Play services' service broker, which these machines lack: like a device
// without Google Play services, it hands out no service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;

import common.AccountAccessor;

import java.util.Set;

public final class ServiceBroker {
    public static IBinder getService(Context context, AccountAccessor accessor, Set scopes) {
        return null;
    }
}
