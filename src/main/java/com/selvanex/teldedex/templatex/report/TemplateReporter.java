package com.selvanex.teldedex.templatex.report;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Records which template groups and templates were shown in the store, once per category and
 * code for the life of the process.
 */
public class TemplateReporter {

    public enum ReportCategory {
        unknow, theme, fx, effectfilter, colorfilter, transition, bgpic, title, sticker, font
    }

    private static final TemplateReporter INSTANCE = new TemplateReporter();
    private final Set<String> exposed = new HashSet<>();

    public static TemplateReporter getInstance() {
        return INSTANCE;
    }

    /** A template was opened from a list: its code, the page it was listed on and that page's name. */
    public static void reportPositionEvent(String templateCode, int pageFrom, String pageName) {
        Log.d("TemplateReporter", "open " + templateCode + " from " + pageFrom + " " + pageName);
    }

    public synchronized void onGroupExposure(String groupCode, ReportCategory category) {
        if (exposed.add(category + "/" + groupCode)) {
            Log.d("TemplateReporter", "group exposure " + category + " " + groupCode);
        }
    }

    public synchronized void onTemplateExposure(String templateCode, String groupCode, ReportCategory category) {
        if (exposed.add(category + "/" + groupCode + "/" + templateCode)) {
            Log.d("TemplateReporter", "template exposure " + category + " " + groupCode + " " + templateCode);
        }
    }
}
