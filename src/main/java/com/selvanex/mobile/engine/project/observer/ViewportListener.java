package com.selvanex.mobile.engine.project.observer;

import android.graphics.Rect;

/** Told of the area the picture takes in the player view. Every callback is optional. */
public interface ViewportListener {
    default void onViewportChanged(Rect rect) {
    }
}
