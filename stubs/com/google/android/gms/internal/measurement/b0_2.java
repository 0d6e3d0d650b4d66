// Stand-in for the measurement code's extension registry; the config response has no extensions.
package com.google.android.gms.internal.measurement;

public final class b0_2 {
    public static final b0_2 a = new b0_2();
    public static final b0_2 b = a;
}
