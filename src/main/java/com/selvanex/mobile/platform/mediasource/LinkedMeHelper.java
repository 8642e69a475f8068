/*
 * Sets up the LinkedME SDK and, when an activity arrives later, gets deep-link data either from a
 * JSON string cached in SourcePrefs or from a listener registered with the SDK. The data is
 * recorded with MediaSourceHub. reportLinkedMe then sets dispatched and, when gpReferEnabled is
 * on, saves the referrer under "linkedme". init must run first: handleDeepLink does nothing until
 * linkedMeReady is true, and does nothing again once dispatched is set.
 */
package com.selvanex.mobile.platform.mediasource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.callback.LMDLResultListener;
import com.microquation.linkedme.android.callback.LinkedMeError;

import org.json.JSONObject;

class LinkedMeHelper {
    static volatile boolean dispatched;
    static volatile boolean linkedMeReady;
    static volatile String referrer;

    static void init(Context context) {
        try {
            // Accessing the class throws when the SDK is absent, and the catch then sets
            // dispatched so handleDeepLink never proceeds.
            String log = "simple = " + LinkedME.class.getSimpleName();
            Log.d("simple", log);
            LinkedME.getInstance(context);
            LinkedME.getInstance().setImmediate(false);
            linkedMeReady = true;
        } catch (Throwable e) {
            dispatched = true;
        }
    }

    static void handleDeepLink(Activity activity) {
        // Calls before a successful init, or after a result has been reported, are ignored, and so
        // is a null activity.
        if (linkedMeReady && !dispatched) {
            if (activity != null) {
                try {
                    String log = "simple = " + LinkedME.class.getSimpleName();
                    Log.d("simple", log);
                } catch (Throwable e) {
                    reportLinkedMe();
                    return;
                }
                try {
                    String cache = MediaSourceHub.getInstance().sourcePrefs.getLinkedMeCache();
                    // With no cache, a listener is registered and the method returns; the result
                    // arrives later through onLMDeepLinkData.
                    if (TextUtils.isEmpty(cache)) {
                        Log.d("Link", "handle link ");
                        LMDLResultListener listener = new LMDLResultListener() {
                            public void onLMDeepLinkData(JSONObject data, LinkedMeError error) {
                                try {
                                    // Each branch records a result before reportLinkedMe runs. If
                                    // anything throws first, the empty catch leaves dispatched
                                    // false, so a later call tries again.
                                    if (error != null) {
                                        String message = error.getErrorMsg();
                                        MediaSourceHub.getInstance().recordResult(false, "linkedme", message);
                                    } else if (data != null) {
                                        LinkedMeHelper.referrer = data.toString();
                                        if (!TextUtils.isEmpty(LinkedMeHelper.referrer)) {
                                            MediaSourceHub.getInstance().recordResult(true, "linkedme", LinkedMeHelper.referrer);
                                        } else {
                                            MediaSourceHub.getInstance().recordResult(false, "linkedme", "nodata");
                                        }
                                    } else {
                                        MediaSourceHub.getInstance().recordResult(false, "linkedme", "nodata");
                                    }
                                    LinkedMeHelper.reportLinkedMe();
                                } catch (Throwable e) {
                                }
                            }
                        };
                        LinkedME.getInstance().setDeepLinkListener(listener);
                        return;
                    }
                    // The cached string is passed through JSONObject and applied with code 5.
                    // Invalid JSON is swallowed, which leaves dispatched false and lets a later
                    // activity retry the same cache.
                    try {
                        JSONObject json = new JSONObject(cache);
                        referrer = json.toString();
                        MediaSourceHub.getInstance().applyRef(referrer, 5);
                        if (!TextUtils.isEmpty(referrer)) {
                            MediaSourceHub.getInstance().recordResult(true, "linkedme", referrer);
                            reportLinkedMe();
                        }
                    } catch (Exception e) {
                    }
                } catch (Throwable e) {
                    reportLinkedMe();
                }
            }
        }
    }

    /**
     * On the error path referrer is still null, so that null is what gets saved.
     */
    private static void reportLinkedMe() {
        dispatched = true;
        if (MediaSourceHub.getInstance().gpReferEnabled.get()) {
            MediaSourceHub.getInstance().saveRef("linkedme", referrer);
        }
    }
}
