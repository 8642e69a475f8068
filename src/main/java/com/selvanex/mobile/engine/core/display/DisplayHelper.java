/*
 * Builds the engine's display context for a surface and attaches the surface holder to it. The
 * context gets one rectangle covering the whole surface, the rotation, and the stream parameter
 * from this package's EngineConfig.
 */
package com.selvanex.mobile.engine.core.display;

import teldedex.engine.base.QDisplayContext;
import teldedex.utils.QRect;

import android.view.SurfaceHolder;

public class DisplayHelper {
    /** Where the engine draws: the whole surface, with the rotation given. */
    public static QDisplayContext createDisplayContext(int width, int height, int rotation, SurfaceHolder holder) {
        // The same rectangle at origin 0,0 is passed as both rectangle arguments.
        QRect rect = new QRect(0, 0, width, height);
        QDisplayContext context = new QDisplayContext(rect, rect, 0, rotation, 0, EngineConfig.getStreamParam(), 2);
        context.setSurfaceHolder(holder);
        return context;
    }
}
