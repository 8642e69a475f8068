/*
 * Reads the media-source extra string from the app service found through ARouter and rewrites its
 * community info into a new one-key JSON object. Every missing piece, from an inactive environment
 * to an unparsable string, yields null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.app.IAppService;

import org.json.JSONException;
import org.json.JSONObject;

// Extracts the community info extra from the app media source
public final class AppMediaSourceHelper {
    public static boolean extraLoaded;

    public static String buildCommunityInfoExtra() {
        // Null while the environment is inactive or once extraLoaded is true.
        if (!AppEnv.isActive() || extraLoaded) {
            return null;
        }

        IAppService appService = ARouter.getInstance().navigation(IAppService.class);
        if (appService == null) {
            return null;
        }

        String mediaSourceExtra = appService.getAppMediaSourceExtra();
        DebugLogger.log("getAppMediaSourceExtra : " + mediaSourceExtra);
        if (TextUtils.isEmpty(mediaSourceExtra)) {
            return null;
        }

        try {
            JSONObject inputJson = new JSONObject(mediaSourceExtra);
            // Only the key's case changes: {"communityinfo":"x"} becomes {"communityInfo":"x"}.
            // Input without the key falls through to null.
            if (inputJson.has("communityinfo")) {
                JSONObject outputJson = new JSONObject();
                outputJson.put("communityInfo", inputJson.optString("communityinfo", ""));
                return outputJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
