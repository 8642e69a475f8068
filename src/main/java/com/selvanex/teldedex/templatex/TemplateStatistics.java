/*
 * Builds event parameter maps for template usage, such as source page, name, type, category,
 * template id and elapsed time. Durations are turned into minute buckets by formatInterval. Each
 * method fills a local map and returns nothing.
 */
package com.selvanex.teldedex.templatex;

import java.util.HashMap;
import java.util.Map;

public class TemplateStatistics {
    /**
     * Sets from to one fixed value.
     */
    public static void trackCreatePageSource() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "\u521b\u4f5c\u9875");
    }

    /**
     * A null name is stored as null in the map.
     */
    public static void trackName(String templateName) {
        Map<String, String> params = new HashMap<>();
        params.put("name", templateName);
    }

    /**
     * String.valueOf turns a null name into the text "null", unlike trackName.
     */
    public static void trackNameSafe(String templateName) {
        Map<String, String> params = new HashMap<>();
        params.put("name", String.valueOf(templateName));
    }

    /**
     * Negative durations return before any map is built; zero is kept and falls in "<5min".
     */
    public static void trackInterval(long durationMs) {
        if (durationMs < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("interval", formatInterval(durationMs));
    }

    // Buckets a duration in milliseconds into minute ranges
    private static String formatInterval(long durationMs) {
        // Integer division floors to whole minutes. For example, 299999 ms gives 4 and "<5min",
        // 300000 ms gives 5 and "<30min", and 5400000 ms gives 90 and ">=90min"; each bound is
        // exclusive.
        int round = (int) (durationMs / 60000);
        if (round < 5) {
            return "<5min";
        } else if (round < 30) {
            return "<30min";
        } else if (round < 60) {
            return "<60min";
        } else if (round < 90) {
            return "<90min";
        } else {
            return ">=90min";
        }
    }

    public static void trackSource(String fromPage, String typeName) {
        Map<String, String> params = new HashMap<>();
        params.put("from", fromPage);
        params.put("type", typeName);
    }

    /**
     * For FONT, templateModel is "videoshow_font" and the built name is
     * "Dev_Hit_Package_Cache_videoshow_font"; negative durations are skipped.
     */
    public static void trackPackageCacheHit(TemplateType templateType, long durationMs) {
        if (durationMs < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("templateModel", templateType.getValue());
        params.put("interval", formatInterval(durationMs));
        new StringBuilder().append("Dev_Hit_Package_Cache_").append(templateType.getValue());
    }

    /**
     * Unlike trackPackageCacheHit, the type appears only in the built name and not in the map.
     */
    public static void trackEditDetailCacheHit(TemplateType templateType, long durationMs) {
        if (durationMs < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("interval", formatInterval(durationMs));
        new StringBuilder().append("Dev_Hit_Edit_Detail_Cache_").append(templateType.getValue());
    }

    /**
     * trackTemplateSelect, trackTemplateApply and trackTemplateDownload fill the same four keys,
     * storing null arguments as is.
     */
    public static void trackTemplateSelect(String fromPage, String typeName, String categoryName, String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("from", fromPage);
        params.put("type", typeName);
        params.put("category", categoryName);
        params.put("ttid", templateId);
    }

    public static void trackTemplateApply(String fromPage, String typeName, String categoryName, String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("from", fromPage);
        params.put("type", typeName);
        params.put("category", categoryName);
        params.put("ttid", templateId);
    }

    public static void trackTemplateDownload(String fromPage, String typeName, String categoryName, String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("from", fromPage);
        params.put("type", typeName);
        params.put("category", categoryName);
        params.put("ttid", templateId);
    }
}
