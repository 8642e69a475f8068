package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;
import com.selvanex.teldedex.community.R;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.VideoTimerEvent;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Info overlay of a feed video: owner follow button, description with expand toggle, and playback
 * time with progress bars.
 */
public final class FeedInfoView extends RelativeLayout {
    public FeedVideoInfo feedVideoInfo;
    public AvatarView playerController;
    private ImageView followIcon;
    public TextView titleView;
    private TextView followText;
    public RelativeLayout followLayout;
    public EmojiconTextView descView;
    public VideoPlaybackBinding layoutBinding;
    public RelativeLayout bottomLayout;
    public TextView expandToggleView;
    public SeekBar miniProgressBar;
    private SeekBar seekBar;
    public TextView timeCurrentView;
    public TextView timeTotalView;
    /**
     * Zero means the duration is not known yet, and setCurrentTime leaves the progress bars
     * untouched until it is positive.
     */
    public long totalDuration;
    public long currentPosition;
    public int sourceLines;

    /**
     * Collapsed shows 3 lines and the open text. Expanded removes the line limit and shows the
     * close text.
     */
    private void setTextViewLines(boolean collapsed) {
        if (collapsed) {
            this.descView.setMaxLines(3);
            this.expandToggleView.setText(CommRes.string.xiaoying_str_activity_open);
            return;
        }
        this.descView.setMaxLines(Integer.MAX_VALUE);
        this.expandToggleView.setText(CommRes.string.xiaoying_str_activity_close);
    }

    /**
     * Checks run in a fixed order: signed out shows the follow button, and the owner's own video
     * hides it. In-memory states 11 and 1 override the passed followState, which applies only
     * after them. Any other state leaves the layout unchanged.
     */
    public final void updateFollowState(String ownerUid, int followState, boolean hideIfFollowed) {
        int followStateFromMemory;
        String userId = UserServiceProxy.getUserId();
        followStateFromMemory = FollowManager.getInstance().getFollowState(ownerUid);
        if (TextUtils.isEmpty(userId)) {
            this.followIcon.setImageResource(CommRes.drawable.comm_icon_feed_following);
            this.followText.setText(CommRes.string.xiaoying_str_community_add_follow_btn);
            this.followLayout.setSelected(false);
            this.followLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(ownerUid, userId)) {
            this.followLayout.setVisibility(View.GONE);
        } else if (followStateFromMemory == 11) {
            this.followIcon.setImageResource(CommRes.drawable.comm_icon_feed_follow_apply);
            this.followText.setText(CommRes.string.xiaoying_str_community_follow_applied_btn);
            this.followLayout.setSelected(true);
            this.followLayout.setVisibility(View.VISIBLE);
        } else if (followStateFromMemory == 1) {
            RelativeLayout relativeLayout = this.followLayout;
            // When followed, a layout that is already gone stays gone unless hideIfFollowed hides
            // it anyway. Otherwise it is shown.
            if (hideIfFollowed) {
                relativeLayout.setVisibility(View.GONE);
            } else if (relativeLayout.getVisibility() != View.GONE) {
                this.followLayout.setVisibility(View.VISIBLE);
            }
            this.followIcon.setImageResource(CommRes.drawable.comm_icon_feed_followed);
            this.followText.setText(CommRes.string.xiaoying_str_community_has_followed_btn);
            this.followLayout.setSelected(true);
        } else if (followState == 0) {
            this.followIcon.setImageResource(CommRes.drawable.comm_icon_feed_following);
            this.followText.setText(CommRes.string.xiaoying_str_community_add_follow_btn);
            this.followLayout.setSelected(false);
            this.followLayout.setVisibility(View.VISIBLE);
        } else if (followState == 1) {
            RelativeLayout relativeLayout2 = this.followLayout;
            if (hideIfFollowed) {
                relativeLayout2.setVisibility(View.GONE);
            } else if (relativeLayout2.getVisibility() != View.GONE) {
                this.followLayout.setVisibility(View.VISIBLE);
            }
            this.followIcon.setImageResource(CommRes.drawable.comm_icon_feed_followed);
            this.followText.setText(CommRes.string.xiaoying_str_community_has_followed_btn);
            this.followLayout.setSelected(true);
        }

    }

