/*
 * Lists the videos for one activityId, which is read from the intent along with its title, sort
 * order and flags. A pull refresh fetches page 1 from TagRequests, saves it to the database and
 * posts message 1. That message reloads VideoActivityCache and hands its count and list to
 * videoListView, and codes 2 and 3 then scroll to and play the autoscroll item once. Item
 * callbacks update cached fields and report usage, and while the screen is resumed it listens on
 * EventBus for mute changes from AudioSettings.
 */
package com.selvanex.teldedex.community.video.videolist;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.ActivityVideoInfoProvider;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.editor.IEditorService;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContextProvider;
import unnamed.AudioSettings;
import unnamed.ClickThrottle;
import com.selvanex.teldedex.R;
import unnamed.CommunityUsageReporter;
import unnamed.TagRequests;
import unnamed.VideoActivityCache;
import unnamed.VideoCardListActivity;
import unnamed.VideoPlayerManager;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动视频列表页
 */
public class ActivityVideoCardListActivity extends VideoCardListActivity {
    private boolean           pendingAutoScroll;
    /**
     * Key for every request, cache and report call; it is taken from the intent in onCreate and is
     * null if the extra is missing.
     */
    String activityId;
    /**
     * Defaults to 0. Scrolling happens only for values above 0, but code 3 still plays the item at
     * this index.
     */
    private int               autoScrollIndex;
    private int               activityFlag;
    /**
     * Sort order from the intent, default 2; it is sent as a string to the request and the
     * database save, and as an int to the cache.
     */
    int dataOrderType;

    private boolean hasMoreData;
    private boolean fromTodo;

    @Override
    public int getListType() {
        return 22;
    }

    @Override
    public boolean isListScrolled() {
        return hasMoreData;
    }

    @Override
    public void reloadData() {
        if (!fromTodo || paused) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPullRefresh() {
        // Always requests page 1, with the order type converted to a string for the request.
        TagRequests.getActivityVideos(activityId,
                ClickThrottle.getCurrentId(), dataOrderType + "", 1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new SingleObserver<ActivityVideoListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also post 1, so the cached list is redrawn and the refresh
                        // spinner stopped even when the request fails.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSuccess(ActivityVideoListResult resultInfo) {
                        // The page is saved before 1 is posted because message 1 reads from the
                        // cache, not from resultInfo.
                        ActivityVideoInfoProvider.saveToDB(AppContextProvider.getContext(), 1, resultInfo, activityId, dataOrderType + "");
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    @Override
    public void onScrollTop() {
        if (getIntent() != null) {
            CommunityUsageReporter.reportScrollTop(activityId, getIntent().getStringExtra("intent_extra_key_title"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String activityTitle = getIntent().getStringExtra("intent_extra_key_title");
        dataOrderType = getIntent().getIntExtra("intent_extra_key_data_order_type", 2);
        activityId = getIntent().getStringExtra("intent_extra_key_activity_id");
        activityFlag = getIntent().getIntExtra("intent_extra_key_activity_flag", 0);
        autoScrollIndex = getIntent().getIntExtra("intent_extra_key_autoscorll_index", 0);
        fromTodo = getIntent().getBooleanExtra("intent_key_from_todo_code", false);
        TextView textView = (TextView) findViewById(R.id.textview_title);
        textView.setSelected(true);
        textView.setText(activityTitle);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoListView.scrollToPosition(0);
            }
        });

        // The join button is shown only when cached activity info exists and asks for it;
        // otherwise it keeps its layout visibility and gets no click handler.
        final XYActivityInfoMgr.XYActivityInfo activityInfo = XYActivityInfoMgr.getInstance().getActivityInfo(ActivityVideoCardListActivity.this, activityId);
        ImageView btnJoin = (ImageView) findViewById(R.id.btn_join);
        if (activityInfo != null && activityInfo.bShownJoinBtn) {
            btnJoin.setVisibility(View.VISIBLE);
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoListView != null) {
                        // Playback stops before the editor opens, so the list video does not keep
                        // playing behind it.
                        videoListView.stopVideo();
                    }
                    IEditorService editorService = (IEditorService) ARouter.getInstance().navigation(IEditorService.class);
                    editorService.handleJoinEvent(ActivityVideoCardListActivity.this, activityId, null, activityInfo.strTitle, "feed");
                }
            });
        }

