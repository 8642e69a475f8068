/*
 * A plain set of subtitle size values and limits; because every field is an int, the shallow
 * super.clone already yields a fully independent copy.
 */
package com.selvanex.mobile.engine.model;

import java.io.Serializable;

/** Sizes of a subtitle: current, initial, limits of font size and width. */
public class SubtitleFontModel implements Serializable, Cloneable {
    public int currentSize;
    public int originSize;
    public int initFontSize;
    public int minFontSize;
    public int maxFontSize;
    public int initWidth;
    public int initHeight;
    public int minWidth;
    public int maxWidth;

    @Override
    public SubtitleFontModel clone() {
        try {
            return (SubtitleFontModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
