package com.selvanex.mobile.engine.project.player;

import android.graphics.Rect;

/** Told of the area the picture takes in the player view. Every callback is optional. */
public interface DisplaySizeObserver {
    default void onSizeChanged(Rect rect) {
    }
}
