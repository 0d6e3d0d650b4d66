// Stand-in for an entry of the measurement code's shared state map: a holds the state.
package com.google.android.gms.internal.measurement;

public final class f6 {
    public final m6_2 a;

    public f6(m6_2 a) {
        this.a = a;
    }
}
