/*
 * Shows nearby videos. It first gets a device location, polling the location service until a
 * non-zero fix arrives; a pull refresh then fetches page one for the stored coordinates, saves it
 * and posts WHAT_MSG_INIT_LBS, which reloads the cached list into videoListView. The request
 * callbacks run on an io thread and only post message codes to handler, so the list is filled only
 * in handleMessage. latitude and longitude are shared between the location steps and
 * onPullRefresh, and they stay 0 until requestLocation stores a fix. An optional autoscroll index
 * from the intent chains codes 2 and 3 to scroll to one item and then play it after the first
 * load.
 */
package com.selvanex.teldedex.community.video.nearby;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.community.video.api.model.LbsVideoInfoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.LBSVideoInfoProvider;
import com.selvanex.teldedex.router.lbs.LbsManagerProxy;
import com.selvanex.teldedex.router.lbs.LocationInfo;

import java.util.List;

import unnamed.CommunityVideoApi;
import unnamed.LbsVideoCache;
import unnamed.DebugLogger;
import unnamed.PrefsManager;
import com.selvanex.teldedex.R;
import unnamed.VideoCardListActivity;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 附近的视频列表 Activity
 */
public class NearByActivity extends VideoCardListActivity {
    /** 延时自动滚动 */
    private boolean pendingAutoScroll;

    /**
     * This is used as a retry cap in WHAT_MSG_LOCATION_START, not as a time: with the 200 ms retry
     * delay, polling stops after 50 attempts, roughly 10 seconds.
     */
    private static final int                     REQUEST_LOCATION_INTERVAL = 50;
    private static final int                     WHAT_MSG_INIT_LBS         = 4098;
    private static final int                     WHAT_MSG_LOCATION_FAILED  = 4099;
    private static final int                     WHAT_MSG_LOCATION_START   = 4097;
    /**
     * Time of the last non-zero fix seen by the poll; because it starts at 0, the first
     * requestLocation call always takes the reset path.
     */
    private long         lastLocationCheckTime = 0;
    /**
     * Coordinates sent with the list request and cast to float for the API; they stay 0 until
     * requestLocation finds a recent non-zero fix.
     */
    private double                               longitude                 = 0;
    private double                               latitude                  = 0;
    /**
     * -1 means no autoscroll; onCreate sets pendingAutoScroll for any value of 0 or more, so index
     * 0 also scrolls to and plays the first item.
     */
    private int                                  autoScrollIndex           = -1;

    @Override
    public int getListType() {
        return 20;
    }

