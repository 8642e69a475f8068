/*
 * Sends each event key to FirebaseAnalytics with no parameters, through one lazily created
 * instance shared by all callers.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvanex.teldedex.YuMeApplication;

/***
 * Provide a client for logging events to the Firebase.
 */
public final class FirebaseEventLogger implements AnalyticsEventLogger {

    private static volatile FirebaseEventLogger instance = null;

    private FirebaseEventLogger() {
    }

    public static synchronized AnalyticsEventLogger getInstance() {
        if (instance == null) {
            instance = new FirebaseEventLogger();
        }
        return instance;
    }

    @Override
    public final void logEvent2(String eventKey) {
        // Any exception from getting the analytics instance or logging the event is printed and
        // dropped, so callers never see a failure.
        try {
            FirebaseAnalytics.getInstance(YuMeApplication.getAppContext()).logEvent(eventKey, null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
