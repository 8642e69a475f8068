/*
 * Starts the share screen that needs its own page, passing the video's view URL under
 * video_view_url.
 */
package com.selvanex.teldedex.router.sns;

import android.app.Activity;

import com.selvanex.teldedex.router.BaseRouter;

/**
 * Opens the share screens that need their own page.
 */
public class SnsRouter extends BaseRouter {
    public static final String URL_SNAPCHAT_SHARE = "/sns/SnapchatShare";

    public static void gotoSnapchatShareActivity(Activity activity, String videoViewUrl) {
        getRouterBuilder(URL_SNAPCHAT_SHARE).withString("video_view_url", videoViewUrl).navigation(activity);
    }
}
