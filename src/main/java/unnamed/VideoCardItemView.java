/*
 * Builds one video card. The constructor inflates the card layout, caches its child views, and
 * wires clicks on buttons, the like area, the thumbnail and the description into this view's
 * onClick, which forwards each click to the VideoCardActionListener given to setListener. Playback
 * moves between a thumbnail-and-play-button state (resetVideoViewState) and a player state
 * (setPlayVideo, then hideInfoLayout and hideThumb), and the loading bar can appear after a
 * one-second delay. The three nested listener classes each hold the card and a VideoDetailInfo,
 * and they keep the description's collapsed or expanded state in that info object rather than in
 * the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import android.text.TextUtils;

public class VideoCardItemView extends RelativeLayout implements View.OnClickListener {

    final static String LOG_TAG = "mha";

    /**
     * Loaded in the constructor with fill-after set, so the view keeps the animation's end state.
     */
    Animation starAnim;

    /**
     * Two star animations that run together; the set is built at the end of the constructor.
     */
    AnimationSet starAnimSet;

    ImageView thumbView;

    ImageView playButton;

    TextView likeCountView;

    TextView shareCountView;

    VideoPlayerView2 videoView;

    ImageView privateIcon;

    TextView durationView;

    TextView twitterButton;

    TextView lineButton;

    TextView whatsappButton;

    TextView commentButton;

    RelativeLayout thumbLayout;

    RelativeLayout infoLayout;

    String meAuid;

    SpannableTextView descView;

    TextView expandButton;

    private TextView moreButton;

    ImageView recommendIcon;

    TextView recommendTitleView;

    private TextView commentMoreButton;

    private TextView hotComment1View;

    private TextView hotComment2View;

    ImageView likeFrameIcon;

    LinearLayout downloadButton;

    TextView downloadCountView;

    ImageView likeIcon;

    private LinearLayout descLayout;

    private ImageView dividerView;

    private LinearLayout hotCommentLayout;

    private ProgressBar loadingBar;

    /**
     * Passed on when a description link is opened, and mapped for usage reporting in
     * DescLinkClickListener.
     */
    int fromType;

    long lastUpdateTime;

    private VideoCardActionListener actionListener;

    /**
     * onViewClick receives every click wired to this card; onDescriptionTouch fires only for a
     * touch released inside the description text.
     */
    public interface VideoCardActionListener {

        void onViewClick(View view);

        void onDescriptionTouch(View view);

    }

    @Override
    public void onClick(View view) {

        if(actionListener != null) {

            actionListener.onViewClick(view);

        }

    }

    /**
     * Zero likes shows a dash instead of a count. The raw count is stored as the view tag, so with
     * 1500 likes the text shows the compact form while the tag still holds the Integer 1500.
     */
    final void setLikeState(int likeCount, boolean hasLiked) {

        likeCountView.setText((likeCount == 0) ? "-" : DisplayFormatUtils.formatCountCompact(this.getContext(), likeCount));
        likeCountView.setTag(likeCount);
        likeIcon.setSelected(hasLiked);

    }

    /**
     * true collapses the description to two lines and labels the button with the open string;
     * false lifts the line limit and shows the close string. DescExpandClickListener and
     * DescLayoutListener choose which value to pass.
     */
    final void setTextViewLines(boolean isShowAll) {

        if (isShowAll) {

            descView.setMaxLines(2);
            expandButton.setText(R.string.xiaoying_str_activity_open);

        } else {

            descView.setMaxLines(Integer.MAX_VALUE);
            expandButton.setText(R.string.xiaoying_str_activity_close);

        }

    }

    public void setFullScreenBtnVisible(boolean show) {

        videoView.setFullScreenVisible(show);

    }

    public void setDividerVisible(boolean show) {

        dividerView.setVisibility(show ? VISIBLE : GONE);

    }

    /**
     * The click listener is attached only when the button is shown; hiding does not remove it, but
     * a GONE view receives no clicks.
     */
    public void setMoreBtnVisible(boolean show){
        if(show){
            moreButton.setVisibility(VISIBLE);
            moreButton.setOnClickListener(this);
        }else{
            moreButton.setVisibility(GONE);
        }
    }

    private void setHotCommentVisible(int visible) {

        hotCommentLayout.setVisibility(visible);

    }

    public void setListener(VideoCardActionListener listener) {

        actionListener = listener;

    }

    public VideoCardItemView(Context context) {

        super(context);

        // Inflates with this card as the attached root, so every findViewById below searches the
        // card's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.comm_view_video_detail_item_layout_ex, this, true);

        thumbView = (ImageView) findViewById(R.id.xiaoying_com_img_video_thumb);
        playButton = (ImageView) findViewById(R.id.xiaoying_com_btn_play);
        likeCountView = (TextView) findViewById(R.id.xiaoying_com_text_like_count);
        shareCountView = (TextView) findViewById(R.id.xiaoying_com_text_share_count);
        descView = (SpannableTextView) findViewById(R.id.xiaoying_com_text_video_desc);
        durationView = (TextView) findViewById(R.id.xiaoying_com_text_duration);
        thumbLayout = (RelativeLayout) findViewById(R.id.xiaoying_com_thumb_layout);
        recommendIcon = (ImageView) findViewById(R.id.xiaoying_com_img_editor_recommend);
        videoView = (VideoPlayerView2) findViewById(R.id.xiaoying_com_video_view_layout);

        LinearLayout likeLayout = (LinearLayout) findViewById(R.id.xiaoying_com_layout_like);

        infoLayout = (RelativeLayout) findViewById(R.id.xiaoying_com_info_layout);
        privateIcon = (ImageView) findViewById(R.id.xiaoying_com_img_private);
        loadingBar = (ProgressBar) findViewById(R.id.xiaoying_com_progress_video_loading);
        dividerView = (ImageView) findViewById(R.id.item_divider);
        likeIcon = (ImageView) findViewById(R.id.img_like);
        likeFrameIcon = (ImageView) findViewById(R.id.img_like_frame);

        moreButton = (TextView) findViewById(R.id.btn_more);
        hotComment1View = (TextView) this.findViewById(R.id.xiaoying_com_hot_comment_content1);
        hotComment2View = (TextView) this.findViewById(R.id.xiaoying_com_hot_comment_content2);
        starAnim = AnimationUtils.loadAnimation(getContext(), R.anim.comm_anim_star);
        starAnim.setFillAfter(true);
        descLayout = (LinearLayout) findViewById(R.id.video_card_desc_layout);
        commentButton = (TextView) findViewById(R.id.xiaoying_com_text_comment);
        commentButton.setOnClickListener(this);
        hotCommentLayout = (LinearLayout) this.findViewById(R.id.xiaoying_com_hot_comment_layout);
        hotCommentLayout.setOnClickListener(this);
        commentMoreButton = (TextView) this.findViewById(R.id.xiaoying_com_comment_more);
        recommendTitleView = (TextView) findViewById(R.id.title_recommend_textview);
        downloadButton = (LinearLayout) findViewById(R.id.btn_download);
        downloadCountView = (TextView) findViewById(R.id.xiaoying_com_download_count);

        ViewTracker.register(VideoCardItemView.class.getSimpleName(), commentButton);
        ViewTracker.register(VideoCardItemView.class.getSimpleName(), shareCountView);
        ViewTracker.register(VideoCardItemView.class.getSimpleName(), downloadButton);
        ViewTracker.register(VideoCardItemView.class.getSimpleName(), moreButton);

        twitterButton = (TextView) findViewById(R.id.btn_twitter_share);
        lineButton = (TextView) findViewById(R.id.btn_line_share);
        whatsappButton = (TextView) findViewById(R.id.btn_whatsapp_share);

        // Share buttons depend on region: Japan gets Twitter and LINE and hides WhatsApp, and the
        // meast zone or India gets WhatsApp only. In any other region the three keep their layout
        // visibility and get no click listener, so taps on them never reach actionListener.
        if ("JP".equals(AppStateModel.getInstance().getCountryCode())) {

            ViewTracker.register(VideoCardItemView.class.getSimpleName(), twitterButton);
            ViewTracker.register(VideoCardItemView.class.getSimpleName(), lineButton);

            whatsappButton.setVisibility(GONE);
            twitterButton.setVisibility(VISIBLE);
            lineButton.setVisibility(VISIBLE);

            twitterButton.setOnClickListener(this);
            lineButton.setOnClickListener(this);

        } else if ("meast".equals(AppStateModel.getInstance().getZoneCode()) || ("IN".equals(AppStateModel.getInstance().getCountryCode()))) {

            ViewTracker.register(VideoCardItemView.class.getSimpleName(), whatsappButton);

            whatsappButton.setVisibility(VISIBLE);
            twitterButton.setVisibility(GONE);
            lineButton.setVisibility(GONE);

            whatsappButton.setOnClickListener(this);

        }

        downloadButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        likeLayout.setOnClickListener(this);

        shareCountView.setOnClickListener(this);
        descView.setOnClickListener(this);
        thumbView.setOnClickListener(this);

        expandButton = (TextView) this.findViewById(R.id.xiaoying_desc_expand);

        descLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public final boolean onTouch(View view, MotionEvent event) {

                // Claiming ACTION_DOWN is what lets the layout receive the matching ACTION_UP;
                // returning false here would end the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // getHitRect gives descView's bounds in its parent's coordinates, and these
                    // are tested against the touch point relative to descLayout. An UP outside the
                    // text falls through and returns false.
                    Rect descRect = new Rect();
                    descView.getHitRect(descRect);

                    if (descRect.contains((int) event.getX(), (int) event.getY())) {

                        if (actionListener != null) {

                            actionListener.onDescriptionTouch(descView);

                        }

                        return true;

                    }

                }

                return false;

            }

        });

        Animation starAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.xiaoying_star_anim1);

        Animation starAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.xiaoying_star_anim2);

        // false gives each child animation its own interpolator instead of the set's shared one;
        // fill-after keeps the final frame once both animations end.
        starAnimSet = new AnimationSet(false);
        starAnimSet.addAnimation(starAnim1);
        starAnimSet.addAnimation(starAnim2);

        starAnimSet.setFillAfter(true);

    }

    /**
     * Makes the loading bar visible when it runs; setProgressVisible posts it with a delay and
     * cancels it on every hide.
     */
    private Runnable hideProgressTask = new Runnable() {

        @Override
        public final void run() {

            loadingBar.setVisibility(View.VISIBLE);

        }

    };

    /**
     * immediate shows the bar at once; otherwise the bar appears only if no hide call comes within
     * 1000 ms. Hiding always cancels a pending show first, so a video that starts in 400 ms never
     * shows the bar.
     */
    public final void setProgressVisible(boolean visible, boolean immediate) {

        if (loadingBar == null) {

            return;

        }

        if (visible) {

            if (immediate) {

                loadingBar.setVisibility(View.VISIBLE);

            } else {

                loadingBar.postDelayed(hideProgressTask, 1000);

            }

        } else {

            loadingBar.removeCallbacks(hideProgressTask);

            loadingBar.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Treats both INVISIBLE and GONE as hidden.
     */
    public final boolean isPlayButtonHidden() {

        return playButton.getVisibility() != View.VISIBLE;

    }

    /**
     * Returns the card to its idle look: play button, info layout and thumbnail visible, player
     * hidden, and the progress bar hidden with any delayed show cancelled.
     */
    public final void resetVideoViewState() {

        Logger.debug(LOG_TAG, "resetVideoViewState");

        playButton.setVisibility(VISIBLE);
        videoView.setVisibility(INVISIBLE);
        infoLayout.setVisibility(VISIBLE);
        thumbView.setVisibility(VISIBLE);

        setProgressVisible(false, true);

    }

    /** Shows the player in place of the play button while the video starts. */
    public final void setPlayVideo() {
        playButton.setVisibility(INVISIBLE);
        videoView.setVisibility(VISIBLE);
        // Delayed show, so the bar stays hidden unless loading lasts a full second.
        setProgressVisible(true, false);
    }

    public final void hideInfoLayout() {
        infoLayout.setVisibility(INVISIBLE);
    }

    /**
     * Hides the thumbnail and the loading bar together, cancelling any pending delayed show.
     */
    public final void hideThumb() {
        thumbView.setVisibility(INVISIBLE);
        setProgressVisible(false, true);
    }

    public VideoPlayerView2 getVideoView() {

        return videoView;

    }

    public void setMeAuid(String strMeAuid) {

        meAuid = strMeAuid;

    }


    /**
     * Toggles the stored isShowAll flag and reapplies the line limit. If hasEllipsis is FALSE,
     * true is always passed, so hasEllipsis FALSE with isShowAll false still keeps two lines; if
     * it is TRUE, the toggled flag is passed as it is. While hasEllipsis is null, the flag is
     * passed directly.
     */
    static final class DescExpandClickListener implements View.OnClickListener {

        final VideoCardItemView owner;

        final VideoDetailInfo videoInfo;

        @Override
        public final void onClick(View v) {

            videoInfo.isShowAll = !videoInfo.isShowAll;

            if (videoInfo.hasEllipsis != null) {

                boolean isShowAll = !videoInfo.hasEllipsis || videoInfo.isShowAll;

                owner.setTextViewLines(isShowAll);

            } else {

                owner.setTextViewLines(videoInfo.isShowAll);

            }

        }

        DescExpandClickListener(VideoCardItemView videocarditemview, VideoDetailInfo videodetailinfo) {

            owner = videocarditemview;
            videoInfo = videodetailinfo;

        }

    }

    /**
     * Decides once per VideoDetailInfo whether the description needs the expand button, and caches
     * the answer in hasEllipsis so later layout passes return at the first check.
     */
    static final class DescLayoutListener implements SpannableTextView.OnTextLayoutListener {

        final VideoCardItemView owner;

        final VideoDetailInfo videoInfo;

        @Override
        public final void onTextLayout() {

            if (videoInfo.hasEllipsis != null) {

                return;

            }

            // An empty description never needs expanding, so the answer is fixed at FALSE.
            if (TextUtils.isEmpty(videoInfo.strDesc)) {

                videoInfo.hasEllipsis = Boolean.FALSE;
                owner.expandButton.setVisibility(View.GONE);

                return;

            }

            if (videoInfo.hasEllipsis != null) {

                return;

            }

            int nLineCount = owner.descView.getRealLineCount();

            // Only an isShowAll description measured at more than two lines goes on to the
            // collapse below. A count of 0 leaves hasEllipsis null so the next layout pass
            // measures again, and 1 or 2 lines with isShowAll set hides the button for good.
            if (TextUtils.isEmpty(videoInfo.strDesc) || !videoInfo.isShowAll || nLineCount <= 2) {

                if (videoInfo.isShowAll && nLineCount <= 2 && nLineCount != 0) {

                    videoInfo.hasEllipsis = Boolean.FALSE;

                    owner.expandButton.setVisibility(View.GONE);

                }

                return;

            }

            // With 5 real lines and isShowAll true, this marks the ellipsis, cuts the text to 2
            // lines and shows the open label, the same state that setTextViewLines(true) produces.
            videoInfo.hasEllipsis = Boolean.TRUE;

            owner.descView.setMaxLines(2);
            owner.expandButton.setText(R.string.xiaoying_str_activity_open);
            owner.expandButton.setVisibility(View.VISIBLE);

        }

        DescLayoutListener(VideoCardItemView videocarditemview, VideoDetailInfo videodetailinfo) {

            owner = videocarditemview;
            videoInfo = videodetailinfo;

        }

    }

    static final class DescLinkClickListener implements SpannableTextView.OnLinkClickListener {

        final VideoCardItemView owner;

        final VideoDetailInfo videoInfo;

        @Override
        public final void onLinkClick(View view, String strLinkUrl) {

            // Records action code 7, opens the link with the description's user-reference JSON and
            // the card's fromType, then reports the click with the mapped source.
            ActionTracker.getInstance().record(7);

            ActivityNavigator.navigateToActivity(view.getContext(), strLinkUrl, videoInfo.mVideoDescUserReferJson, owner.fromType);

            CommunityUsageReporter.recordDescLinkClick(strLinkUrl, ActionMapper.mapFromType(owner.fromType));

        }

        DescLinkClickListener(VideoCardItemView videocarditemview, VideoDetailInfo videodetailinfo) {

            owner = videocarditemview;
            videoInfo = videodetailinfo;

        }

    }
}
