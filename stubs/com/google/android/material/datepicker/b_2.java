// Stand-in for Material's date validator: a tells whether a time is allowed.
package com.google.android.material.datepicker;

public interface b_2 {
    boolean a(long timestamp);
}
