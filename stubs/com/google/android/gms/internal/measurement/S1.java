// Stand-in for a measurement flag loader of Google Play services.
package com.google.android.gms.internal.measurement;

public final class S1 {
    public static final g1 u = g1.u;
}
