/*
 * Forwards the decoder and encoder type queries to the storyboard utility StoryboardOps, leaving
 * the values unchanged.
 */
package com.selvanex.mobile.engine.base.codec;

public class StoryboardOps {
    public static int getDecodeType() {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.getDecodeType();
    }

    public static int getEncodeType() {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.getEncodeType();
    }
}
