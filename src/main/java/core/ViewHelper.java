package core;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap<View, Object> animators = new WeakHashMap<>();
}
