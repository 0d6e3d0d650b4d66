// Stand-in for the measurement flag factory of Google Play services: long, string and boolean flags.
package com.google.android.gms.internal.measurement;

public class i1_2 {
    public static final i1_2 a = new i1_2();

    public p1_2 h(int index, long defaultValue, String key) {
        return new p1_2(key, defaultValue);
    }

    public p1_2 j(int index, String key, String defaultValue) {
        return new p1_2(key, defaultValue);
    }

    public p1_2 c(String key, int index, boolean defaultValue) {
        return new p1_2(key, defaultValue);
    }
}
