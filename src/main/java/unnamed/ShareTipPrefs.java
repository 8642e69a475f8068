package unnamed;

/**
 * Whether the tip shown before a Facebook or YouTube share was dismissed for good.
 */
public final class ShareTipPrefs {
    private static final String KEY_FB_TIP_HIDDEN = "pref_key_share_fb_tip_hidden";

    public static boolean isFacebookTipHidden() {
        return PrefsManager.getInstance().getBoolean(KEY_FB_TIP_HIDDEN, false);
    }

    public static void setFacebookTipHidden() {
        PrefsManager.getInstance().putBoolean(KEY_FB_TIP_HIDDEN, true);
    }
}
