/*
 * Parses a float from trimmed text, returning the fallback for null text or text that is not a
 * valid number.
 */
package com.selvanex.mobile.engine.utils;

public class NumberUtils {
    public static float parseFloat(String text, float fallback) {
        try {
            return text == null ? fallback : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
