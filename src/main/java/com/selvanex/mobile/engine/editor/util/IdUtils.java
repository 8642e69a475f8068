package com.selvanex.mobile.engine.editor.util;

import java.util.List;
import java.util.UUID;

public class IdUtils {
    /** A new id not among the used ones. */
    public static String generateUniqueId(List<String> used) {
        String id;
        do {
            id = UUID.randomUUID().toString();
        } while (used != null && used.contains(id));
        return id;
    }
}
