package com.selvanex.teldedex.templatex;

import java.util.HashMap;
import java.util.Map;

public class TemplateStatistics {
    public static void trackCreatePageSource() {
        Map<String, String> map2 = new HashMap<>();
        map2.put("from", "\u521b\u4f5c\u9875");
    }

    public static void trackName(String str) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("name", str);
    }

    public static void trackNameSafe(String str) {
        Map<String, String> map2 = new HashMap<>();
        // String.valueOf turns a null name into the text "null", whereas trackName stores null
        // itself.
        map2.put("name", String.valueOf(str));
    }

    public static void trackInterval(long j) {
        // Negative durations are dropped before bucketing, here and in the cache-hit methods, so
        // formatInterval only sees zero or more.
        if (j < 0) {
            return;
        }
        Map<String, String> map2 = new HashMap<>();
        map2.put("interval", formatInterval(j));
    }

    // Buckets a duration in milliseconds into minute ranges
    private static String formatInterval(long j) {
        // Integer division floors to whole minutes, and each upper bound is exclusive. For
        // example, 299999 ms gives 4 and "<5min", 300000 ms gives 5 and "<30min", and 5400000 ms
        // gives 90 and ">=90min".
        int round = (int) (j / 60000);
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

    public static void trackSource(String str, String str2) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("from", str);
        map2.put("type", str2);
    }

    public static void trackPackageCacheHit(TemplateType templateType, long j) {
        if (j < 0) {
            return;
        }
        Map<String, String> map2 = new HashMap<>();
        map2.put("templateModel", templateType.getValue());
        map2.put("interval", formatInterval(j));
        new StringBuilder().append("Dev_Hit_Package_Cache_").append(templateType.getValue());
    }

    public static void trackEditDetailCacheHit(TemplateType templateType, long j) {
        if (j < 0) {
            return;
        }
        Map<String, String> map2 = new HashMap<>();
        map2.put("interval", formatInterval(j));
        new StringBuilder().append("Dev_Hit_Edit_Detail_Cache_").append(templateType.getValue());
    }

    public static void trackTemplateSelect(String str, String str2, String str3, String str4) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("from", str);
        map2.put("type", str2);
        map2.put("category", str3);
        map2.put("ttid", str4);
    }

    public static void trackTemplateApply(String str, String str2, String str3, String str4) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("from", str);
        map2.put("type", str2);
        map2.put("category", str3);
        map2.put("ttid", str4);
    }

    public static void trackTemplateDownload(String str, String str2, String str3, String str4) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("from", str);
        map2.put("type", str2);
        map2.put("category", str3);
        map2.put("ttid", str4);
    }
}
