/*
 * Converts a float rectangle to an int one by rounding each edge with Math.round; a null rectangle
 * stays null.
 */
package com.selvanex.mobile.engine.kit;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {
    public static Rect toRect(RectF rect) {
        return rect == null ? null : new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }
}
