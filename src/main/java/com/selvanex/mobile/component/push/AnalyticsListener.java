package com.selvanex.mobile.component.push;

import java.util.HashMap;

/**
 * Receives the push component's analytics events.
 */
public interface AnalyticsListener {
    void logEvent(String eventName, HashMap<String, String> params);
}
