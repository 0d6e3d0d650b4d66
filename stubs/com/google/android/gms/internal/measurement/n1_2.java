// Stand-in for the loaded state of a measurement flag holder of Google Play services.
package com.google.android.gms.internal.measurement;

public final class n1_2 extends g1 {
    public n1_2() {
        super(null);
    }
}