        if (fromTodo) {
            refreshLayout.setRefreshing(true);
            onPullRefresh();
        }
        if (autoScrollIndex > 0 || fromTodo) {
            pendingAutoScroll = true;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The reload must come before the count and list reads so that both reflect the newly
            // saved page.
            VideoActivityCache.getInstance().reloadVideos(ActivityVideoCardListActivity.this, activityId,
                    dataOrderType,
                    activityFlag);

            int dataLen = VideoActivityCache.getInstance().getActivityVideoCount(ActivityVideoCardListActivity.this, activityId,
                    dataOrderType, activityFlag);
            List<VideoDetailInfo> videoDetailInfoList = VideoActivityCache.getInstance().getVideos(dataOrderType);
            videoListView.setDataTotalCount(dataLen);
            videoListView.setDataListAndNotify(videoDetailInfoList);
            // The flag is cleared on the first load so later refreshes do not scroll again.
            if (pendingAutoScroll) {
                pendingAutoScroll = false;
                handler.sendEmptyMessageDelayed(2, 0);
            }
            stopRefreshing();
            break;

        case 2:
            if (autoScrollIndex > 0) {
                videoListView.scrollToPosition(autoScrollIndex);
            }
            // The 800 ms gap gives the list time to lay out before playback starts at the same
            // index.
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
    public void onVideoItemAction(VideoDetailInfo videoDetailInfo, int position) {
        // Passes the callback's second argument to updateLikes as the item position, along with
        // the video's puid and pver.
        VideoActivityCache vc = VideoActivityCache.getInstance();
        vc.updateLikes(ActivityVideoCardListActivity.this, videoDetailInfo.strPuid,
                videoDetailInfo.strPver,
                position);
        if (getIntent() != null) {
            CommunityUsageReporter.reportVideoAction(activityId, getIntent().getStringExtra("intent_extra_key_title"));
        }
    }

    @Override
    public void onVideoItemClick(VideoDetailInfo videoDetailInfo, int position) {
        VideoActivityCache vc = VideoActivityCache.getInstance();
        // Writes the position, as a string, into the cached video's forwards field.
        vc.updateVideoField(ActivityVideoCardListActivity.this, videoDetailInfo.strPuid, videoDetailInfo.strPver,
                "forwards", String.valueOf(position));
        if (getIntent() != null) {
            CommunityUsageReporter.reportVideoClick(activityId, getIntent().getStringExtra("intent_extra_key_title"));
        }
    }

    @Override
    public void onItemClicked() {
        CommunityUsageReporter.reportItemClick(activityId, getIntent().getStringExtra("intent_extra_key_title"));
    }

    @Override
    public void onMoreRequested() {
        if (getIntent() != null) {
            CommunityUsageReporter.reportLoadMore(
                    activityId, getIntent().getStringExtra("intent_extra_key_title"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioSettings.MuteEvent event) {
        // Only a playing video reacts: sound on unmutes it, and sound off pauses it and applies
        // the global mute setting.
        if (VideoPlayerManager.getInstance(ActivityVideoCardListActivity.this).isPlaying()) {
            if (event.soundOn) {
                VideoPlayerManager.getInstance(this).setMuted(false);
            } else {
                VideoPlayerManager.getInstance(this).pause();
                VideoPlayerManager.getInstance(this).setMuted(AudioSettings.getInstance().isMuted());
            }
        }
    }

    @Override
    public void onPause() {
        if (isFinishing()) {
            // Exit is reported once, when the screen is finishing, rather than on every pause.
            CommunityUsageReporter.reportExit(hasMoreData);
        }
        // Unregistering on every pause pairs with the register call in onResume, so mute events
        // reach this screen only while it is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
