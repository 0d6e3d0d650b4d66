// Stand-in for the measurement code's protobuf version.
package com.google.android.gms.internal.measurement;

public final class O_2 {
    public static final int a = 1;
}
