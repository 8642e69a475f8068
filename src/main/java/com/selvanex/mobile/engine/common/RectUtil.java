/*
 * Converts an Android float rectangle to the engine's integer rectangle, and a null rectangle
 * gives null.
 */
package com.selvanex.mobile.engine.common;

import teldedex.utils.QRect;

import android.graphics.RectF;

public class RectUtil {
    public static QRect toEngineRect(RectF rect) {
        // Each edge is rounded on its own, so left 1.5 and right 3.4 become 2 and 3.
        return rect == null ? null : new QRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }
}
