// Stand-in for the measurement code's listener list f.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.CopyOnWriteArrayList;

public final class w6_2 {
    public final CopyOnWriteArrayList<j6_2> f = new CopyOnWriteArrayList<>();
}
