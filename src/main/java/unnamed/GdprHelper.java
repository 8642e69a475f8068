package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * The user's privacy consent: kept with the app settings and handed to the analytics SDK.
 */
public final class GdprHelper {
    public static boolean isConsent() {
        return PrefsManager.getInstance().getBoolean(AppStateModel.KEY_GDPR_AGREE, false);
    }

    public static void setConsent(boolean agree) {
        PrefsManager.getInstance().putBoolean(AppStateModel.KEY_GDPR_AGREE, agree);
    }

    /** Lets analytics collect only with consent. */
    public static void applyConsent() {
        Context context = AppContextProvider.getContext();
        if (context != null) {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(isConsent());
        }
    }
}
