// Stand-in for React Native's view state, registered under its tag t_3.
package com.facebook.react.uimanager;

public class E_2 {
    public final int t_3;

    public E_2(int tag) {
        this.t_3 = tag;
    }
}
