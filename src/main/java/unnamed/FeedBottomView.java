/*
 * Bottom action bar of a feed item, bound to the public feedVideoInfo field, which callers set
 * before use. onClick dispatches by which child was tapped. Comment and collect post a
 * FeedBottomEvent on EventBus, and share goes through shareToSns. Download starts a
 * VideoDownloader whose FeedBottomDownloadCallback reports back through the static helpers. Like
 * updates LikeManager first, then syncs remotely. The like count lives in likeCountView's tag,
 * written by setLikeCount and read back by onClick, and EventBus registration from
 * updateLikeStateAndRegister or attach feeds the play and share event handlers until detach.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedBottomEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedShareEvent;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfoDataCenter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IFreezeService;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.Arrays;

import androidx.databinding.DataBindingUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;

public final class FeedBottomView extends RelativeLayout implements View.OnClickListener {
    public FeedVideoInfo feedVideoInfo;
    private ShareEventListener shareManager;

    public String pageSource;
    /**
     * Passed through ActionMapper and MessageTypeMapper for reporting; value 5 together with
     * isRecommend switches the like sync to message type 8 and subtype 801.
     */
    public int fromType;
    public TextView likeCountView;
    /** The owner sees the play count here instead of the download button. */
    public TextView commentCountView;
    private TextView commentView;
    private TextView collectView;
    public TextView shareView;
    public TextView labelView;
    private RelativeLayout likeLayout;
    private ImageView likeIcon;
    private ImageView likeIconOverlay;

    /**
     * Raised by one on each successful download and shown, formatted, in downloadView.
     */
    public long downloadCount = 0;
    public TextView downloadProgressText;
    public TextView downloadView;
    public RelativeLayout downloadLayout;
    /**
     * Replaced by a fresh ClipDrawable in showDownloadProgress; the download callback then sets
     * its level as progress arrives.
     */
    ClipDrawable downloadClipDrawable;

    /**
     * When false, tapping download shows a toast instead of starting a download.
     */
    public boolean downloadEnabled;

    private FeedBottomViewListener feedBottomViewListener;
    /**
     * Last clip level computed, always progress times 100.
     */
    int downloadLevel;

    /**
     * Counts VideoPlayedEvents for the bound video URL; the share button pulses only when this
     * reaches exactly 3.
     */
    public int playCount;

    /**
     * Both share counters write into shareView, so the number shown is whichever counter changed
     * last.
     */
    public int momentsShareCount;
    public int whatsappShareCount;

    // Helpers used by the download callback.
    static void incrementDownloadCount(FeedBottomView view) {
        // Static so the download callback, which holds only a view reference, can drive the view;
        // they touch views, so they must run on the main thread.
        view.downloadCount += 1L;
        view.downloadView.setText(DisplayFormatUtils.formatLongCount(view.getContext(), view.downloadCount));
    }

    /**
     * Puts the static download icon back in place of the clip drawable and hides the progress
     * text, after both success and failure.
     */
    static void resetDownloadIcon(FeedBottomView view) {
        view.downloadView.setCompoundDrawablesWithIntrinsicBounds(null,
                view.getResources().getDrawable(R.drawable.comm_icon_feed_download_e), null, null);
        view.downloadProgressText.setVisibility(View.GONE);
    }

    /**
     * Begins the progress display at level 0 with a newly loaded clip drawable.
     */
    static void startDownloadProgress(FeedBottomView view) {
        view.showDownloadProgress(0);
    }

    public final void setFeedBottomViewListener(FeedBottomViewListener feedBottomViewListener) {
        this.feedBottomViewListener = feedBottomViewListener;
    }

    /**
     * Checks the tapped view against like, comment, share, collect and download in that order; any
     * other view does nothing.
     */
    @Override
    public final void onClick(View view) {
        if (!view.equals(likeLayout)) {
            if (!view.equals(commentView)) {
                if (!view.equals(shareView)) {
                    if (!view.equals(collectView)) {
                        if (view.equals(downloadLayout)) {
                            if (downloadEnabled) {
                                boolean flag = false;
                                // flag is true only for a logged-in user downloading their own
                                // video, and is passed on to startDownload.
                                if (UserServiceProxy.isLogin() && feedVideoInfo != null && UserServiceProxy.getUserId().equals(feedVideoInfo.strOwner_uid)) {
                                    flag = true;
                                }
                                Context context = getContext();
                                FeedVideoInfo info;
                                info = feedVideoInfo;
                                if (info != null) {
                                    long maxSize = 0L;
                                    // Only pass the size on Wi-Fi for videos above 10 MB.
                                    if (WifiChecker.isWifi(context) && feedVideoInfo.downloadinfo != null && feedVideoInfo.downloadinfo.size > 10485760L) {
                                        maxSize = feedVideoInfo.downloadinfo.size;
                                    }
                                    VideoDetailInfo videoDetailInfo = FeedVideoInfoDataCenter.exChangeToVideoInfo(feedVideoInfo);
                                    // A new downloader and callback are made per tap; the callback
                                    // ignores events for other URLs.
                                    new VideoDownloader().startDownload(context, videoDetailInfo, maxSize, true, flag,
                                            ActionMapper.mapAction(fromType, pageSource), new FeedBottomDownloadCallback(this));
                                }
                            } else {
                                ToastUtils.showToast(getContext(), R.string.viva_download_can_not_use, Toast.LENGTH_LONG);
                            }
                        }
                    } else {
                        // Collect posts code 2 and comment posts code 1; subscribers elsewhere
                        // handle the action.
                        EventBus.getDefault().post(new FeedBottomEvent(2, feedVideoInfo));
                    }
                } else if (!AppStateModel.getInstance().isInChina()) {
                    // Outside China the share targets sns type 32, and only when that app
                    // resolves; the counter rises right away, before shareToSns checks the
                    // network.
                    if (SharePackages.resolveShareApp(getContext().getApplicationContext(), 32) != null) {
                        whatsappShareCount++;
                        shareView.setText(String.valueOf(whatsappShareCount));
                        shareToSns(getContext(), feedVideoInfo, 32);
                    }
                } else {
                    // Inside China the share targets type 6 without any resolve check.
                    shareToSns(getContext(), feedVideoInfo, 6);
                }
            } else {
                CommConfigManager.getInstance();
                // In half-community mode comment and like both show the same error toast instead
                // of acting.
                if (CommConfigManager.isHalfCommSupport()) {
                    ToastUtils.showToast(getContext(), R.string.xiaoying_str_no_community_error_desc, Toast.LENGTH_SHORT);
                } else {
                    EventBus.getDefault().post(new FeedBottomEvent(1, feedVideoInfo));
                }
            }
        } else {
            Context context = getContext();
            CommConfigManager.getInstance();
            if (CommConfigManager.isHalfCommSupport()) {
                ToastUtils.showToast(getContext(), R.string.xiaoying_str_no_community_error_desc, Toast.LENGTH_SHORT);
            } else if (!ClickThrottle.isFastClick(500)) {
                // Any freeze code other than -1 shows the freeze dialog and leaves the like
                // untouched; a missing service skips this check.
                IFreezeService iFreezeService = BizServiceManager.getService(IFreezeService.class);
                if (iFreezeService != null) {
                    int freezeCode = iFreezeService.getFreezeCode();
                    if (freezeCode != -1) {
                        iFreezeService.showFreezeDialog(getContext(), UserServiceProxy.getUserId(), freezeCode);
                        return;
                    }
                }
                // shouldLike is the new state, the opposite of what LikeManager holds for this
                // puid.
                boolean shouldLike = !LikeManager.getInstance().isLiked(feedVideoInfo.puid);
                if (shouldLike) {
                    // Modes 0 and 1 skip the animation; mode 2 plays one animated drawable and any
                    // other mode the other. The plain icon hides while Glide plays the overlay,
                    // and FeedBottomLikeIconListener brings it back.
                    int mode = ActivityConfig.AppConfigHolder.getConfig().config.mode;
                    if (mode != 1 && mode != 0) {
                        int resId;
                        if (2 == mode) {
                            resId = R.drawable.comm_feed_bot_like_2;
                        } else {
                            resId = R.drawable.comm_feed_bot_like_3;
                        }

                        likeIcon.setVisibility(View.INVISIBLE);
                        likeIconOverlay.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(Integer.valueOf(resId)).listener(new FeedBottomLikeIconListener(this)).into(likeIconOverlay);
                    }
                }

                // The tag is the Integer stored by setLikeCount, so setLikeCount must have run
                // before the first like tap.
                int currentCount = Integer.valueOf(likeCountView.getTag().toString()).intValue();
                // The count moves only when the icon's selected state disagrees with the new
                // state: count 10, liking, not selected gives 11; unliking at 0 stays 0.
                if (shouldLike && !likeIcon.isSelected()) {
                    currentCount++;
                } else if (!shouldLike && likeIcon.isSelected()) {
                    currentCount = currentCount <= 0 ? 0 : currentCount - 1;
                }

                setLikeCount(currentCount, shouldLike);
                // LikeManager is updated before the sync, so the next tap sees the new state even
                // when the sync is skipped offline or logged out.
                LikeManager.getInstance().setState(feedVideoInfo.puid, shouldLike, currentCount);
                int msgType = MessageTypeMapper.getTypeCode(fromType);
                int typeCode = MessageTypeMapper.getTypeCode(fromType);
                // Recommended items from fromType 5 are reported with type 8 and subtype 801
                // instead of the mapped codes.
                if (fromType == 5 && feedVideoInfo.isRecommend) {
                    msgType = 8;
                    typeCode = 801;
                }

                if (UserServiceProxy.isLogin() && NetworkUtils.isNetworkAvailable(context, false)) {
                    // The sync sends 0 for a like and 1 for an unlike.
                    LikeManager.syncRemoteRecord(feedVideoInfo.puid, feedVideoInfo.pver, shouldLike ? 0 : 1,
                            ActionMapper.mapAction(fromType), feedVideoInfo.traceRec,
                            MessageTypeMapper.buildTypeJson(msgType, typeCode));
                }

                // Usage is reported whether or not the remote sync ran.
                CommunityUsageReporter.reportLikeAction(ActionMapper.mapAction(fromType, pageSource), shouldLike);
            }
        }
    }

    /**
     * A zero count shows a dash. The raw count goes into the tag for onClick to read back, and the
     * icon's selected state mirrors liked.
     */
    public final void setLikeCount(int count, boolean liked) {
        String str;
        if (count == 0) {
            str = "-";
        } else {
            str = DisplayFormatUtils.formatLongCount(getContext(), count);
        }
        likeCountView.setText(str);
        likeCountView.setTag(Integer.valueOf(count));
        likeIcon.setSelected(liked);
    }

    /**
     * Null or empty is treated as "0" and shown as a dash; any other value must parse as an int,
     * e.g. "1200" is formatted by DisplayFormatUtils.
     */
    public final void setCommentCount(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        if ("0".equals(count)) {
            commentView.setText("-");
        } else {
            commentView.setText(DisplayFormatUtils.formatLongCount(getContext(), Integer.valueOf(count).intValue()));
        }
    }

    /**
     * Unless skipLikeUpdate is set, refreshes the like count and icon from feedVideoInfo and
     * LikeManager, so feedVideoInfo must be bound; then registers on EventBus if not yet
     * registered.
     */
    public final void updateLikeStateAndRegister(boolean skipLikeUpdate) {
        if (!skipLikeUpdate) {
            LikeManager likeManager = LikeManager.getInstance();
            getContext();
            boolean liked = likeManager.isLiked(this.feedVideoInfo.puid);
            setLikeCount(this.feedVideoInfo.likeCount, liked);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach, but only once data is bound, pairing with the unregister
        // in onDetachedFromWindow.
        if (this.feedVideoInfo != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(VideoPlayedEvent event) {
        if (getContext() == null) {
            return;
        }
        if (this.feedVideoInfo != null) {
            // The event's text carries a video URL; only plays of the bound video count.
            if (event.text.equals(this.feedVideoInfo.videoUrl)) {
                this.playCount += 1;
                // The share button scales to 1.35 and back twice at 400 ms per step, 1.6 s in all.
                if (this.playCount == 3) {
                    TextView shareView = this.shareView;
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(Arrays.asList(new Animator[]{ViewAnimUtils.createScaleAnimator(shareView, 1.35F, 400, new AccelerateDecelerateInterpolator()), ViewAnimUtils.createScaleAnimator(shareView, 1.0F, 400, new AccelerateDecelerateInterpolator()), ViewAnimUtils.createScaleAnimator(shareView, 1.35F, 400, new AccelerateDecelerateInterpolator()), ViewAnimUtils.createScaleAnimator(shareView, 1.0F, 400, new AccelerateDecelerateInterpolator())}));
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Stops with a toast when offline, then on null info. Otherwise it reports the share start and
     * builds a MyResolveInfo only for types 6 and 32, then shares with flag set when the current
     * user owns the video. Any other type shares nothing.
     */
    private void shareToSns(Context context, FeedVideoInfo feedVideoInfo, int type) {
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.showToast(context.getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG);
            return;
        }
        if (feedVideoInfo == null) {
            return;
        }
        CommunityUsageReporter.reportShareStart(this.fromType, feedVideoInfo.puid);
        String userId = UserServiceProxy.getUserId();
        String source = ActionMapper.mapAction(this.fromType, this.pageSource);
        boolean flag = (!TextUtils.isEmpty(userId) && userId.equals(feedVideoInfo.strOwner_uid));
        MyResolveInfo info = null;
        if (6 == type) {
            info = new MyResolveInfo();
            info.iconResId = R.drawable.v4_xiaoying_com_sns_icon_moments_selector;
            info.label = context.getString(R.string.xiaoying_str_studio_sns_app_weixin_pyq);
            info.snsType = 6;
        } else if (32 == type) {
            info = new MyResolveInfo();
            info.iconResId = R.drawable.v5_xiaoying_com_sns_icon_whatsapp_selector;
            info.label = context.getString(R.string.xiaoying_str_com_intl_share_whatsapp);
            info.snsType = 32;
        }
        VideoDetailInfo videoInfo = FeedVideoInfoDataCenter.exChangeToVideoInfo(this.feedVideoInfo);
        if (info != null) {
            ShareHelper.shareVideoSimple((Activity) context, info, videoInfo, flag, source, shareManager);
            if (info.label != null) {
                CommunityUsageReporter.reportShareTarget(ActionMapper.mapAction(this.fromType, this.pageSource), info.label.toString(), "");
                // The last argument is one fixed label for type 32 and another for every other
                // type.
                CommunityUsageReporter.reportShareResult(ActionMapper.mapAction(this.fromType, this.pageSource), info.label.toString(),
                        feedVideoInfo.puid, VideoDetailInfo.getSlideTemplateId(feedVideoInfo.statisticinfo),
                        32 == type ? "分享文件" : "分享链接");
            }
        }
    }

    // Tests bit 30 of the given flags.
    public static boolean isFlagSet(int flags) {
        return (flags & 0x40000000) != 0;
    }

    public final void showDownloadProgress(int progress) {
        // A new ClipDrawable is loaded on each call, so progress restarts on a fresh drawable at
        // level progress times 100; 0 shows the empty clip.
        this.downloadClipDrawable = (ClipDrawable) getResources().getDrawable(R.drawable.comm_clip_feed_download_anima);
        int level = progress * 100;
        this.downloadLevel = level;
        this.downloadClipDrawable.setLevel(level);
        this.downloadView.setCompoundDrawablesWithIntrinsicBounds(null, this.downloadClipDrawable, null, null);
        this.downloadProgressText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FeedShareEvent feedShareEvent) {
        // Type 6 counts only state 2 and type 32 only states 1 or 3; other sns types are ignored.
        if (feedShareEvent.snsType == 6) {
            if (feedShareEvent.state == 2) {
                this.momentsShareCount++;
                this.shareView.setText("" + this.momentsShareCount);
            }
        } else if (feedShareEvent.snsType == 32 && (feedShareEvent.state == 1 || feedShareEvent.state == 3)) {
            this.whatsappShareCount++;
            this.shareView.setText("" + this.whatsappShareCount);
        }
    }

    public FeedBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view and wires all five tap targets to onClick; labelView
        // and commentCountView both point at the play-count view.
        FeedActionBarBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_feed_bottom_layout, this, true);
        likeLayout = binding.likeLayout;
        likeIcon = binding.likeIcon;
        likeIconOverlay = binding.likeAnimIcon;
        likeCountView = binding.likeAction;
        commentView = binding.commentAction;
        collectView = binding.moreAction;
        shareView = binding.shareAction;
        labelView = binding.playCountAction;
        commentCountView = binding.playCountAction;
        downloadLayout = binding.downloadLayout;
        downloadView = binding.downloadAction;
        downloadProgressText = binding.downloadingText;
        likeLayout.setOnClickListener(this);
        commentView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    /** After the like animation: the plain (selected) icon again. */
    final void restoreLikeIcon() {
        likeIcon.setVisibility(View.VISIBLE);
        likeIconOverlay.setVisibility(View.INVISIBLE);
    }

    public interface FeedBottomViewListener {
    }

}
