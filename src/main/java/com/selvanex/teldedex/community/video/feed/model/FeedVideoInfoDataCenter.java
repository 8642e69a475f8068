/*
 * Turns a video-source provider, picked once from the launching Intent's extras, into lists of
 * FeedVideoInfo for the feed. The constructor picks the provider. requestData and getCacheData
 * pass their calls to it and convert each returned VideoDetailInfo through
 * exchangeToFeedVideoInfo, which also builds the colored description and marks user-reference keys
 * through parseDescUserRefer. exChangeToVideoInfo maps back the other way with fewer fields. The
 * provider field is the only state, and it stays null unless one of the recognised extras is
 * present, so the instance methods need such an extra.
 */
package com.selvanex.teldedex.community.video.feed.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.HotVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.IVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.MultiVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.SingleVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.SlideVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.VideoInfoProviderFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParams;
import unnamed.Section;
import com.selvanex.teldedex.R;
import unnamed.RequestCallback;
import unnamed.VideoDetailStore;

public class FeedVideoInfoDataCenter {

    /**
     * Set once by the constructor and never replaced, and left null when no known extra is
     * present.
     */
    private IVideoInfoProvider provider;

    public FeedVideoInfoDataCenter(Intent intent) {
        initDataType(intent);
    }

    /**
     * The extras are checked in a fixed order and the first non-empty one wins, so an Intent that
     * carries both the hot and the userid extras gets the hot provider.
     */
    private void initDataType(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_hot"))) {
            // Defaults to false when the extra is absent.
            boolean isContainUpload = intent.getBooleanExtra("extra_video_is_contain_upload", false);
            provider = VideoInfoProviderFactory.getInstance().getHotVideoInfoProvider(isContainUpload);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_userid"))) {
            provider = VideoInfoProviderFactory.getInstance().getUserVideoInfoProvider(intent.getStringExtra("extra_video_type_userid"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_topic_json"))) {
            // The topic JSON is read for five named keys with no fallback values, so the sender
            // must supply all of them.
            String jsonTopicData = intent.getStringExtra("extra_video_type_topic_json");
            JsonParams json = new Gson().fromJson(jsonTopicData, JsonParams.class);
            String topicID = json.get("topicID").getAsString();
            String topicTitle = json.get("topicTitle").getAsString();
            boolean isLoadFinished = json.get("isActivityVideoLoadFinished").getAsBoolean();
            int activityListCount = json.get("activityVideoListCount").getAsInt();
            int searchedCount = json.get("searchedVideoListCount").getAsInt();
            provider = VideoInfoProviderFactory.getInstance().getTopicVideoInfoProvider(topicID, topicTitle, isLoadFinished, activityListCount, searchedCount);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_activityid"))) {
            provider = VideoInfoProviderFactory.getInstance().getActivityVideoInfoProvider(intent.getStringExtra("extra_video_type_activityid"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_hashtag"))) {
            String sortType = intent.getStringExtra("extra_video_hashtag_search_type");
            // A missing or empty sort type becomes "hot".
            sortType = TextUtils.isEmpty(sortType) ? "hot" : sortType;
            provider = VideoInfoProviderFactory.getInstance().getSearchVideoInfoProvider(intent.getStringExtra("extra_video_type_hashtag"), sortType);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_lbs_json"))) {
            String jsonlbsData = intent.getStringExtra("extra_video_type_lbs_json");
            JsonParams json = new Gson().fromJson(jsonlbsData, JsonParams.class);
            // The LBS JSON must hold longitude and latitude as numbers.
            double longitude = json.get("longitude").getAsDouble();
            double latitude = json.get("latitude").getAsDouble();
            provider = VideoInfoProviderFactory.getInstance().getLBSVideoInfoProvider(longitude, latitude);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_likedvideo"))) {
            String puid = intent.getStringExtra("extra_video_type_likedvideo");
            provider = VideoInfoProviderFactory.getInstance().getLikedVideoInfoProvider(puid);

        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_single_json"))) {
            String singleData = intent.getStringExtra("extra_video_type_single_json");
            JsonParams json = new Gson().fromJson(singleData, JsonParams.class);
            String puid = json.get("puid").getAsString();
            String pver = json.get("pver").getAsString();
            provider = VideoInfoProviderFactory.getInstance().getSingleVideoInfoProvider(puid, pver);

        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_slide_json"))) {
            // Only the presence of the slide extra counts, and its content is never read.
            provider = VideoInfoProviderFactory.getInstance().getSlideVideoInfoProvider();

        } else if (!TextUtils.isEmpty(intent.getStringExtra("extra_video_type_multi_json"))) {
            // Reads the same puid and pver keys as the single-video branch but asks for the
            // multi-video provider.
            String multiData = intent.getStringExtra("extra_video_type_multi_json");
            JsonParams json = new Gson().fromJson(multiData, JsonParams.class);
            String puid = json.get("puid").getAsString();
            String pver = json.get("pver").getAsString();
            provider = VideoInfoProviderFactory.getInstance().getMultiVideoInfoProvider(puid, pver);
        }
    }

    /**
     * isLoadNewData goes unchanged to the provider. With a null listener the result is dropped and
     * nothing is converted. A null list is passed on as null together with the result flag.
     */
    public void requestData(final Context context, boolean isLoadNewData, final RequestCallback<List<FeedVideoInfo>> resultListener) {
        provider.requestData(context, isLoadNewData, new RequestCallback<List<VideoDetailInfo>>() {
            @Override
            public void onRequestResult(boolean result, List<VideoDetailInfo> obj) {
                if (resultListener == null) {
                    return;
                }
                if (obj == null) {
                    resultListener.onRequestResult(result, null);
                    return;
                }

                List<FeedVideoInfo> feedList = new ArrayList<>();
                // A null element in obj becomes a null entry in feedList, because
                // exchangeToFeedVideoInfo returns null for it and no filter is applied, unlike
                // getCacheData.
                for (VideoDetailInfo info : obj) {
                    feedList.add(exchangeToFeedVideoInfo(context, info));
                }

                resultListener.onRequestResult(result, feedList);
            }
        });
    }

    public void getCacheData(final Context context, final RequestCallback<List<FeedVideoInfo>> resultListener) {
        provider.getCacheData(context, new RequestCallback<List<VideoDetailInfo>>() {
            @Override
            public void onRequestResult(boolean result, List<VideoDetailInfo> obj) {
                if (resultListener == null) {
                    return;
                }
                if (obj == null) {
                    resultListener.onRequestResult(result, null);
                    return;
                }

                List<FeedVideoInfo> feedList = new ArrayList<>();
                for (VideoDetailInfo info : obj) {
                    FeedVideoInfo feedVideoInfo = exchangeToFeedVideoInfo(context, info);
                    // Cached entries that convert to null are dropped here, so the cached list
                    // holds no null items.
                    if (feedVideoInfo != null) {
                        feedList.add(feedVideoInfo);
                    }
                }

                resultListener.onRequestResult(result, feedList);
            }
        });
    }


    public boolean hasMoreData() {
        return provider.hasMoreData();
    }

    /**
     * These checks test the provider's runtime class, so they report which branch of initDataType
     * was taken.
     */
    public boolean isSingleVideoProvider() {
        return provider instanceof SingleVideoInfoProvider;
    }

    public boolean isMultiVideoProvider() {
        return provider instanceof MultiVideoInfoProvider;
    }

    public boolean isHotVideoProvider() {
        return provider instanceof HotVideoInfoProvider;
    }

    public boolean isSlideVideoProvider(){
        return provider instanceof SlideVideoInfoProvider;
    }

    /**
     * Clears the factory's record of this provider first, then the provider's own cache.
     */
    public void clearData() {
        VideoInfoProviderFactory.getInstance().clearData(provider);
        provider.clearCacheData();
    }

    /**
     * Copies only the identity, URL, owner, trace and download fields, while size, duration,
     * counts, like and follow state are not carried back. strDesc gets the joined desc, so with
     * title "A" and original description "B" the result has strDesc "BA" and strTitle "A".
     */
    public static VideoDetailInfo exChangeToVideoInfo(FeedVideoInfo feedVideoInfo) {
        VideoDetailInfo videoInfo = new VideoDetailInfo();
        videoInfo.strCoverURL = feedVideoInfo.coverUrl;
        videoInfo.strOwner_uid = feedVideoInfo.strOwner_uid;
        videoInfo.strViewURL = feedVideoInfo.strViewURL;
        videoInfo.strDesc = feedVideoInfo.desc;
        videoInfo.strTitle = feedVideoInfo.title;
        videoInfo.strPuid = feedVideoInfo.puid;
        videoInfo.strPver = feedVideoInfo.pver;
        videoInfo.traceID = feedVideoInfo.traceID;
        videoInfo.downloadinfo = feedVideoInfo.downloadinfo;
        videoInfo.strMp4URL = feedVideoInfo.videoUrl;
        videoInfo.strOwner_nickname = feedVideoInfo.strOwner_nickname;
        videoInfo.traceRec = feedVideoInfo.traceRec;
        return videoInfo;
    }

    public static FeedVideoInfo exchangeToFeedVideoInfo(Context context, VideoDetailInfo videoDetailInfo) {

        // A null input gives null, and getCacheData relies on this to skip entries.
        if (videoDetailInfo == null) {
            return null;
        }

        FeedVideoInfo feedVideoInfo = new FeedVideoInfo();
        feedVideoInfo.puid = videoDetailInfo.strPuid;
        feedVideoInfo.pver = videoDetailInfo.strPver;
        // The joined desc below works like this: with title "T" and description "D" it is "DT",
        // with an empty title it is "D", and with an empty description it is "T".
        feedVideoInfo.title = videoDetailInfo.strTitle;
        // 描述与标题拼接
        feedVideoInfo.desc = TextUtils.isEmpty(videoDetailInfo.strTitle) ?
                videoDetailInfo.strDesc : !TextUtils.isEmpty(videoDetailInfo.strDesc) ?
                videoDetailInfo.strDesc + videoDetailInfo.strTitle : videoDetailInfo.strTitle;
        feedVideoInfo.videoUrl = videoDetailInfo.strMp4URL;
        feedVideoInfo.width = videoDetailInfo.nWidth;
        feedVideoInfo.height = videoDetailInfo.nHeight;
        feedVideoInfo.traceID = videoDetailInfo.traceID;
        feedVideoInfo.traceRec = videoDetailInfo.traceRec;
        feedVideoInfo.duration = videoDetailInfo.nDuration;
        feedVideoInfo.strOwner_uid = videoDetailInfo.strOwner_uid;
        feedVideoInfo.strOwner_avator = videoDetailInfo.strOwner_avator;
        feedVideoInfo.strOwner_nickname = videoDetailInfo.strOwner_nickname;
        feedVideoInfo.followState = videoDetailInfo.nFollowState;
        feedVideoInfo.isliked = videoDetailInfo.bLiked;
        feedVideoInfo.downloadinfo = videoDetailInfo.downloadinfo;
        feedVideoInfo.coverUrl = videoDetailInfo.strCoverURL;
        feedVideoInfo.statisticinfo = videoDetailInfo.statisticinfo;
        feedVideoInfo.likeCount = videoDetailInfo.nLikeCount;
        feedVideoInfo.commentCount = videoDetailInfo.strCommentCount;
        feedVideoInfo.userRefer = videoDetailInfo.refer;
        feedVideoInfo.nViewparms = videoDetailInfo.nViewparms;
        feedVideoInfo.isRecommend = videoDetailInfo.isRecommend;
        feedVideoInfo.strViewURL = videoDetailInfo.strViewURL;
        feedVideoInfo.playCount = videoDetailInfo.nPlayCount;
        feedVideoInfo.mVideoDescUserReferJson = videoDetailInfo.mVideoDescUserReferJson;
        // The check uses the original strDesc, not the joined desc, so a video with only a title
        // gets no spannable text and no refer parsing. buildColoredText must run first because
        // parseDescUserRefer adds items to mSpannableTextInfo. When userRefer parses, it replaces
        // the mVideoDescUserReferJson copied above.
        if (!TextUtils.isEmpty(videoDetailInfo.strDesc)) {
            feedVideoInfo.mSpannableTextInfo = VideoDetailStore.buildColoredText(context, feedVideoInfo.desc, R.color.color_37A2FF);
            parseDescUserRefer(context, feedVideoInfo, feedVideoInfo.userRefer);
        }
        feedVideoInfo.todoCode = videoDetailInfo.todoCode;
        feedVideoInfo.eventContent = videoDetailInfo.eventContent;
        return feedVideoInfo;
    }

    /**
     * 解析视频描述中的userrefer
     */
    public static void parseDescUserRefer(Context context, FeedVideoInfo info, String userRefer) {
        // Either early return leaves mVideoDescUserReferJson as it already was.
        if (TextUtils.isEmpty(userRefer)) {
            return;
        }

        String desc = info.desc;
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        int textColor = context.getResources().getColor(R.color.color_006bdf);
        try {
            // Each key of the JSON object is a substring to find in desc, and the values are not
            // read.
            info.mVideoDescUserReferJson = new JSONObject(userRefer);
            Iterator<String> iterator = info.mVideoDescUserReferJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Finds every occurrence of the key. Each new search starts after the end of the
                // last one, so the key "aa" in "aaaa" matches at 0 and 2 but not at 1.
                int index = desc.indexOf(key);
                while (index >= 0) {
                    boolean addOther = true;
                    for (Section.Item item : info.mSpannableTextInfo.items) {
                        // An occurrence is skipped only if it starts strictly inside an existing
                        // item. For an item at offset 5 with a 4-character label, starts 6 to 8
                        // are skipped, but 5 and 9 are added.
                        if (index > item.offset && index < (item.offset + item.label.length())){
                            addOther = false;
                            break;
                        }
                    }
                    if(!addOther){
                        index = desc.indexOf(key, index + key.length());
                        continue;
                    }
                    // The item added here also blocks later keys that start inside it, so keys
                    // handled earlier take priority over overlapping ones.
                    info.mSpannableTextInfo.addItem(key, index, textColor);
                    index = desc.indexOf(key, index + key.length());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
