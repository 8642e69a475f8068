/*
 * Tracks how far a feed list and a detail list have been exposed, and sends each newly exposed
 * item once through CommunityVideoApi. A singleton keeps a limit and a last exposed index for each
 * page kind. updateExposureIndex sets the limit, and the check methods do nothing while it is 0.
 * Each check reports the indices after the last exposed one, up to a target, then advances that
 * index. checkDetailExposure with isDetailPage false shares the feed counters with
 * checkFeedExposure.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.HotVideoExposureRequestInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoExposureRequestInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class ExposureReporter {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ExposureReporter sInstance;
    /**
     * For each page kind, the last exposed index is the highest index already handled, and a limit
     * of 0 turns checks off.
     */
    private int lastDetailExposed;
    private int detailLimit;
    private int feedLimit;
    private int lastFeedExposed;

    private static void reportDetailExposure(List<VideoDetailInfo> dataList, int from, int to) {
        ArrayList arrayList = new ArrayList();
        // Covers from+1 through to inclusive and stops at the list end: from 2 and to 4 on a
        // 4-item list sends index 3 only. Integer.valueOf throws NumberFormatException if the
        // version string is not numeric.
        for (int i = from + 1; i < dataList.size() && i <= to; i++) {
            VideoDetailInfo videoDetailInfo = dataList.get(i);
            VideoExposureRequestInfo videoExposureRequestInfo = new VideoExposureRequestInfo();
            videoExposureRequestInfo.puiddigest = videoDetailInfo.strPuid;
            videoExposureRequestInfo.ver = Integer.valueOf(videoDetailInfo.strPver);
            videoExposureRequestInfo.from = ActionMapper.mapFrom(2);
            arrayList.add(videoExposureRequestInfo);
        }
        // This runs even when the loop added nothing, so an empty list can be sent.
        CommunityVideoApi.reportVideoExposure(arrayList);
    }

    private ExposureReporter() {
    }

    public static ExposureReporter getInstance() {
        if (sInstance == null) {
            synchronized (ExposureReporter.class) {
                if (sInstance == null) {
                    sInstance = new ExposureReporter();
                }
            }
        }
        return sInstance;
    }

    private static void reportFeedExposure(List<FeedVideoInfo> dataList, int from, int to, int listMode) {
        // The tagged request type is used only when listMode is 1 and operationType is positive.
        // Every other case sends plain requests over the same index range.
        if (listMode == 1 && HotVideoRepository.getInstance().operationType > 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = from + 1; i < dataList.size() && i <= to; i++) {
                FeedVideoInfo feedVideoInfo = dataList.get(i);
                HotVideoExposureRequestInfo hotVideoExposureRequestInfo = new HotVideoExposureRequestInfo();
                hotVideoExposureRequestInfo.puiddigest = feedVideoInfo.puid;
                hotVideoExposureRequestInfo.ver = Integer.valueOf(feedVideoInfo.pver);
                hotVideoExposureRequestInfo.from = ActionMapper.mapFrom(listMode);
                hotVideoExposureRequestInfo.tagId = HotVideoRepository.getInstance().operationType;
                arrayList.add(hotVideoExposureRequestInfo);
            }
            CommunityVideoApi.reportVideoExposure(arrayList);
            return;
        }
        ArrayList plainRequests = new ArrayList();
        for (int plainIndex = from + 1; plainIndex < dataList.size() && plainIndex <= to; plainIndex++) {
            FeedVideoInfo plainVideoInfo = dataList.get(plainIndex);
            VideoExposureRequestInfo videoExposureRequestInfo = new VideoExposureRequestInfo();
            videoExposureRequestInfo.puiddigest = plainVideoInfo.puid;
            videoExposureRequestInfo.ver = Integer.valueOf(plainVideoInfo.pver);
            videoExposureRequestInfo.from = ActionMapper.mapFrom(listMode);
            plainRequests.add(videoExposureRequestInfo);
        }
        CommunityVideoApi.reportVideoExposure(plainRequests);
    }

    public final void updateExposureIndex(int limit, boolean refresh, boolean isDetailPage) {
        if (isDetailPage) {
            this.detailLimit = limit;
            // Resetting to 0 makes the next check start again from index 1.
            if (refresh) {
                this.lastDetailExposed = 0;
                return;
            }
            return;
        }
        this.feedLimit = limit;
        if (refresh) {
            this.lastFeedExposed = 0;
        }
    }

    public final void checkFeedExposure(int lastPos, boolean forceClean, List<FeedVideoInfo> dataList, int listMode) {
        int target = this.feedLimit;
        if (target == 0) {
            return;
        }
        // forceClean swaps the limit for lastPos, so the report ends at the current position and
        // skips the lastPos > target test.
        if (forceClean) {
            target = lastPos;
        }
        int lastExposed = this.lastFeedExposed;
        if (lastExposed >= target) {
            return;
        }
        // Without forceClean, nothing is reported until lastPos passes the limit. With feedLimit
        // 5, lastFeedExposed 0 and lastPos 7, indices 1 to 5 are sent and 5 is stored, so later
        // calls with that limit return early.
        if (lastPos > target || forceClean) {
            if (dataList != null) {
                reportFeedExposure(dataList, lastExposed, target, listMode);
            }
            DebugLogger.log("checkVideoExposureEvent : " + this.lastFeedExposed + " - " + target);
            // This is advanced even when dataList is null, so those positions count as exposed
            // without a report.
            this.lastFeedExposed = target;
        }
    }

    public final void checkDetailExposure(int lastPos, List<VideoDetailInfo> dataList, boolean isDetailPage) {
        // Unlike the feed path, the range ends at lastPos and not at the limit. With detailLimit
        // 3, lastDetailExposed 2 and lastPos 4, indices 3 and 4 are sent and 4 is stored.
        int pageLimit = isDetailPage ? this.detailLimit : this.feedLimit;
        int pageLastExposed = isDetailPage ? this.lastDetailExposed : this.lastFeedExposed;
        if (pageLimit == 0 || pageLastExposed >= lastPos) {
            return;
        }
        if (dataList != null) {
            reportDetailExposure(dataList, pageLastExposed, lastPos);
        }
        DebugLogger.log("checkVideoExposureEvent : " + pageLastExposed + " - " + lastPos);
        if (isDetailPage) {
            this.lastDetailExposed = lastPos;
        } else {
            this.lastFeedExposed = lastPos;
        }
    }
}
