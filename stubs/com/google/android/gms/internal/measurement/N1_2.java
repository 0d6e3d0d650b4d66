// Stand-in for a measurement flag holder of Google Play services.
package com.google.android.gms.internal.measurement;

public final class N1_2 {
    public static final p1_2 a = new p1_2("measurement.client.flag_n", false);
}
