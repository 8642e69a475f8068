/*
 * Turns each key-value event into a Firebase Analytics event of the same name, with each parameter
 * copied into a Bundle as a string.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvanex.mobile.platform.httpevent.EventCallback;
import com.selvanex.teldedex.YuMeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the HTTP core's request events and logs them as analytics events with their values.
 */
public final class DeviceInfoProvider implements EventCallback {
    @Override
    public void onKVEvent(String event, HashMap<String, String> param) {
        try {
            Bundle bundle = new Bundle();
            // A null map logs the event with an empty bundle.
            if (param != null) {
                for (Map.Entry<String, String> e : param.entrySet()) {
                    bundle.putString(e.getKey(), e.getValue());
                }
            }
            FirebaseAnalytics.getInstance(YuMeApplication.getAppContext()).logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
