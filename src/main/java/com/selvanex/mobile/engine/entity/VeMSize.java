/*
 * A mutable width and height pair with value equality: two sizes are equal when both fields match,
 * and the no-argument constructor leaves 0 by 0.
 */
package com.selvanex.mobile.engine.entity;

import java.io.Serializable;

/**
 * A width and height in pixels.
 */
public class VeMSize implements Serializable {
    public int width;
    public int height;

    public VeMSize() {
    }

    public VeMSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VeMSize)) {
            return false;
        }
        VeMSize s = (VeMSize) o;
        return s.width == width && s.height == height;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike; for example, 1920 by 1080 gives 1920*31+1080 = 60600.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return "VeMSize{width=" + width + ", height=" + height + "}";
    }
}
