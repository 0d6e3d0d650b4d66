// Stand-in for a value holder of Google Play services' measurement code: u is the held value.
package com.google.android.gms.internal.measurement;

public final class Q2_2 {
    public final Object u;

    public Q2_2(Object u) {
        this.u = u;
    }
}
