// Stand-in for the measurement code's change notifier: a() is told of a changed response and
// counts the notices.
package com.google.android.gms.internal.measurement;

public final class A6_2 {
    public int notices;

    public void a() {
        this.notices++;
    }
}
