/*
 * Static helpers that open community screens by building a VideoRouter request for a fixed route
 * path, attaching that screen's extras, and navigating from the given Activity or Context. No
 * state is kept between calls; each method reads only its arguments, plus the caller's intent or
 * the login status where noted. Most routes add the same right-enter, left-exit slide transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

/**
 * 社区相关的路由跳转方法
 */

public final class CommunityRouter {

    /**
     * Chooses between the signed-in user's own page and another user's home page. The own page
     * gets only a boolean extra_type_from flag, while the other page receives the auid, the name
     * and the numeric from source under that same key, but as an int.
     */
    public static void openUserPage(Activity activity, int from, String auid, String userName) {
        boolean isOwnPage = false;
        // report a click event for these entry sources
        if ((from == 3 || from == 8
                || from == 9)) {
            // The event id is passed to ActionTracker as it stands; no other source value triggers
            // tracking.
            ActionTracker.getInstance().track(8);
        }
        // A logged-out viewer always lands on the home-page route, even when the auid is their
        // own.
        if (UserServiceProxy.isLogin() && TextUtils.equals(UserServiceProxy.getUserId(), auid)) {
            isOwnPage = true;
        }
        (isOwnPage
                ? VideoRouter.getRouterBuilder("/VideoCommunity/UserOwnPage/entry")
                        .withBoolean("extra_type_from", true)
                : VideoRouter.getRouterBuilder("/VideoCommunity/UserHomePage/entry")
                        .withString("extra_user_auid", auid)
                        .withString("extra_user_name", userName)
                        .withInt("extra_type_from", from))
                .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                .navigation(activity);
    }

    public static void openSettings(Activity activity) {
        // Forwards the IntentMagicCode long from the launching activity's intent, defaulting to 0
        // when it is absent. key_go_feedback is always false from this entry point.
        long time = activity.getIntent().getLongExtra("IntentMagicCode", 0L);
        VideoRouter.getRouterBuilder("/app/SettingActivityV6/entry")
                .withLong("IntentMagicCode", time)
                .withBoolean("key_go_feedback", false)
                .navigation(activity);
    }

    public static void openActivityVideoList(Activity activity, String templateId) {
        VideoRouter.getRouterBuilder("/VideoCommunity/XYActivityVideoListActivityNew/entry")
                .withString("extra_activity_id", templateId)
                .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                .navigation(activity);
    }

    public static void openUserFollowList(Activity activity, String userId, int mode) {
        VideoRouter.getRouterBuilder("/VideoCommunity/UserFollowListActivity/entry")
                .withString("extra_userid", userId)
                .withInt("extra_mode", mode)
                .navigation(activity);
    }

    public static void openSearchVideoList(Activity activity, String topicInfo, String key) {
        VideoRouter.getRouterBuilder("/VideoCommunity/SearchVideoListActivity/entry")
                .withString("extra_video_activity_id", topicInfo)
                .withString("extra_video_tag", key)
                .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                .navigation(activity);
    }

    public static void openFeedVideo(Context context, String id, String pver, int type) {
        // The feed screen takes a single string extra, so puid and pver are packed into a
        // JsonParams object and serialized with Gson.
        JsonParams param = new JsonParams();
        param.put("puid", id);
        param.put("pver", pver);
        VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                .withString("extra_video_type_single_json", new Gson().toJson(param))
                .withInt("extra_video_page_from", type)
                .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(context);
    }
}
