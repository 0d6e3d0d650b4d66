// Stand-in for Material's composite date validator: c checks a time against a list of validators.
package com.google.android.material.datepicker;

import java.util.ArrayList;

public interface d_2 {
    boolean c(ArrayList list, long timestamp);

    int getId();
}
