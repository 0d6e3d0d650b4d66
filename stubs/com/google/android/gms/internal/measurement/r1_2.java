// Stand-in for the loaded state of a measurement flag holder of Google Play services.
package com.google.android.gms.internal.measurement;

public final class r1_2 extends g1 {
    public r1_2() {
        super(null);
    }
}
