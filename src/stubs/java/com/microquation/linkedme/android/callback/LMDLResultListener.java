// Stands for the LinkedME SDK: told the deep-link data of this install.
package com.microquation.linkedme.android.callback;

import org.json.JSONObject;

public interface LMDLResultListener {
    void onLMDeepLinkData(JSONObject data, LinkedMeError error);
}
