/*
 * Builds ARouter postcards for the app module's screens and fills them with string, boolean and
 * int extras that the target screens read by key. The share-result route flattens the share info
 * to JSON with Gson, so the receiving screen must parse that string back into
 * VideoUploadAndShareInfo. RegisterProxy and RegisterServices let a register flow reach a zone
 * service without depending on the module that supplies it.
 */
package com.selvanex.teldedex.router;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;

/**
 * Opens the app module's screens: web pages, share result, teen-mode settings, drafts.
 */
public class AppRouter extends BaseRouter {
    public static final String URL_WEB_PAGE = "/h5core/H5Page";
    public static final String URL_SHARE_RESULT = "/app/ShareResult";
    public static final String URL_YOUNGER_MODE_SETTING = "/app/YoungerModeSetting";
    public static final String URL_MY_STUDIO = "/app/MyStudio";

    public static final String EXTRA_WEB_URL = "url";
    public static final String EXTRA_WEB_TITLE = "title";

    /**
     * Services the register flow needs.
     */
    public interface RegisterProxy {
        RegisterServices getServices();
    }

    public static class RegisterServices {
        public unnamed.ZoneService zoneService;
    }

    /**
     * The url and title go under the "url" and "title" extra keys that the H5 page reads.
     */
    public static void startWebPage(Context context, String url, String title) {
        getRouterBuilder(URL_WEB_PAGE)
                .withString(EXTRA_WEB_URL, url)
                .withString(EXTRA_WEB_TITLE, title)
                .navigation(context);
    }

    /**
     * Shorter form that passes showWinVip as false, so the share result screen opens without the
     * VIP flag.
     */
    public static void gotoShareResultActivity(Activity activity, boolean isSlideVideo, VideoUploadAndShareInfo shareInfo, String viewUrl, String videoId) {
        gotoShareResultActivity(activity, isSlideVideo, shareInfo, viewUrl, videoId, false);
    }

    public static void gotoShareResultActivity(Activity activity, boolean isSlideVideo, VideoUploadAndShareInfo shareInfo, String viewUrl, String videoId, boolean showWinVip) {
        // A new Gson is made on each call; a null shareInfo is written as the JSON text null.
        getRouterBuilder(URL_SHARE_RESULT)
                .withString("intent_extra_key_share_result_info", new Gson().toJson(shareInfo))
                .withString("intent_extra_key_share_view_url", viewUrl)
                .withString("intent_extra_key_share_video_id", videoId)
                .withBoolean("intent_extra_key_share_is_slidevideo", isSlideVideo)
                .withBoolean("INTENT_EXTRA_KEY_SHOW_WIN_VIP", showWinVip)
                .navigation(activity);
    }

    /**
     * modeType travels as an int extra; its meaning is decided by the setting screen.
     */
    public static void startYoungerModeSetting(Context context, int modeType) {
        getRouterBuilder(URL_YOUNGER_MODE_SETTING)
                .withInt("intent_extra_key_mode_type", modeType)
                .navigation(context);
    }

    /**
     * Opens the studio, where the saved draft is listed.
     */
    public static void showDraftPage(Activity activity, Boolean fromEditor) {
        // Only the path is sent, so the studio screen gets no extras from this call.
        getRouterBuilder(URL_MY_STUDIO).navigation(activity);
    }
}
