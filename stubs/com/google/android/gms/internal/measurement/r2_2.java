// Stand-in for a measurement flag state holder of Google Play services: u.t.t is the loaded state.
package com.google.android.gms.internal.measurement;

public final class r2_2 {
    public static final g1 u = new g1(new g1(new s2_2()));
}
