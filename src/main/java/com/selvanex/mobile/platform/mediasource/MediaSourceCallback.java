/*
 * Callback given to MediaSource.init: it receives an int-tagged event result, a message, and named
 * string-map reports.
 */
package com.selvanex.mobile.platform.mediasource;

import java.util.HashMap;

public interface MediaSourceCallback {
    public abstract void onResult(int i, MediaSourceEvent mediaSourceEvent);

    public abstract void onEvent(MediaSourceMessage mediaSourceMessage);

    public abstract void onReport(String str, HashMap<String, String> hashMap);
}
