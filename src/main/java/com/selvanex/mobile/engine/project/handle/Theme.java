package com.selvanex.mobile.engine.project.handle;

import android.graphics.Rect;

/** Told of the area the picture takes in the player view. Every callback is optional. */
public interface Theme {
    default void onPreviewRectChanged(Rect rect) {
    }
}
