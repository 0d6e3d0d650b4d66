// Stand-in for the measurement flag loader of Google Play services: get() gives the flag store.
package com.google.android.gms.internal.measurement;

public class g1 {
    public static final g1 u = new g1();

    public Object get() {
        return System.getProperties();
    }
}
