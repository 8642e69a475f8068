/*
 * Keeps an in-memory cache of community activities in one shared instance, keyed by activity id in
 * insertion order. requestActivityDetail fetches a detail on an io thread. On the main thread, put
 * converts the ActivityDetailResult into an XYActivityInfo, stores it and hands it to the
 * callback. The getters only read what earlier requests stored, and every method that touches the
 * map is synchronized on the instance, so its reads and writes never overlap.
 */
package com.selvanex.teldedex.community.video.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.tag.api.model.ActivityDetailResult;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ActivityDetailCall;
import unnamed.ApiResponse2;
import unnamed.RequestCallback;
import unnamed.TagRequests;

/**
 * The community activities (events) the app has loaded: their titles, banners, descriptions and
 * the to-do their "join" button runs. requestActivityDetail loads one from the server ("y/yd").
 */
public final class XYActivityInfoMgr {

    /** One activity as its pages show it. */
    public static class XYActivityInfo {
        public String strActivityID;
        public String strTitle;
        public String strDescText;
        public String detailInfo;
        public String strBannerURL;
        public String strThumbnailURL;
        public String strVideoListShownFlag;
        public String strBannerTodoContent;
        public int nBannerTodoType;
        public boolean bShownJoinBtn;
        public boolean bShownForwardBtn;
        /**
         * Epoch milliseconds, since getGoingActivityList compares it with
         * System.currentTimeMillis; 0 means the activity has no end.
         */
        public long endTime;
        public TODOParamModel joinEventModel;
    }

    private static final XYActivityInfoMgr INSTANCE = new XYActivityInfoMgr();
    /**
     * Insertion order means getActivityId returns the earliest-loaded match. Putting an id again
     * replaces its value but keeps its place.
     */
    private final Map<String, XYActivityInfo> infos = new LinkedHashMap<>();

    public static XYActivityInfoMgr getInstance() {
        return INSTANCE;
    }

    public synchronized XYActivityInfo getActivityInfo(Context context, String activityId) {
        return activityId == null ? null : infos.get(activityId);
    }

    /** The id of the activity with that title (its "#" marks ignored), or null. */
    public synchronized String getActivityId(Context context, String title) {
        for (XYActivityInfo info : infos.values()) {
            // Only the stored title is stripped. "#Dance# " becomes "Dance" and matches the
            // argument "Dance", but an argument of "#Dance#" matches nothing.
            if (info.strTitle != null && TextUtils.equals(info.strTitle.replace("#", "").trim(), title)) {
                return info.strActivityID;
            }
        }
        return null;
    }

    /** The activities that have not ended yet. */
    public synchronized List<XYActivityInfo> getGoingActivityList(Context context) {
        List<XYActivityInfo> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (XYActivityInfo info : infos.values()) {
            // An end time of 0 is kept as open-ended; any other end time must be later than now.
            if (info.endTime == 0 || info.endTime > now) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Loads the activity's details; the callback gets (true, info) on the main thread, or
     * (false, null).
     */
    public void requestActivityDetail(Activity activity, final String activityId, final RequestCallback callback) {
        // The call runs on the io scheduler and the callback on the main thread. put is reached
        // only from the success branch.
        TagRequests.getApi().flatMap(new ActivityDetailCall(activityId, UserServiceProxy.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ActivityDetailResult detail = ((ApiResponse2<ActivityDetailResult>) response).data;
                    // A response with null data stores nothing and reports (false, null).
                    XYActivityInfo info = detail != null ? put(activityId, detail) : null;
                    if (callback != null) {
                        callback.onRequestResult(info != null, info);
                    }
                }, error -> {
                    // On any error the cache is left as it was.
                    if (callback != null) {
                        callback.onRequestResult(false, null);
                    }
                });
    }

    private synchronized XYActivityInfo put(String activityId, ActivityDetailResult detail) {
        XYActivityInfo info = new XYActivityInfo();
        // An empty or null id in the detail falls back to the requested one. For example, detail
        // id "" with request "42" is stored under "42".
        info.strActivityID = TextUtils.isEmpty(detail.activityID) ? activityId : detail.activityID;
        info.strTitle = detail.title;
        info.strDescText = detail.desc;
        info.detailInfo = detail.detail;
        info.strBannerURL = detail.bannerUrl;
        info.strThumbnailURL = detail.activityCoverUrl;
        // Any invisibleFlag other than 0 hides the join button.
        info.bShownJoinBtn = detail.invisibleFlag == 0;
        info.bShownForwardBtn = true;
        // the detail names no list layout: the page shows both lists ("2": hottest and newest, with tabs)
        info.strVideoListShownFlag = "2";
        if (detail.bannerInfoBean != null) {
            info.strBannerTodoContent = detail.bannerInfoBean.todoContent;
            try {
                info.nBannerTodoType = Integer.parseInt(detail.bannerInfoBean.todoCode);
            } catch (NumberFormatException e) {
                info.nBannerTodoType = 0;
            }
        }
        // An eventType of 0 or below leaves joinEventModel null.
        if (detail.eventType > 0) {
            info.joinEventModel = new TODOParamModel();
            info.joinEventModel.mTODOCode = detail.eventType;
            info.joinEventModel.mJsonParam = detail.eventContent;
        }
        // Replaces any entry already stored under the same id.
        infos.put(info.strActivityID, info);
        return info;
    }
}