    @Override
    public void onPullRefresh() {
        // The refresh always asks for page 1, and the same number is saved as the last page number
        // after success.
        final int currentPageNo = 1;

        // Both subscription and observation use the io scheduler, so the callbacks touch no views
        // and only post messages to handler.
        CommunityVideoApi.getLbsVideoList((float) longitude, (float) latitude, currentPageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<LbsVideoInfoListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any request failure, not only a location one, is reported as
                // WHAT_MSG_LOCATION_FAILED, which just stops the refresh indicator.
                handler.sendEmptyMessage(WHAT_MSG_LOCATION_FAILED);
            }

            @Override
            public void onSuccess(LbsVideoInfoListResult resultInfo) {
                // The page is written before INIT_LBS is posted, because that message reloads the
                // list from the cache rather than using resultInfo.
                LBSVideoInfoProvider.saveData2DB(currentPageNo, resultInfo);
                // hasMore is stored as a string; handleMessage treats only "1" as having more
                // pages.
                PrefsManager.getInstance().putString("prefrence_key_lbs_last_hasmore", resultInfo.hasMore);
                PrefsManager.getInstance().putInt("prefrence_key_lbs_last_pagenum", currentPageNo);
                LbsManagerProxy.recordLocation(false, false);
                handler.sendEmptyMessage(WHAT_MSG_INIT_LBS);
            }
        });

    }

    @Override
    public void reloadData() {
        // Redraws from the stored data without making a network request.
        handler.sendEmptyMessage(WHAT_MSG_INIT_LBS);
    }

    @Override
    public void onScrollTop() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = (TextView) findViewById(R.id.textview_title);
        textView.setText(R.string.xiaoying_str_community_lbs_video);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoListView.scrollToPosition(0);
            }
        });

        // The extra is read only when the intent carries extras; otherwise autoScrollIndex stays
        // -1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            autoScrollIndex = getIntent().getIntExtra("intent_extra_key_autoscorll_index", -1);
        }
        if (autoScrollIndex >= 0) {
            pendingAutoScroll = true;
        }
        // Only the location step starts here; the list itself is filled later by INIT_LBS
        // messages.
        requestLocation();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case WHAT_MSG_INIT_LBS: {
            // The cached nearby videos are loaded before videoList is read, so the list reflects
            // the last page that onPullRefresh saved.
            LbsVideoCache.getInstance().loadLbsVideos(this);
            List<VideoDetailInfo> lbsVideoList = LbsVideoCache.getInstance().videoList;
            boolean hasMore = "1".equals(PrefsManager.getInstance()
                    .getString("prefrence_key_lbs_last_hasmore", "0"));
            // With more pages the total is set to Integer.MAX_VALUE so the list keeps offering
            // more; otherwise the total equals the list size, e.g. 12 items with hasmore "0" gives
            // a total of 12.
            if (lbsVideoList.size() > 0) {
                if (hasMore) {
                    videoListView.setDataTotalCount(Integer.MAX_VALUE);
                    videoListView.setDataList(lbsVideoList, true);
                } else {
                    videoListView.setDataTotalCount(lbsVideoList.size());
                    videoListView.setDataList(lbsVideoList, false);
                }
                // Autoscroll fires once, on the first non-empty load; clearing the flag keeps
                // later refreshes from scrolling again.
                if (pendingAutoScroll) {
                    pendingAutoScroll = false;
                    handler.sendEmptyMessageDelayed(2, 0);
                }
            } else {
                // An empty cache leaves pendingAutoScroll set, so a later non-empty load can still
                // autoscroll.
                videoListView.setDataTotalCount(0);
                videoListView.setDataList(lbsVideoList, false);
            }
            stopRefreshing();
        }
        break;

        case WHAT_MSG_LOCATION_START: {
            // arg1 counts the attempts so far; the first message from requestLocation is sent
            // empty, so arg1 is 0.
            int existCnt = msg.arg1;
            // Removing queued copies keeps only one poll chain alive when requestLocation posts
            // again.
            handler.removeMessages(WHAT_MSG_LOCATION_START);
            if (existCnt < REQUEST_LOCATION_INTERVAL) {
                double oldLatitude = latitude;
                double oldLongitude = longitude;
                LocationInfo location = LbsManagerProxy.getCurrentLocation();
                // A fix of exactly 0,0 counts as no fix and is retried after 200 ms with the
                // counter raised by one.
                if (location != null && (location.mLatitude != 0 || location.mLongitude != 0)) {
                    // The threshold is 0.0005 degrees of latitude or longitude; a smaller move
                    // keeps the stored coordinates.
                    double diff = 0.0005;
                    lastLocationCheckTime = System.currentTimeMillis();
                    if (Math.abs(location.mLatitude - oldLatitude) > diff
                            || Math.abs(location.mLongitude - oldLongitude) > diff) {
                        // The check time was just set and a non-zero fix is present, so
                        // requestLocation takes its else branch and stores this fix; e.g. a move
                        // from 0,0 to 30.1,120.2 is stored at once.
                        requestLocation();
                    }
                }else{
                    Message retryMsg = handler.obtainMessage(
                            WHAT_MSG_LOCATION_START, existCnt + 1, 0);
                    handler.sendMessageDelayed(retryMsg, 200);
                }
            }
        }
        break;

        case WHAT_MSG_LOCATION_FAILED:
            stopRefreshing();
            break;

        case 2:
            // Code 2 scrolls first and code 3 plays 800 ms later, giving the list time to lay out
            // the item.
            videoListView.scrollToPosition(autoScrollIndex);
            handler.sendEmptyMessageDelayed(3, 800);
            break;

        case 3:
            videoListView.playVideoAt(autoScrollIndex);
            break;

        default:
            break;
        }
    }

    @Override
    public boolean isListScrolled() {
        return false;
    }

    /**
     * Restarts location recording and polling when the last check is more than 300000 ms (five
     * minutes) old or there is no non-zero fix. Otherwise it copies the current fix into latitude
     * and longitude for the next pull refresh.
     */
    private void requestLocation() {
        long curTime = System.currentTimeMillis();
        LocationInfo location = LbsManagerProxy.getCurrentLocation();
        if (lastLocationCheckTime + 300000L < curTime
                || location == null
                || (location.mLatitude == 0 && location.mLongitude == 0)) {
            LbsManagerProxy.recordLocation(false, false);
            LbsManagerProxy.resetLocation();
            LbsManagerProxy.recordLocation(true, false);
            handler.sendEmptyMessage(WHAT_MSG_LOCATION_START);
        } else {
            latitude = location.mLatitude;
            longitude = location.mLongitude;
            DebugLogger.debug("mLatitude : " + latitude);
            DebugLogger.debug("mLongitude : " + longitude);
        }
    }

    @Override
    public void onMoreRequested() {

    }

    @Override
    public void onVideoItemClick(VideoDetailInfo videoDetailInfo, int position) {

    }

    @Override
    public void onVideoItemAction(VideoDetailInfo videoDetailInfo, int action) {

    }

    @Override
    public void onItemClicked() {

    }
}
