// Stand-in for a measurement flag factory of Google Play services.
package com.google.android.gms.internal.measurement;

public final class U1_2 {
    public static final i1_2 a = new i1_2();
}
