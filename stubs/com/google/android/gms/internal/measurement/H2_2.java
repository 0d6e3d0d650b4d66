// Stand-in for the measurement code's response host: its listeners v and its notifier u.
package com.google.android.gms.internal.measurement;

public final class H2_2 {
    public final w6_2 v = new w6_2();
    public final A6_2 u = new A6_2();
}
