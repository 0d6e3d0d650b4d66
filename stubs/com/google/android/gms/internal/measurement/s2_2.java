// Stand-in for the loaded state of a measurement flag holder of Google Play services.
package com.google.android.gms.internal.measurement;

public final class s2_2 extends g1 {
    public s2_2() {
        super(null);
    }
}
