/*
 * Wraps a binder with its descriptor and version; asBinder returns the wrapped binder as is, so it
 * can be passed on unchanged.
 */
package common;

import android.os.IBinder;

// An AccountAccessor in another process, reached through its binder.
public final class AccessorProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;
    public final int version;

    public AccessorProxy(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.version = version;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
