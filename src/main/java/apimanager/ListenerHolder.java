/*
 * Holds one H2_2 host, fixed when the holder is created.
 */
package apimanager;

import com.google.android.gms.internal.measurement.H2_2;

public final class ListenerHolder {
    public final H2_2 host;

    public ListenerHolder(H2_2 host) {
        this.host = host;
    }
}
