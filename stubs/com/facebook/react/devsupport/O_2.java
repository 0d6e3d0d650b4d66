// Stand-in for React Native's stack frame: file a, method b, line c.
package com.facebook.react.devsupport;

public final class O_2 {
    public final String a;
    public final String b;
    public final Integer c;

    public O_2(String a, String b, Integer c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
