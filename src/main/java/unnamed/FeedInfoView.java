/*
 * Description and playback panel of a feed item, with owner avatar and title, follow button,
 * expandable description, two progress bars and time labels. Callers set feedVideoInfo, then call
 * refreshState and bindDescription. refreshState also registers on EventBus and
 * onDetachedFromWindow unregisters. While registered, VideoTimerEvent drives the time labels and
 * bars and, past one second, marks the item viewed with MissionManager. updateFollowState draws
 * the follow button, preferring FollowManager's in-memory state over the state passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
    public long totalDuration;
    public long currentPosition;
    public int sourceLines;

    /**
     * true caps the description at three lines with the open label; false lifts the cap and shows
     * the close label. The toggle passes isShowAll straight in.
     */
    private void setTextViewLines(boolean collapsed) {
        if (collapsed) {
            this.descView.setMaxLines(3);
            this.expandToggleView.setText(R.string.xiaoying_str_activity_open);
            return;
        }
        this.descView.setMaxLines(Integer.MAX_VALUE);
        this.expandToggleView.setText(R.string.xiaoying_str_activity_close);
    }

    /**
     * Priority order: no logged-in user shows a plain follow button; own video hides it; memory
     * state 11 shows applied; memory state 1 shows followed; otherwise followState 0 or 1 decides.
     * Any other combination leaves the button unchanged. The selected state is what the click
     * listener checks to block repeat follows.
     */
    public final void updateFollowState(String ownerUid, int followState, boolean hideIfFollowed) {
        int followStateFromMemory;
        String userId = UserServiceProxy.getUserId();
        followStateFromMemory = FollowManager.getInstance().getFollowState(ownerUid);
        if (TextUtils.isEmpty(userId)) {
            this.followIcon.setImageResource(R.drawable.comm_icon_feed_following);
            this.followText.setText(R.string.xiaoying_str_community_add_follow_btn);
            this.followLayout.setSelected(false);
            this.followLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(ownerUid, userId)) {
            this.followLayout.setVisibility(View.GONE);
        } else if (followStateFromMemory == 11) {
            this.followIcon.setImageResource(R.drawable.comm_icon_feed_follow_apply);
            this.followText.setText(R.string.xiaoying_str_community_follow_applied_btn);
            this.followLayout.setSelected(true);
            this.followLayout.setVisibility(View.VISIBLE);
        } else if (followStateFromMemory == 1) {
            // With hideIfFollowed the followed button hides; otherwise a visible button stays
            // visible and a hidden one stays hidden.
            RelativeLayout relativeLayout = this.followLayout;
            if (hideIfFollowed) {
                relativeLayout.setVisibility(View.GONE);
            } else if (relativeLayout.getVisibility() != View.GONE) {
                this.followLayout.setVisibility(View.VISIBLE);
            }
            this.followIcon.setImageResource(R.drawable.comm_icon_feed_followed);
            this.followText.setText(R.string.xiaoying_str_community_has_followed_btn);
            this.followLayout.setSelected(true);
        } else if (followState == 0) {
            this.followIcon.setImageResource(R.drawable.comm_icon_feed_following);
            this.followText.setText(R.string.xiaoying_str_community_add_follow_btn);
            this.followLayout.setSelected(false);
            this.followLayout.setVisibility(View.VISIBLE);
        } else if (followState == 1) {
            RelativeLayout relativeLayout2 = this.followLayout;
            if (hideIfFollowed) {
                relativeLayout2.setVisibility(View.GONE);
            } else if (relativeLayout2.getVisibility() != View.GONE) {
                this.followLayout.setVisibility(View.VISIBLE);
            }
            this.followIcon.setImageResource(R.drawable.comm_icon_feed_followed);
            this.followText.setText(R.string.xiaoying_str_community_has_followed_btn);
            this.followLayout.setSelected(true);
        }

    }

    public final void refreshState(boolean resetPosition) {
        updateFollowState(feedVideoInfo.strOwner_uid, feedVideoInfo.followState, resetPosition);
        // resetPosition both hides a followed button and zeroes the current time and progress
        // bars.
        if (resetPosition) {
            currentPosition = 0L;
            setCurrentTime(0L);
        }
        // While playing, a task one second later may show the mission tip, and that task schedules
        // a dismiss two seconds after it runs, three seconds from now.
        if (this.layoutBinding.isPlaying()) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public final void run() {
                    MissionManager missionManager = MissionManager.getInstance();
                    View root = layoutBinding.containedControls.getRoot();
                    // The tip needs a ready mission with reward count 0 or less, a mission done
                    // before, and the tip not yet shown; setting the pref afterward limits it to
                    // one showing.
                    if (missionManager.isReady()) {
                        Integer count = missionManager.mission.rewardCount.getValue();
                        if (count != null && count.intValue() <= 0) {
                            boolean tipsShown = AppPreferences.getInstance().getBoolean("pref_key_show_mission_todo_tips", false);
                            if (AppPreferences.getInstance().getBoolean("pref_key_has_mission_done_before", false) && !tipsShown) {
                                // The popup and its text view are built once and kept on the
                                // MissionManager singleton for reuse.
                                if (missionManager.guidePopup == null) {
                                    Context context = root.getContext();
                                    missionManager.guidePopup = new PopupWindow();
                                    missionManager.titleView = new TextView(context);
                                    missionManager.titleView.setTextColor(-1);
                                    missionManager.titleView.setTextSize(2, 12.0F);
                                    missionManager.titleView.setGravity(17);
                                    missionManager.titleView.setOnClickListener(new MissionTipsClickListener(missionManager));
                                    missionManager.titleView.setBackground(context.getResources().getDrawable(R.drawable.comm_mission_rewards_tip_n));
                                    missionManager.guidePopup.setContentView(missionManager.titleView);
                                    missionManager.guidePopup.setWidth(-2);
                                    missionManager.guidePopup.setHeight(MissionManager.POPUP_HEIGHT);
                                    missionManager.guidePopup.setTouchable(true);
                                    missionManager.guidePopup.setAnimationStyle(R.style.popup_animation);
                                }
                                // A failure while showing only prints a trace; the root is still
                                // made visible and the pref still set.
                                try {
                                    missionManager.titleView.setText(R.string.xiaoying_str_full_feed_chest_task_not_done_tips);
                                    int[] location = new int[2];
                                    root.getLocationOnScreen(location);
                                    // Gravity TOP | END, placed just above the root view.
                                    missionManager.guidePopup.showAtLocation(root, 8388661, DimenUtils.dp(15), location[1] - MissionManager.POPUP_HEIGHT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                root.setVisibility(View.VISIBLE);
                                AppPreferences.getInstance().putBoolean("pref_key_show_mission_todo_tips", true);
                            }
                        }
                    }
                    // Dismiss is scheduled whether or not the tip was shown.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public final void run() {
                            MissionManager.getInstance().dismiss();
                        }
                    }, 2L, TimeUnit.SECONDS);
                }
            }, 1L, TimeUnit.SECONDS);
        }

        // Registration is checked first because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Copies desc into the bound this.feedVideoInfo, not the argument, and shows it. Returns false
     * and hides the view when desc is empty. showAll clears hasEllipsis so
     * FeedInfoViewEllipsisCallback measures again.
     */
    public final boolean bindDescription(final FeedVideoInfo feedVideoInfo, boolean showAll) {
        if (showAll) {
            descView.setMaxLines(Integer.MAX_VALUE);
            this.feedVideoInfo.hasEllipsis = null;
            this.feedVideoInfo.isShowAll = true;
        }
        this.feedVideoInfo.desc = feedVideoInfo.desc;
        String desc = feedVideoInfo.desc;
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
            return false;
        }
        desc = TextSanitizer.sanitize("" + desc);
        // With span items, spannable text is shown and mention taps open the referenced page; a
        // tap on the owner's own "@nickname:" prefix does nothing. Otherwise the sanitized plain
        // text is shown in white with old spans cleared.
        if (feedVideoInfo.mSpannableTextInfo != null && feedVideoInfo.mSpannableTextInfo.items != null && feedVideoInfo.mSpannableTextInfo.items.size() > 0) {
            descView.setSpannableText(feedVideoInfo.mSpannableTextInfo, new SpannableTextView.OnSpanClickListener() {
                @Override
                public final void onSpanClick(View view, String s) {
                    if (s.equals("@" + feedVideoInfo.strOwner_nickname + ":")) {
                        return;
                    }
                    ActionTracker.getInstance().track(7);
                    ActivityNavigator.navigateToActivity(view.getContext(), s, feedVideoInfo.mVideoDescUserReferJson, 41);
                    CommunityUsageReporter.reportMention(s, ActionMapper.mapAction(41));
                }
            });
        } else {
            descView.setTextColor(getContext().getResources().getColor(R.color.white));
            descView.resetSpans();
            descView.setText(desc);
        }
        descView.setVisibility(View.VISIBLE);
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(VideoTimerEvent videoTimerEvent) {
        long totalDuration = VideoPlayerManager.getInstance(getContext()).getDuration();
        // The duration is re-read on each tick and applied only when positive and changed, so the
        // total label updates once the player reports it.
        if (totalDuration > 0 && totalDuration != this.totalDuration) {
            this.totalDuration = totalDuration;
            setTotalTime(this.totalDuration);
        }
        this.currentPosition = videoTimerEvent.curPosition;
        setCurrentTime(videoTimerEvent.curPosition);
        // Past 1000 in curPosition's units the item is marked viewed again on every tick.
        if (videoTimerEvent.curPosition > 1000) {
            MissionManager.getInstance().onItemViewed(this.feedVideoInfo.puid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FollowStateEvent followStateEvent) {
        DebugLogger.info("FollowStateUpdateEvent ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FlagHolder flagHolder) {
        DebugLogger.info("MissionRewardsStateEvent ");
        // Rebinds all binding expressions only when the flag is set.
        if (flagHolder.enabled) {
            this.layoutBinding.invalidateAll();
        }
    }


    public final void setCurrentTime(long time) {
        this.timeCurrentView.setText(ClickThrottle.formatDuration(time));
        // Progress is in thousandths of the duration, computed in long before the int cast: 15000
        // of 60000 gives 250. With no duration yet only the label changes.
        if (this.totalDuration > 0L) {
            this.seekBar.setProgress((int)(1000L * time / this.totalDuration));
            this.miniProgressBar.setProgress((int)(1000L * time / this.totalDuration));
        }
    }

    public final void setTotalTime(long totalDuration) {
        this.totalDuration = totalDuration;
        this.timeTotalView.setText(ClickThrottle.formatDuration(totalDuration));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public FeedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the binding and its views. The avatar and title then open the owner's page, only
        // when the context is an Activity, and the toggle and follow button get their listeners.
        layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_feed_desc_layout, this, true);
        playerController = layoutBinding.avatarView;
        followIcon = layoutBinding.followIcon;
        titleView = layoutBinding.titleView;
        followText = layoutBinding.followText;
        followLayout = layoutBinding.followLayout;
        descView = layoutBinding.descView;
        bottomLayout = layoutBinding.bottomLayout;
        expandToggleView = layoutBinding.expandToggleView;
        miniProgressBar = layoutBinding.miniProgressBar;
        seekBar = layoutBinding.seekBar;
        timeCurrentView = layoutBinding.timeCurrentView;
        timeTotalView = layoutBinding.timeTotalView;
        OnClickListener ownerClick = v -> {
            if (feedVideoInfo != null && getContext() instanceof Activity) {
                CommunityRouter.openUserPage((Activity) getContext(), sourceLines, feedVideoInfo.strOwner_uid, feedVideoInfo.strOwner_nickname);
            }
        };
        playerController.setOnClickListener(ownerClick);
        titleView.setOnClickListener(ownerClick);
        // The toggle flips between three lines and the whole description.
        expandToggleView.setOnClickListener(v -> {
            if (feedVideoInfo != null) {
                feedVideoInfo.isShowAll = !feedVideoInfo.isShowAll;
                setTextViewLines(feedVideoInfo.isShowAll);
            }
        });
        // Only a not-yet-followed owner can be followed from here.
        followLayout.setOnClickListener(v -> {
            if (feedVideoInfo == null || followLayout.isSelected()) {
                return;
            }
            String typeJson = MessageTypeMapper.buildTypeJson(MessageTypeMapper.getTypeCode(sourceLines), MessageTypeMapper.getSubtypeCode(sourceLines));
            FollowManager.getInstance().follow(getContext(), feedVideoInfo.strOwner_uid, typeJson, feedVideoInfo.traceRec, false, null);
            // The button is redrawn from FollowManager's state right after follow() returns, with
            // hideIfFollowed false so a visible button stays shown.
            updateFollowState(feedVideoInfo.strOwner_uid, FollowManager.getInstance().getFollowState(feedVideoInfo.strOwner_uid), false);
        });
    }

}
