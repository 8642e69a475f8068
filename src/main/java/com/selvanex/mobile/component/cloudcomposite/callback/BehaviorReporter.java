/*
 * Receives a named event with string parameters; the worker calls it on each state change.
 */
package com.selvanex.mobile.component.cloudcomposite.callback;

import java.util.Map;

public interface BehaviorReporter {
    void report(String event, Map<String, String> map);
}
