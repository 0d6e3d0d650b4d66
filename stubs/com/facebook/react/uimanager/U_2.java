// Stand-in for React Native's UI manager, which keeps its views in the registry d.
package com.facebook.react.uimanager;

import ui.ViewRegistry;

public class U_2 {
    public final ViewRegistry d = new ViewRegistry();
}
