// Stand-in for the measurement code's exception for bytes that do not parse.
package com.google.android.gms.internal.measurement;

public class v0_2 extends Exception {
    public v0_2(String message) {
        super(message);
    }
}
