package com.selvanex.teldedex.templatex.ui.controller;

import unnamed.nk;
import unnamed.nn;
import unnamed.nr;
import unnamed.nw;

public class ThemeDetailViewController_LifecycleAdapter implements nk {

    final ThemeDetailViewController mReceiver;

    ThemeDetailViewController_LifecycleAdapter(ThemeDetailViewController receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(nr owner, nn.a event, boolean onAny, nw logger) {
        boolean hasLogger = logger != null;
        // ON_ANY passes are skipped, and only ON_PAUSE and ON_RESUME reach the receiver.
        if (onAny) {
            return;
        }
        if (event == nn.a.ON_PAUSE) {
            // With a logger present, the method runs only when logger.a accepts its name.
            if (!hasLogger || logger.a("onPause")) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == nn.a.ON_RESUME) {
            if (!hasLogger || logger.a("onResume")) {
                mReceiver.onResume();
            }
            return;
        }
    }
}
