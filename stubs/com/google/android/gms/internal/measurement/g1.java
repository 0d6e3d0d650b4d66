// Stand-in for the measurement flag loader of Google Play services: get() gives the flag store.
// Its t chains the loaded state of the holders.
package com.google.android.gms.internal.measurement;

public class g1 {
    public static final g1 u = new g1(null);

    public final g1 t;

    public g1(g1 t) {
        this.t = t;
    }

    public Object get() {
        return System.getProperties();
    }
}
