/*
 * Shows the community's hot videos as a card list, bound from the page that HotVideoRepository
 * holds. A pull-to-refresh clears the repository cache, loads a new page, and binds it on success.
 * When the intent carries an item index of zero or more, the first bind scrolls to that item
 * through handler message 2. Message 3 then plays the item 800 ms later. The activity stays
 * registered on EventBus from onCreate to onDestroy, so playback-flag and mute events update the
 * list and the player.
 */
package com.selvanex.teldedex.community.video.videolist;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AudioSettings;
import unnamed.HotVideoRepository;
import unnamed.DebugLogger;
import unnamed.PageStatistics;
import unnamed.PlaybackFlags;
import unnamed.RequestCallback;
import com.selvanex.teldedex.R;
import unnamed.VideoCardListActivity;
import unnamed.VideoPlayerManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社区列表视频
 */

public class VideoShowCardListActivity extends VideoCardListActivity {

    /**
     * Set in onCreate only when autoScrollIndex is zero or more, and cleared by the first bindData
     * call, so the auto-scroll runs once.
     */
    private boolean pendingAutoScroll;
    private int autoScrollIndex;

    @Override
    public final void onVideoItemClick(VideoDetailInfo videoDetailInfo, int i) {
        // Stores the position i, as a string, under the "forwards" field of the video identified
        // by strPuid and strPver.
        HotVideoRepository.getInstance().updateVideoField(this, videoDetailInfo.strPuid, videoDetailInfo.strPver, "forwards", String.valueOf(i));
    }

    @Override
    public final void reloadData() {
        // If the repository holds no cached page, bindData returns early and the refresh indicator
        // is left as it is.
        bindData(HotVideoRepository.getInstance().cachedPage);
    }

    private void bindData(HotVideoRepository.HotVideoPage hotVideoInfo) {
        if (hotVideoInfo == null) {
            return;
        }
        DebugLogger.log("currentCount : " + (hotVideoInfo.videos != null ? hotVideoInfo.videos.size() : 0));
        List<VideoDetailInfo> itemDataList = hotVideoInfo.videos;
        if (itemDataList != null) {
            // The total is set to the largest int, so no real list size matches it, and hasMore is
            // passed with the data.
            videoListView.setDataTotalCount(Integer.MAX_VALUE);
            videoListView.setDataList(itemDataList, hotVideoInfo.hasMore);
        }
        if (pendingAutoScroll) {
            // The flag is cleared before the message is sent, so later binds from a pull-refresh
            // do not scroll again.
            pendingAutoScroll = false;
            if (handler != null) {
                // A zero delay still queues the message, so the scroll runs after this bind and
                // the stopRefreshing call have finished.
                handler.sendEmptyMessageDelayed(2, 0);
            }
        }
        stopRefreshing();
    }

    @Override
    public final void onItemClicked() {
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // scroll to the requested item, then act on it after a short delay
            case 2:
                // Message 2 scrolls to the item, then schedules message 3, which plays the same
                // index once the 800 ms have passed.
                videoListView.scrollToPosition(autoScrollIndex);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(3, 800);
                }
                break;

            case 3:
                videoListView.autoPlayItem(autoScrollIndex);
                break;
        }
    }

    @Override
    public final void onVideoItemAction(VideoDetailInfo videoDetailInfo, int i) {
        HotVideoRepository.getInstance().updateLikes(this, videoDetailInfo.strPuid, videoDetailInfo.strPver, i);
    }

    @Override
    public final int getListType() {
        return 1;
    }

    @Override
    public final boolean isListScrolled() {
        return false;
    }

    @Override
    public final void onMoreRequested() {
    }

    @Override
    public final void onPullRefresh() {
        // Only a successful result is bound. On failure the refresh indicator is stopped directly.
        HotVideoRepository.getInstance().clearCache();
        HotVideoRepository.getInstance().loadPage(this, new RequestCallback() {
            @Override
            public final void onRequestResult(boolean isSuccess, Object args) {
                HotVideoRepository.HotVideoPage ret = (HotVideoRepository.HotVideoPage) args;
                if (isSuccess) {
                    bindData(ret);
                } else {
                    stopRefreshing();
                }
            }
        });
    }

    @Override
    public final void onScrollTop() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The default of -1 means no auto-scroll, because only an index of zero or more sets
        // pendingAutoScroll.
        autoScrollIndex = getIntent().getIntExtra("intent_extra_key_autoscorll_index", -1);
        TextView textView = (TextView) findViewById(R.id.textview_title);
        textView.setText(R.string.xiaoying_str_community_hot);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                videoListView.scrollToPosition(0);
            }
        });
        if (autoScrollIndex >= 0) {
            pendingAutoScroll = true;
        }
        // The isRegistered check keeps EventBus from registering this activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackFlags videoPlayEvent) {
        // Only events whose progress is 1 are handled. When active is set, the list jumps to the
        // item at total, and the tip view is shown for 2000 ms.
        if (!isFinishing() && videoPlayEvent.progress == 1) {
            if (videoPlayEvent.active && videoListView != null) {
                videoListView.locateItem(videoPlayEvent.total);
            }
            if (videoListView != null && handler != null) {
                tipView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipView.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AudioSettings.MuteEvent muteEvent) {
        // Mute events are ignored unless a video is playing. With sound on, the player is unmuted.
        // Otherwise playback pauses and muting follows the current silent mode.
        if (!VideoPlayerManager.getInstance(this).isPlaying()) {
            return;
        }
        if (muteEvent.soundOn) {
            VideoPlayerManager.getInstance(this).setMuted(false);
            return;
        }
        VideoPlayerManager.getInstance(this).pause();
        VideoPlayerManager.getInstance(this).setMuted(AudioSettings.getInstance().isSilentMode());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.recordPage(1, VideoShowCardListActivity.class.getSimpleName());
    }
}
