/*
 * Makes an id from a random UUID string.
 */
package com.selvanex.mobile.engine.editor.util;

import java.util.UUID;

public class EffectIdUtil {
    public static String createUniqueId() {
        return UUID.randomUUID().toString();
    }
}
