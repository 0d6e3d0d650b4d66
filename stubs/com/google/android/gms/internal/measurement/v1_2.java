// Stand-in for a measurement flag holder of Google Play services.
package com.google.android.gms.internal.measurement;

public final class v1_2 {
    public static final p1_2 c = new p1_2("measurement.client.flag_c", "");
}
