package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Starts user-behaviour analytics; it collects only where no consent is needed or consent was given.
 */
public final class UserBehaviorSdk {
    public static volatile boolean initialized;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context)
                .setAnalyticsCollectionEnabled(AppStateModel.getInstance().isGDPRAgree());
        initialized = true;
    }
}
