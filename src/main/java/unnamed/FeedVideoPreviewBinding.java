/*
 * Abstract data-binding holder for a video preview. It holds the play button, cover image, texture
 * view and video frame, plus the bound state: controls visibility, playing, paused, an owner
 * reference and video info. The subclass implements the setters that mark changes and request a
 * rebind. isPlaying and getVideoInfo just return the stored fields.
 */
package unnamed;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class FeedVideoPreviewBinding extends ViewDataBinding {
    public final ImageView playButton;
    public final DynamicLoadingImageView coverImage;
    public final TextureView textureView;
    public final FrameLayout videoLayout;

    protected boolean controlsVisible;
    protected boolean playing;
    protected boolean paused;
    /**
     * Read by the subclass's click handler at click time to reach the owning player view.
     */
    protected FeedVideoPlayerView.ParentRef parentRef;
    protected FeedVideoInfo videoInfo;

    protected FeedVideoPreviewBinding(Object dataBindingComponent, View root, ImageView playImageView, DynamicLoadingImageView dynamicLoadingImageView, TextureView textureView, FrameLayout videoLayoutFrame) {
        super(dataBindingComponent, root, 0);
        this.playButton = playImageView;
        this.coverImage = dynamicLoadingImageView;
        this.textureView = textureView;
        this.videoLayout = videoLayoutFrame;
    }

    public final FeedVideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public abstract void setVideoInfo(FeedVideoInfo feedVideoInfo);

    public abstract void setPlaying(boolean playing);

    public abstract void setControlsVisible(boolean controlsVisible);

    /**
     * Reports the last value given to setPlaying, not the player's live state.
     */
    public final boolean isPlaying() {
        return this.playing;
    }
}
