package com.selvanex.mobile.platform.mediasource;

import java.util.HashMap;

import unnamed.ParamsCallback;

final class SourceFetcher$3 implements ParamsCallback {
    SourceFetcher$3() {
    }

    /**
     * Reports are dropped while the hub has no callback set.
     */
    @Override
    public final void onParams(String from, HashMap<String, String> map) {
        if (MediaSourceHub.getInstance().callback != null) {
            MediaSourceHub.getInstance().callback.onReport(from, map);
        }
    }
}
