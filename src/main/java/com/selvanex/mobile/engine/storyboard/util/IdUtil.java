/*
 * Creates identifiers as random UUID strings, a fresh one on each call.
 */
package com.selvanex.mobile.engine.storyboard.util;

import java.util.UUID;

public class IdUtil {
    public static String createUniqueId() {
        return UUID.randomUUID().toString();
    }
}
