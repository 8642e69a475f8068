package unnamed;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Keeps the user's answer to the privacy terms (GDPR): whether they answered, and whether they
 * agreed (read back through AppStateModel.isGDPRAgree).
 */
public final class PrivacyHelper {
    public static final String KEY_PRIVACY_ANSWERED = "key_gdpr_answered";

    private PrivacyHelper() {
    }

    public static void setPrivacyAccepted(boolean answered) {
        PrefsManager.getInstance().putBoolean(KEY_PRIVACY_ANSWERED, answered);
    }

    public static void markAgreed() {
        PrefsManager.getInstance().putBoolean(AppStateModel.KEY_GDPR_AGREE, true);
    }

    public static void markDisagreed() {
        PrefsManager.getInstance().putBoolean(AppStateModel.KEY_GDPR_AGREE, false);
    }
}
