/*
 * Treats two floats as equal when they differ by less than 0.0001.
 */
package com.selvanex.mobile.engine.utils.helper;

public class StoryboardOps {
    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < 0.0001f;
    }
}
