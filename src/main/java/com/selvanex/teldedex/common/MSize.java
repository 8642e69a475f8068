/*
 * Holds a width and height pair that is serializable and compares by value, so two sizes with the
 * same numbers are equal and hash alike.
 */
package com.selvanex.teldedex.common;

import java.io.Serializable;

/** A width and height in pixels. */
public class MSize implements Serializable {
    public int width;
    public int height;

    public MSize() {
    }

    public MSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MSize)) {
            return false;
        }
        MSize other = (MSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Weights width so swapped sides differ: 1920x1080 gives 60600 while 1080x1920 gives
        // 35400.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "MSize(" + width + "x" + height + ")";
    }
}
