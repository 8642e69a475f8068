package com.selvanex.mobile.engine.project.listener;

import android.graphics.Rect;

/** Told of the area the picture takes in the player view. Every callback is optional. */
public interface SizeChangeListener {
    default void onSizeChanged(Rect rect) {
    }
}
