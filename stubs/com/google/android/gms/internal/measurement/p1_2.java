// Stand-in for a measurement flag of Google Play services: get() gives the value that the flag
// store, here the system property named by the key, holds, else the default.
package com.google.android.gms.internal.measurement;

public class p1_2 {
    public static final p1_2 b = new p1_2("measurement.client.flag_b", false);

    public final String key;
    public final Object defaultValue;

    public p1_2(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        String stored = System.getProperty(this.key);
        if (stored == null) {
            return this.defaultValue;
        }
        if (this.defaultValue instanceof Long) {
            return Long.valueOf(stored);
        }
        if (this.defaultValue instanceof Boolean) {
            return Boolean.valueOf(stored);
        }
        return stored;
    }
}
