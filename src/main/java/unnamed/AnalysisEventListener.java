/*
 * Event callback passed to the HTTP client factory; on the API analysis key it appends a hybrid
 * suffix to its local key.
 */
package unnamed;

import java.util.HashMap;

import com.selvanex.mobile.platform.httpevent.EventCallback;

final class AnalysisEventListener implements EventCallback {

    AnalysisEventListener() {
    }

    @Override
    public final void onKVEvent(String key, HashMap<String, String> map) {
        if ("DEV_Event_API_Analysis".equals(key)) {
            key = key + "_Hybrid";
        }
    }
}
