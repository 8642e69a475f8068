package unnamed;

import org.json.JSONObject;

/**
 * The VIP promotion dialog's config (JSON kept under "vip_dialog_config": id, displayCount,
 * title, content, extra) and how often it was shown.
 */
public class VipDialogHelper {
    public static final Companion Companion = new Companion();
    /** Set once the dialog was tried in this process. */
    public static boolean hasShown;

    public static JSONObject getConfig() {
        String json = IapPrefs.getString("vip_dialog_config", null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getDialogExtra() {
        JSONObject config = getConfig();
        return config != null ? config.optJSONObject("extra") : null;
    }

    public static final class Companion {
        /** The number of displays so far; unless peek, this display is counted first. */
        public static int countDisplays(boolean peek) {
            int count = IapPrefs.getInt("vip_dialog_display_count", 0);
            if (!peek) {
                count++;
                IapPrefs.putInt("vip_dialog_display_count", count);
            }
            return count;
        }
    }
}
