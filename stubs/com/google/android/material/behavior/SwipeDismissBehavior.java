// Stand-in for Material's SwipeDismissBehavior, which settles its view with the drag helper in a.
package com.google.android.material.behavior;

import drag.DragHelper;

public class SwipeDismissBehavior {
    public DragHelper a;
}