    public final void refreshState(boolean resetPosition) {
        // resetPosition also serves as hideIfFollowed here.
        updateFollowState(feedVideoInfo.strOwner_uid, feedVideoInfo.followState, resetPosition);
        if (resetPosition) {
            currentPosition = 0L;
            setCurrentTime(0L);
        }
        // The mission tip is considered only while playing, 1 s after refresh, and a hide is
        // scheduled 2 s after that in every case.
        if (this.layoutBinding.isPlaying()) {
            MainThreadScheduler.get().post(new Runnable() {
                @Override
                public final void run() {
                    MissionManager missionManager = MissionManager.getInstance();
                    View root = layoutBinding.containedControls.getRoot();
                    if (missionManager.isEnabled()) {
                        Integer count = missionManager.missionState.rewardCount.getValue();
                        // The tip needs rewardCount to be known and not above zero, a mission done
                        // before, and the tip not shown yet. The flag set below limits it to once.
                        if (count != null && count.intValue() <= 0) {
                            boolean tipsShown = AppPreferences.getInstance().getBoolean("pref_key_show_mission_todo_tips", false);
                            if (AppPreferences.getInstance().getBoolean("pref_key_has_mission_done_before", false) && !tipsShown) {
                                // The popup is built once and reused. It uses white text at 12 sp,
                                // centered, with wrap-content width.
                                if (missionManager.tipsPopup == null) {
                                    Context context = root.getContext();
                                    missionManager.tipsPopup = new PopupWindow();
                                    missionManager.tipsTextView = new TextView(context);
                                    missionManager.tipsTextView.setTextColor(-1);
                                    missionManager.tipsTextView.setTextSize(2, 12.0F);
                                    missionManager.tipsTextView.setGravity(17);
                                    missionManager.tipsTextView.setOnClickListener(new MissionTipsClickListener(missionManager));
                                    BackgroundCompat.setBackground(missionManager.tipsTextView, context.getResources().getDrawable(CommRes.drawable.comm_mission_rewards_tip_n));
                                    missionManager.tipsPopup.setContentView(missionManager.tipsTextView);
                                    missionManager.tipsPopup.setWidth(-2);
                                    missionManager.tipsPopup.setHeight(MissionManager.POPUP_HEIGHT);
                                    missionManager.tipsPopup.setTouchable(true);
                                    missionManager.tipsPopup.setAnimationStyle(R.style.popup_animation);
                                }
                                try {
                                    missionManager.tipsTextView.setText(CommRes.string.xiaoying_str_full_feed_chest_task_not_done_tips);
                                    int[] location = new int[2];
                                    root.getLocationOnScreen(location);
                                    // Gravity TOP | END, placed just above the root view.
                                    missionManager.tipsPopup.showAtLocation(root, 8388661, DisplayUtils.dpToPx(15), location[1] - MissionManager.POPUP_HEIGHT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                root.setVisibility(View.VISIBLE);
                                AppPreferences.getInstance().putBoolean("pref_key_show_mission_todo_tips", true);
                            }
                        }
                    }
                    MainThreadScheduler.get().post(new Runnable() {
                        @Override
                        public final void run() {
                            MissionManager.getInstance().hideTips();
                        }
                    }, 2L, TimeUnit.SECONDS);
                }
            }, 1L, TimeUnit.SECONDS);
        }

        if (!EventBus3.getDefault().isRegistered(this)) {
            EventBus3.getDefault().register(this);
        }
    }

    public final boolean bindDescription(final FeedVideoInfo feedVideoInfo, boolean showAll) {
        // showAll clears hasEllipsis so FeedInfoViewEllipsisCallback measures the text again.
        if (showAll) {
            descView.setMaxLines(Integer.MAX_VALUE);
            this.feedVideoInfo.hasEllipsis = null;
            this.feedVideoInfo.isShowAll = true;
        }
        this.feedVideoInfo.desc = feedVideoInfo.desc;
        String desc = feedVideoInfo.desc;
        // An empty description hides the view and returns false.
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
            return false;
        }
        desc = TextSanitizer.sanitize("" + desc);
        if (feedVideoInfo.mSpannableTextInfo != null && feedVideoInfo.mSpannableTextInfo.spans != null && feedVideoInfo.mSpannableTextInfo.spans.size() > 0) {
            descView.setSpannableText(feedVideoInfo.mSpannableTextInfo, new SpannableTextView.OnSpanClickListener() {
                @Override
                public final void onSpanClick(View view, String s) {
                    // Tapping the owner's own "@nickname:" prefix does nothing. Other mentions
                    // navigate to their target.
                    if (s.equals("@" + feedVideoInfo.strOwner_nickname + ":")) {
                        return;
                    }
                    ActionTracker.getInstance().track(7);
                    ActivityNavigator.navigateToActivity(view.getContext(), s, feedVideoInfo.mVideoDescUserReferJson, 41);
                    StatsReporter2.reportMention(s, ActionMapper.mapAction(41));
                }
            });
        } else {
            // The plain path clears spans left over from an earlier binding of this reused view.
            descView.setTextColor(getContext().getResources().getColor(CommRes.color.white));
            descView.resetSpans();
            descView.setText(desc);
        }
        descView.setVisibility(View.VISIBLE);
        return true;
    }


    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(VideoTimerEvent videoTimerEvent) {
        long totalDuration = VideoPlayerManager.getInstance(getContext()).getDuration();
        // The total is updated only when it is positive and has changed.
        if (totalDuration > 0 && totalDuration != this.totalDuration) {
            this.totalDuration = totalDuration;
            setTotalTime(this.totalDuration);
        }
        this.currentPosition = videoTimerEvent.curPosition;
        setCurrentTime(videoTimerEvent.curPosition);
        // Once the position passes 1000, every tick reports the item as viewed to the mission
        // manager.
        if (videoTimerEvent.curPosition > 1000) {
            MissionManager.getInstance().onItemViewed(this.feedVideoInfo.puid);
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FollowStateEvent followStateEvent) {
        Logger2.info("FollowStateUpdateEvent ");
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FlagHolder flagHolder) {
        Logger2.info("MissionRewardsStateEvent ");
        if (flagHolder.enabled) {
            this.layoutBinding.updateState(true);
        }
    }


    public final void setCurrentTime(long time) {
        this.timeCurrentView.setText(ClickThrottle.formatDuration(time));
        if (this.totalDuration > 0L) {
            // Progress is in per-mille of the total, computed in long to avoid int overflow. For
            // example, 30000 of 120000 gives 250.
            this.seekBar.setProgress((int)(1000L * time / this.totalDuration));
            this.miniProgressBar.setProgress((int)(1000L * time / this.totalDuration));
        }
    }

    public final void setTotalTime(long totalDuration) {
        this.totalDuration = totalDuration;
        this.timeTotalView.setText(ClickThrottle.formatDuration(totalDuration));
    }

    protected FeedInfoView() {
        super(null);
    }

}
