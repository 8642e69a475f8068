/*
 * Routes lifecycle events to the ThemeDetailViewController passed in: ON_PAUSE calls onPause,
 * ON_RESUME calls onResume, and any other event does nothing. Calls flagged onAny return at once,
 * because the receiver has no handler for every event.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;


public class ThemeDetailViewController_LifecycleAdapter implements GeneratedAdapter {

    final ThemeDetailViewController mReceiver;

    ThemeDetailViewController_LifecycleAdapter(ThemeDetailViewController receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger present, the method runs only when the logger approves the call.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
    }
}
