package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.community.util.CommunityPageTabConstants;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;
import com.selvanex.teldedex.router.todoCode.BaseTodoInterceptor;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Subclass of BaseTodoInterceptor whose two overrides cover different code sets: executeTodo
 * handles the codes in its switch, while getTodoCodeName labels a partly overlapping list.
 */
public class VideoTodoCodeInterceptor extends BaseTodoInterceptor {

    /**
     * Joins selected JSON fields with commas, giving puiddigest,ver for 1201 and
     * ayid,puiddigest,ver for 1202. For example {"puiddigest":"p1","ver":"3"} with code 1201 gives
     * "p1,3". Callers split the result on commas and read fields by position.
     */
    private static String buildActivityParams(int todoCode, String jsonParam) {
        // Only 1201 and 1202 have a field layout here, so any other code yields an empty string
        // without parsing.
        if (todoCode != 1201 && todoCode != 1202) {
            return "";
        }
        try {
            // getString throws JSONException for a missing key, so every listed field must be
            // present or the whole result falls back to the empty string in the catch.
            JSONObject jsonObject = new JSONObject(jsonParam);
            if (todoCode == 1201) {
                return jsonObject.getString("puiddigest") + "," + jsonObject.getString("ver");
            } else {
                return jsonObject.getString("ayid") + "," + jsonObject.getString("puiddigest") + "," + jsonObject.getString("ver");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the ayid field, or the empty string when the JSON cannot be parsed or lacks ayid,
     * because activityId keeps its initial value when getString throws.
     */
    private static String parseActivityId(String jsonParam) {
        String activityId = "";
        try {
            activityId = new JSONObject(jsonParam).getString("ayid");
            return activityId;
        } catch (JSONException e) {
            e.printStackTrace();
            return activityId;
        }
    }

    /**
     * Writes the index under pref_key_message_tab_index before opening the message activity; case
     * 1001 passes 2 and cases 2001 to 2005 pass 1, the same values those cases store directly when
     * the message tab is supported.
     */
    private static void openMessageTab(Activity activity, int tabIndex) {
        PrefsManager.getInstance().putInt("pref_key_message_tab_index", tabIndex);
        VideoRouter.getRouterBuilder("/VideoCommunity/XYMessageActivity/entry").navigation(activity);
    }

    /**
     * Dispatches on model.mTODOCode and reads model before any null check. bundle may be null and
     * is read only for push extras in 1201, 1205 and 2001 to 2005.
     */
    @Override
    public boolean executeTodo(final Activity activity, TODOParamModel model, Bundle bundle) {
        switch (model.mTODOCode) {
            case 501: {
                String activityId = parseActivityId(model.mJsonParam);
                // A missing or unparsable ayid ends the case without navigating, but the code
                // still counts as handled.
                if (TextUtils.isEmpty(activityId)) {
                    return true;
                }
                // Most screens in this switch open with this same right-enter, left-exit
                // transition pair.
                VideoRouter.getRouterBuilder("/VideoCommunity/XYActivityVideoListActivityNew/entry").withString("extra_activity_id", activityId).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                return true;
            }
            case 913:
                VideoRouter.getRouterBuilder("/VideoCommunity/NearByGridActivity/entry").withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                return true;
            case 916:
                try {
                    JSONObject jsonObject = new JSONObject(model.mJsonParam);
                    // optString returns an empty string for a missing key, so a missing moduleid
                    // skips navigation while a missing title is passed on as empty.
                    String moduleId = jsonObject.optString("moduleid");
                    String title = jsonObject.optString("title");
                    if (!TextUtils.isEmpty(moduleId)) {
                        VideoRouter.getRouterBuilder("/VideoCommunity/TopUserActivity/entry").withString("extra_module_id", moduleId).withString("extra_title", title).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            case 922: {
                // title stays null when the payload is empty or unparsable, and TextUtils.isEmpty
                // treats null and "" alike, so either way no search screen opens.
                String title = null;
                if (!TextUtils.isEmpty(model.mJsonParam)) {
                    try {
                        title = new JSONObject(model.mJsonParam).optString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    return true;
                }
                VideoRouter.getRouterBuilder("/VideoCommunity/SearchVideoListActivity/entry").withString("extra_video_tag", title).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                return true;
            }
            case 927:
                try {
                    JSONObject jsonObject = new JSONObject(model.mJsonParam);
                    // getString throws when activityid or title is missing, which sends control to
                    // the catch and skips navigation.
                    String activityId = jsonObject.getString("activityid");
                    String title = jsonObject.getString("title");
                    // The boolean intent_key_from_todo_code is set to true here and in case 928,
                    // the two card-list routes.
                    VideoRouter.getRouterBuilder("/VideoCommunity/activityvideocardlist").withString("intent_extra_key_activity_id", activityId).withString("intent_extra_key_title", title).withBoolean("intent_key_from_todo_code", true).navigation(activity);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            case 928:
                try {
                    // The hashtag field is required: if it is missing, getString throws and the
                    // catch skips navigation.
                    String hashtag = new JSONObject(model.mJsonParam).getString("hashtag");
                    VideoRouter.getRouterBuilder("/VideoCommunity/hashtagvideocardlist").withString("intent_extra_key_search_words", hashtag).withBoolean("intent_key_from_todo_code", true).navigation(activity);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            case 929:
                VideoRouter.getRouterBuilder("/VideoCommunity/MixGoThingActivity/entry").navigation(activity);
                return true;
            case 934: {
                // The app service comes from ARouter's service lookup, and the null check lets the
                // code count as handled even when no service is available.
                IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                if (appService != null) {
                    appService.launchVideoFetcher(activity);
                }
                return true;
            }
            case 938:
                // A finishing activity or an empty payload ends the case before any share work
                // starts.
                if (activity.isFinishing() || model == null || TextUtils.isEmpty(model.mJsonParam)) {
                    return true;
                }
                try {
                    Gson gson = new Gson();
                    // The whole payload is read into JsonParams by Gson. Any exception thrown
                    // while reading title, image, desc or url below is caught at the end of this
                    // case, so the popup is not shown then.
                    final JsonParams jsonParams = gson.fromJson(model.mJsonParam, JsonParams.class);
                    final VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
                    // puid and pver start as empty strings, and onCancel below reports only when
                    // both are non-empty.
                    videoDetailInfo.strPuid = "";
                    videoDetailInfo.strPver = "";
                    videoDetailInfo.strTitle = jsonParams.get("title").getAsString();
                    // An empty title becomes a single space, so strTitle is non-empty when passed
                    // to the share builder and the share reports.
                    if (TextUtils.isEmpty(videoDetailInfo.strTitle)) {
                        videoDetailInfo.strTitle = " ";
                    }
                    videoDetailInfo.strCoverURL = jsonParams.get("image").getAsString();
                    videoDetailInfo.strDesc = jsonParams.get("desc").getAsString();
                    videoDetailInfo.strViewURL = jsonParams.get("url").getAsString();
                    // video is optional; without it strMp4URL is left unset and the download
                    // branch below is not taken.
                    if (jsonParams.has("video")) {
                        videoDetailInfo.strMp4URL = jsonParams.get("video").getAsString();
                    }
                    // fbDownload equal to 1 enables the download path for snsType 28; an absent
                    // key leaves the flag false.
                    final boolean facebookDownload = jsonParams.get("fbDownload") != null && jsonParams.get("fbDownload").getAsInt() == 1;
                    // Targets are resolved on the calling thread while the popup is posted to the
                    // main thread, so executeTodo returns true before the popup appears.
                    final List<MyResolveInfo> resolveInfos = ShareTargetResolver.resolve(activity, true, false, false, false);
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public final void run() {
                            ShareDialogLauncher.showSharePopup(activity, new PopupVideoShareInfo.Builder().myResolveInfoList(resolveInfos).onPopupItemClickListener(new PopupVideoShareInfo.OnPopupItemClickListener() {
                                @Override
                                public final void onItemClick(final MyResolveInfo myResolveInfo) {
                                    // Reporting the share source is best effort: a missing seedId,
                                    // params, puid or sns only prints the trace, and the share
                                    // itself still goes ahead.
                                    try {
                                        jsonParams.get("seedId").getAsString();
                                        JsonParams shareParams = new JsonParams(jsonParams.get("params").getAsJsonObject());
                                        CommunityUsageReporter.reportShareSource(shareParams.get("puid").getAsString(), shareParams.get("sns").getAsString(), myResolveInfo.snsType);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Some targets share the video file itself, so it is downloaded first
                                    if ((myResolveInfo.snsType == 32 || myResolveInfo.snsType == 31 || (myResolveInfo.snsType == 28 && facebookDownload)) && !TextUtils.isEmpty(videoDetailInfo.strMp4URL)) {
                                        // The dialog is shown before the download starts, and the
                                        // operation is reported only from onFinish, not when the
                                        // user picks the target.
                                        VideoDownloadDialog videoDownloadDialog = new VideoDownloadDialog(activity, myResolveInfo.snsType);
                                        videoDownloadDialog.show();
                                        videoDownloadDialog.startDownload(activity, videoDetailInfo, false, new VideoDownloadDialog.ShareFinishListener() {
                                            @Override
                                            public final void onFinish() {
                                                CommunityVideoApi.reportVideoOperation(videoDetailInfo.strPuid, videoDetailInfo.strPver, String.valueOf(myResolveInfo.snsType), "web", videoDetailInfo.traceRec);
                                            }
                                        });
                                        // Returning here keeps a download-based share from also
                                        // launching the link share below.
                                        return;
                                    }
                                    // Link share path: it copies title, description, cover and
                                    // page URL into a builder, and the share result comes back
                                    // through the listener.
                                    ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
                                    builder.title = videoDetailInfo.strTitle;
                                    builder.desc = videoDetailInfo.strDesc;
                                    builder.imageUrl = videoDetailInfo.strCoverURL;
                                    builder.link = videoDetailInfo.strViewURL;
                                    builder.listener = new ShareEventListener() {
                                        @Override
                                        public final void onStart(int snsType) {
                                        }

                                        @Override
                                        public final void onCancel(int snsType) {
                                            // A cancelled share still reports the operation when
                                            // puid and pver are set and the target is not snsType
                                            // 4, 103 or 100.
                                            if (!TextUtils.isEmpty(videoDetailInfo.strPuid) && !TextUtils.isEmpty(videoDetailInfo.strPver) && myResolveInfo.snsType != 4 && myResolveInfo.snsType != 103 && myResolveInfo.snsType != 100) {
                                                CommunityVideoApi.reportVideoOperation(videoDetailInfo.strPuid, videoDetailInfo.strPver, String.valueOf(myResolveInfo.snsType), "web", videoDetailInfo.traceRec);
                                            }
                                        }

                                        @Override
                                        public final void onError(int snsType, int errorCode, String errorMessage) {
                                            // Errors are only logged; no operation is reported for
                                            // a failed share.
                                            DebugLogger.error("share failed : " + errorMessage);
                                        }

                                        @Override
                                        public final void onComplete(int snsType) {
                                            // A completed share always reports, with no checks on
                                            // puid, pver or target.
                                            CommunityVideoApi.reportVideoOperation(videoDetailInfo.strPuid, videoDetailInfo.strPver, String.valueOf(myResolveInfo.snsType), "web", videoDetailInfo.traceRec);
                                        }
                                    };
                                    // The same mapped action 27 goes to the launch and to both
                                    // usage reports, so all three carry one action value.
                                    ShareDialogLauncher.launch(activity, myResolveInfo.snsType, builder.build(), ActionMapper.mapAction(27));
                                    // Usage is reported only for targets that have a label; the
                                    // share is launched either way.
                                    if (myResolveInfo.label != null) {
                                        CommunityUsageReporter.reportShare(ActionMapper.mapAction(27), myResolveInfo.label.toString(), videoDetailInfo.strTitle);
                                        CommunityUsageReporter.reportShareDetail(ActionMapper.mapAction(27), myResolveInfo.label.toString(), videoDetailInfo.strPuid, VideoDetailInfo.getSlideTemplateId(videoDetailInfo.statisticinfo), "分享链接");
                                    }
                                }
                            }).build());
                        }
                    });
                    // Returns as soon as the popup is scheduled; the popup and share steps above
                    // run later on the main thread.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            case 931: {
                // hashtag stays empty on a parse failure, and the tanabata route is still opened
                // with an empty tag.
                String hashtag = "";
                try {
                    JSONObject jsonObject = new JSONObject(model.mJsonParam);
                    hashtag = jsonObject.optString("hashtag");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VideoRouter.getRouterBuilder("/VideoCommunity/tanabata").withString("key_intent_activity_tag", hashtag).navigation(activity);
                return true;
            }
            case 932: {
                // Payload fields come from model.getJsonObj, and each one defaults to an empty
                // string when absent.
                JSONObject jsonObj = model.getJsonObj();
                final String shareTitle = jsonObj.optString("shareTitle", "");
                String shareImage = jsonObj.optString("shareImgSrc", "");
                String shareDesc = jsonObj.optString("shareDesc", "");
                String shareLink = jsonObj.optString("shareLink", "");
                final ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = shareTitle;
                shareInfo.imageUrl = shareImage;
                // The share image also serves as the thumbnail.
                shareInfo.thumbUrl = shareImage;
                shareInfo.desc = shareDesc;
                shareInfo.link = shareLink;
                shareInfo.isVideoShare = false;
                // Unlike case 938, this popup is shown directly on the calling thread.
                final List<MyResolveInfo> resolveInfos = ShareTargetResolver.resolve(activity, true, false, false, false);
                ShareDialogLauncher.showSharePopup(activity, new PopupVideoShareInfo.Builder().myResolveInfoList(resolveInfos).onPopupItemClickListener(new PopupVideoShareInfo.OnPopupItemClickListener() {
                    @Override
                    public final void onItemClick(MyResolveInfo myResolveInfo) {
                        ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
                        builder.title = shareInfo.title;
                        builder.desc = shareInfo.desc;
                        builder.imageUrl = shareInfo.imageUrl;
                        builder.link = shareInfo.link;
                        // A null target, or one without a label, neither reports nor launches the
                        // share.
                        if (myResolveInfo != null && myResolveInfo.label != null) {
                            CommunityUsageReporter.reportShare(ActionMapper.mapAction(29), myResolveInfo.label.toString(), shareTitle);
                            // null is passed for puid and template id here, whereas case 938
                            // passes the video's values.
                            CommunityUsageReporter.reportShareDetail(ActionMapper.mapAction(29), myResolveInfo.label.toString(), null, null, "分享链接");
                            ShareDialogLauncher.launch(activity, myResolveInfo.snsType, builder.build(), ActionMapper.mapAction(29));
                        }
                    }
                }).build());
                return true;
            }
            case 1001: {
                IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                // With the message tab supported, only the home tab id 2 and the stored index
                // change, with no navigation or logging. Otherwise the message activity opens at
                // index 2 and an IM event is logged.
                if (AppStateModel.getInstance().mSnsConfig.isMessageTabSupport()) {
                    if (appService != null) {
                        appService.setHomeTabId(2);
                    }
                    PrefsManager.getInstance().putInt("pref_key_message_tab_index", 2);
                    return true;
                }
                openMessageTab(activity, 2);
                CommunityUsageReporter.logEvent("IM", "Notification");
                return true;
            }
            case 1002:
                // 1002 is consumed without any action.
                return true;
            case 1003:
                if (TextUtils.isEmpty(model.mJsonParam)) {
                    return true;
                }
                try {
                    JSONObject jsonObject = new JSONObject(model.mJsonParam);
                    String nickname = jsonObject.optString("nickname");
                    String auid = jsonObject.optString("auid");
                    String avatar = jsonObject.optString("avatar");
                    // A chat opens only with a non-empty auid; nickname and avatar may be empty.
                    if (!TextUtils.isEmpty(auid)) {
                        IMRouter.startIMChatActivity(activity, auid, nickname, avatar, false, R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate);
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            case 1201: {
                // buildActivityParams gives puiddigest,ver here. If parsing fails, splitting the
                // empty result yields one empty element, length 1, so the check below returns
                // early.
                String[] videoParams = buildActivityParams(model.mTODOCode, model.mJsonParam).split(",");
                if (videoParams.length < 2) {
                    return true;
                }
                String puid = videoParams[0];
                String pver = videoParams[1];
                // These defaults apply when bundle is null: category -1 keeps the comment jump off
                // and infoSource stays 7.
                int category = -1;
                int infoSource = 7;
                String pushMessageId = "";
                if (bundle != null) {
                    // Bundle.getInt returns 0 for an absent key, so a bundle without from_type
                    // sets infoSource to 0 unless category is 2.
                    category = bundle.getInt("category");
                    infoSource = bundle.getInt("from_type");
                    pushMessageId = bundle.getString("pushMessageId");
                }
                StringBuilder sb = new StringBuilder("pushMsgId : ");
                sb.append(pushMessageId);
                DebugLogger.debug(sb.toString());
                // Category 2 turns on the comment jump and resets the source to 7. For example,
                // category 2 with from_type 5 navigates with source 7 and the jump on.
                boolean jumpToComment = category == 2;
                if (jumpToComment) {
                    infoSource = 7;
                }
                // The detail screen always gets play position 0, an empty recommend trace id and
                // extra_auto_show_comment_view false.
                VideoRouter.getRouterBuilder("/VideoCommunity/VideoDetailActivity/entry").withString("extra_video_puid", puid).withString("extra_video_pver", pver).withInt("extra_key_info_source", infoSource).withBoolean("extra_auto_jumpto_comment", jumpToComment).withBoolean("extra_auto_show_comment_view", false).withInt("extra_key_video_play_position", 0).withString("extra_key_recommend_traceid", "").withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                return true;
            }
            case 1202: {
                // The first comma part is ayid. A parse failure gives an empty string, whose split
                // yields one empty element, so the empty check returns without navigating.
                String activityParams = buildActivityParams(model.mTODOCode, model.mJsonParam);
                try {
                    String activityId = activityParams.split(",")[0];
                    if (TextUtils.isEmpty(activityId)) {
                        return true;
                    }
                    VideoRouter.getRouterBuilder("/VideoCommunity/XYActivityVideoListActivityNew/entry").withString("extra_activity_id", activityId).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            case 1205:
                try {
                    // bundle.getString may return null; the TextUtils.isEmpty checks below treat
                    // that the same as an empty id.
                    String pushMessageId = "";
                    if (bundle != null) {
                        pushMessageId = bundle.getString("pushMessageId");
                    }
                    DebugLogger.debug("pushMsgId : " + pushMessageId);
                    JSONObject jsonObject = new JSONObject(model.mJsonParam);
                    String puid = jsonObject.optString("puid");
                    String pver = jsonObject.optString("pver");
                    // withFeedVideos equal to 1 selects the multi-video extra; an absent value
                    // defaults to 0 and selects the single-video extra.
                    boolean withFeedVideos = jsonObject.optInt("withFeedVideos", 0) == 1;
                    // puid and pver are serialized by Gson into the same JSON in both branches;
                    // only the extra key and the 1205 flag differ.
                    JsonParams videoParams = new JsonParams();
                    videoParams.put("puid", puid);
                    videoParams.put("pver", pver);
                    Postcard routerBuilder;
                    if (withFeedVideos) {
                        routerBuilder = VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry").withString("extra_video_type_multi_json", new Gson().toJson(videoParams));
                        routerBuilder.withBoolean("extra_video_from_1205", true);
                        // Without a push id, page-from is 27. With one it is 48, the id is passed
                        // as the extra string and tracking params are built from puid and "push_"
                        // plus the id, so id 77 gives push_77.
                        if (TextUtils.isEmpty(pushMessageId)) {
                            routerBuilder.withInt("extra_video_page_from", 27);
                        } else {
                            VideoSourceTrackingParams.buildTrackParams(puid, "push_" + pushMessageId);
                            routerBuilder.withInt("extra_video_page_from", 48).withString("extra_video_page_from_extra_str", pushMessageId);
                        }
                        routerBuilder = routerBuilder.withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate);
                    } else {
                        routerBuilder = VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry").withString("extra_video_type_single_json", new Gson().toJson(videoParams));
                        if (TextUtils.isEmpty(pushMessageId)) {
                            routerBuilder.withInt("extra_video_page_from", 27);
                        } else {
                            VideoSourceTrackingParams.buildTrackParams(puid, "push_" + pushMessageId);
                            routerBuilder.withInt("extra_video_page_from", 48).withString("extra_video_page_from_extra_str", pushMessageId);
                        }
                        routerBuilder = routerBuilder.withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate);
                    }
                    // After navigating, the home tab id is set to 0 when the service exists and
                    // the saved community tab id is set to 2.
                    routerBuilder.navigation(activity);
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null) {
                        appService.setHomeTabId(0);
                    }
                    PrefsManager.getInstance().putInt(CommunityPageTabConstants.KEY_SAVED_TAB_ID, 2);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return true;
                }
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                // These codes act only when a non-null activity comes with a bundle whose
                // PushService string is non-empty; any other call is consumed silently.
                if (activity != null) {
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString("PushService"))) {
                        // With the message tab supported, this sets home tab 2 and stores index 1
                        // without navigating; otherwise it logs a message event and opens the
                        // message activity at index 1.
                        if (AppStateModel.getInstance().mSnsConfig.isMessageTabSupport()) {
                            if (appService != null) {
                                appService.setHomeTabId(2);
                            }
                            PrefsManager.getInstance().putInt("pref_key_message_tab_index", 1);
                        } else {
                            CommunityUsageReporter.logEvent("message", "Notification");
                            openMessageTab(activity, 1);
                        }
                        return true;
                    }
                }
                return true;
            case 2006:
                VideoRouter.getRouterBuilder("/VideoCommunity/XYMessageFollowActivity/entry").navigation(activity);
                return true;
            case 3001: {
                String userId;
                try {
                    // The user id comes from key a; any Throwable during parsing leaves userId
                    // null, and the empty check then ends the case.
                    userId = new JSONObject(model.mJsonParam).getString("a");
                } catch (Throwable th) {
                    th.printStackTrace();
                    userId = null;
                }
                if (TextUtils.isEmpty(userId)) {
                    return true;
                }
                // The signed-in user's own id opens the own page instead of the public home page
                Postcard userPage = UserServiceProxy.isLogin() && TextUtils.equals(UserServiceProxy.getUserId(), userId)
                        ? VideoRouter.getRouterBuilder("/VideoCommunity/UserOwnPage/entry").withBoolean("extra_type_from", true)
                        : VideoRouter.getRouterBuilder("/VideoCommunity/UserHomePage/entry").withString("extra_user_auid", userId).withInt("extra_type_from", 27);
                // The own page gets only the boolean extra_type_from, while the public home page
                // gets the auid and an int extra_type_from of 27.
                userPage.withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(activity);
                return true;
            }
            case 10003: {
                String userId;
                // A null payload or a missing userid leaves an empty id, and follow is still
                // called with it.
                if (model.mJsonParam != null) {
                    try {
                        userId = new JSONObject(model.mJsonParam).getString("userid");
                    } catch (Throwable th) {
                        th.printStackTrace();
                        userId = "";
                    }
                } else {
                    userId = "";
                }
                FollowManager.getInstance().follow(activity, userId, MessageTypeMapper.buildTypeJson(8, 807), "", false, null);
                return true;
            }
            default:
                // Only codes outside the switch return false; every handled case above returns
                // true.
                return false;
        }
    }

    /**
     * Returns a label for a fixed set of codes, several of which (901, 906, 910, 4007) executeTodo
     * does not handle. It returns null for any other code, including handled ones such as 913, 938
     * and 1205, and 1201 and 1202 share one label.
     */
    @Override
    public String getTodoCodeName(int todoCode) {
        switch (todoCode) {
            case 501:
                return "活动详情";
            case 901:
                return "视频播放";
            case 906:
                return "根据关键字搜索";
            case 910:
                return "shuffle";
            case 1001:
                return "进入私信列表";
            case 1002:
                return "进入通知列表";
            case 1201:
            case 1202:
                return "进入视频详情";
            case 2001:
                return "进入用户关注";
            case 2002:
                return "进入发布评论";
            case 2003:
                return "进入回复评论";
            case 2004:
                return "进入评论点赞";
            case 2005:
                return "进入视频点赞";
            case 3001:
                return "进入用户详情";
            case 4007:
                return "more tools";
            default:
                return null;
        }
    }
}
