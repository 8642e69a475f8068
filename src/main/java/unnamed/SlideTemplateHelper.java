/*
 * Decides whether a video is shown in slide mode, using the feed data center and two values parsed
 * from JSON parameters: a slide template code and a theme ttid. parseTemplateInfo fills
 * slideTemplateCode first and reads the theme only when no code is found. It prints and swallows
 * any exception. reset clears both values. isSlideMode returns false whenever half-comm support is
 * on. Otherwise it returns true if the data center is a slide provider or either value is
 * non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.SlideTemplateInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfoDataCenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SlideTemplateHelper {
    /**
     * Set by hasSlideTemplate and cleared by reset.
     */
    String slideTemplateCode;
    private String ttid;

    public final void reset() {
        this.slideTemplateCode = null;
        this.ttid = null;
    }

    public final boolean isSlideMode(FeedVideoInfoDataCenter feedVideoInfoDataCenter) {
        CommConfigManager.getInstance();
        boolean isHalfCommSupport = CommConfigManager.isHalfCommSupport();
        boolean slideMode = true;
        if (isHalfCommSupport) {
            return false;
        }
        // Slide mode is dropped only when all three sources are absent: no slide provider, no
        // template code and no ttid.
        if (!isSlideVideo(feedVideoInfoDataCenter) && TextUtils.isEmpty(this.slideTemplateCode) && TextUtils.isEmpty(this.ttid)) {
            slideMode = false;
        }
        return slideMode;
    }

    private static boolean isSlideVideo(FeedVideoInfoDataCenter feedVideoInfoDataCenter) {
        if (feedVideoInfoDataCenter == null) {
            return false;
        }
        return feedVideoInfoDataCenter.isSlideVideoProvider();
    }

    /**
     * A null argument leaves both fields untouched. An exception from Gson leaves
     * slideTemplateCode as it was, because the assignment never completes.
     */
    public final void parseTemplateInfo(JsonParams jsonParams) {
        if (jsonParams != null) {
            try {
                if (!hasSlideTemplate(jsonParams)) {
                    parseTheme(jsonParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasSlideTemplate(JsonParams jsonParams) {
        this.slideTemplateCode = getSlideTemplateCode(jsonParams);
        return !TextUtils.isEmpty(this.slideTemplateCode);
    }

    public static String getSlideTemplateCode(JsonParams jsonParams) {
        // A missing key and the text "null" in any case both give an empty code.
        String templateJson = jsonParams.has("slideTemplate") ? jsonParams.get("slideTemplate").getAsString() : "";
        if (TextUtils.isEmpty(templateJson) || templateJson.equalsIgnoreCase("null")) {
            return "";
        }
        // The parameter's value is itself JSON text holding a SlideTemplateInfo. Only its code is
        // kept.
        return new Gson().fromJson(templateJson, SlideTemplateInfo.class).code;
    }

    /**
     * Returns whether a non-empty ttid was stored. Invalid theme JSON is caught here and gives
     * false.
     */
    private boolean parseTheme(JsonParams jsonParams) {
        String themeTtid;
        String themeJson = "";
        if (jsonParams.has("theme")) {
            themeJson = jsonParams.get("theme").getAsString();
        }
        if (TextUtils.isEmpty(themeJson) || themeJson.equalsIgnoreCase("null")) {
            return false;
        }
        try {
            this.ttid = new JSONObject(themeJson).optString("ttid");
            // This exact ttid is stored as null, so it counts as no theme in isSlideMode.
            if ("0x0100000000000000".equals(this.ttid)) {
                themeTtid = null;
            } else {
                themeTtid = this.ttid;
            }
            this.ttid = themeTtid;
            return !TextUtils.isEmpty(this.ttid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void trackTtid(String ttidValue, String puidDigest) {
        if (!TextUtils.isEmpty(ttidValue)) {
            HashMap hashMap = new HashMap();
            hashMap.put("ttid", ttidValue);
            hashMap.put("puiddigest", puidDigest);
        }
    }
}
