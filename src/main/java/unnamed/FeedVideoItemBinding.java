/*
 * Abstract data-binding holder for one feed video item. It keeps final references to the item's
 * child views, which a generated subclass finds and passes to the constructor. These views are the
 * bottom and info panels, the seek row with its time texts and seek bar, the mute button, the
 * player view and two like images. It also stores the two bound variables, muted and videoInfo,
 * whose view effects the subclass decides. Passing 0 to the superclass means no observable local
 * fields are tracked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

public abstract class FeedVideoItemBinding extends ViewDataBinding {
    public final FeedBottomView feedBottom;
    public final FeedInfoView feedInfo;
    public final LinearLayout seekLayout;
    public final TextView seekCurrentTime;
    public final ImageView muteButton;
    public final TextView seekTotalTime;
    public final SeekBar seekBar;
    public final FeedVideoPlayerView videoView;
    public final ImageView likeFrame;
    public final ImageView likeFrame2;

    /**
     * Written only by the subclass's setVariable and read in its executeBindings to pick the mute
     * button icon.
     */
    protected boolean muted;
    protected FeedVideoInfo videoInfo;

    protected FeedVideoItemBinding(Object dataBindingComponent, View root, FeedBottomView feedBottomView, FeedInfoView feedInfoView, LinearLayout seekBarExtension, TextView seekPositionText, ImageView muteImageView, TextView seekDurationText, SeekBar videoSeekBar, FeedVideoPlayerView feedvideoview, ImageView likeAnimationImage, ImageView secondaryLikeAnimationImage) {
        super(dataBindingComponent, root, 0);
        this.feedBottom = feedBottomView;
        this.feedInfo = feedInfoView;
        this.seekLayout = seekBarExtension;
        this.seekCurrentTime = seekPositionText;
        this.muteButton = muteImageView;
        this.seekTotalTime = seekDurationText;
        this.seekBar = videoSeekBar;
        this.videoView = feedvideoview;
        this.likeFrame = likeAnimationImage;
        this.likeFrame2 = secondaryLikeAnimationImage;
    }

    /**
     * Returns the stored field as set through setVariable or setVideoInfo, or null before either
     * runs.
     */
    public final FeedVideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public abstract void setVideoInfo(FeedVideoInfo feedVideoInfo);
}
