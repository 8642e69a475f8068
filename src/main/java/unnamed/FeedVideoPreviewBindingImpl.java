/*
 * Generated preview binding with these dirty bits: 1 playing, 2 paused, 4 parentRef, 8
 * controlsVisible, 16 videoInfo and 32 full rebind. executeBindings hides the cover while playing
 * and picks the play button's drawable from paused. It shows or hides that button from
 * controlsVisible and loads the cover from videoInfo's coverUrl. A full rebind attaches a click
 * listener whose callback ID 1 leads to onClick, which toggles playback through
 * VideoPlayerManager.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class FeedVideoPreviewBindingImpl extends FeedVideoPreviewBinding implements BindingClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts DRAWABLE_NONE = null;
    /**
     * Only slots 3 and 4 are found by ID; slots 0 to 2 (root, cover, play button) are filled by
     * mapBindings from elsewhere.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long m_dirtyFlags;
    /**
     * Created once with callback ID 1 and attached to the play button only on a full rebind.
     */
    private final View.OnClickListener clickListener;
    private final FrameLayout rootFrame;

    static {
        VIEW_IDS.put(R.id.video_layout, 3);
        VIEW_IDS.put(R.id.texture_view, 4);
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Reads the field at click time, so a parentRef set later still takes effect without any
        // view update.
        FeedVideoPlayerView.ParentRef parentRef = this.parentRef;
        boolean variableStateYes = parentRef != null;
        if (!variableStateYes) {
            return;
        }

        FeedVideoPlayerView videoPlayer = parentRef.owner;
        // Offline clicks show a toast and leave playback unchanged.
        if (!NetworkUtils.isNetworkAvailable(videoPlayer.getContext(), true)) {
            ToastUtils.show(videoPlayer.getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }

        VideoPlayerManager manager = VideoPlayerManager.getInstance(videoPlayer.getContext());
        // A playing manager is paused and the method returns early, so the retry task is not
        // posted on this path.
        if (manager.isPlaying()) {
            manager.pause();
            videoPlayer.playbackPaused = true;
            return;
        }
        // Not playing in the holder resumes through the player view; otherwise the shared manager
        // is restarted and the paused mark cleared.
        if (!videoPlayer.viewHolder.isPlaying()) {
            videoPlayer.resumePlayback(false);
        } else {
            manager.start();
            videoPlayer.playbackPaused = false;
        }
        // Runs retryTask one second after a start or resume, never after a pause.
        videoPlayer.postDelayed(videoPlayer.retryTask, 1000);
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        // playing, controlsVisible and videoInfo go through their public setters; paused and
        // parentRef are handled inline. Only unknown IDs return false. Bit 4 for parentRef is set
        // but no mask in executeBindings tests it alone.
        boolean invalidated = true;
        if (CommunityBR.playing == variableId) {
            setPlaying((Boolean) object);
        } else if (CommunityBR.paused == variableId) {
            this.paused = (Boolean) object;
            synchronized (this) {
                this.m_dirtyFlags |= 2;
            }
            notifyPropertyChanged(CommunityBR.paused);
            super.requestRebind();
        } else if (CommunityBR.parentRef == variableId) {
            this.parentRef = (FeedVideoPlayerView.ParentRef) object;
            synchronized (this) {
                this.m_dirtyFlags |= 4;
            }
            notifyPropertyChanged(CommunityBR.parentRef);
            super.requestRebind();
        } else if (CommunityBR.controlsVisible == variableId) {
            setControlsVisible((Boolean) object);
        } else if (CommunityBR.videoInfo != variableId) {
            invalidated = false;
        } else {
            setVideoInfo((FeedVideoInfo) object);
        }
        return invalidated;
    }

    public FeedVideoPreviewBindingImpl(DataBindingComponent component, View root) {
        // 5 slots: root, cover, play button, video frame and texture view.
        this(component, root, mapBindings(component, root, 5, DRAWABLE_NONE, VIEW_IDS));
    }

    private FeedVideoPreviewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[2], (DynamicLoadingImageView) bindings[1], (TextureView) bindings[4], (FrameLayout) bindings[3]);
        // All bits are set during construction; invalidateAll then replaces them with 32.
        this.m_dirtyFlags = -1;
        this.playButton.setTag(null);
        this.coverImage.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // The listener holds this binding and forwards clicks with ID 1 to onClick.
        this.clickListener = new BindingClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void setVideoInfo(FeedVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        synchronized (this) {
            this.m_dirtyFlags |= 16;
        }
        notifyPropertyChanged(CommunityBR.videoInfo);
        super.requestRebind();
    }

    @Override
    public final void setPlaying(boolean playing) {
        this.playing = playing;
        synchronized (this) {
            this.m_dirtyFlags |= 1;
        }
        notifyPropertyChanged(CommunityBR.playing);
        super.requestRebind();
    }

    @Override
    public final void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
        synchronized (this) {
            this.m_dirtyFlags |= 8;
        }
        notifyPropertyChanged(CommunityBR.controlsVisible);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.m_dirtyFlags;
            this.m_dirtyFlags = 0;
        }

        // Fields are read after the flags are cleared, so each pass uses the values current at
        // that moment.
        boolean isPlaying = this.playing;
        boolean isPaused = this.paused;
        boolean showControls = this.controlsVisible;
        FeedVideoInfo video = this.videoInfo;

        // 0x21 is bits 32 and 1. For example, setPlaying(true) gives flags 1, so coverVisibility
        // becomes 4 and the cover is made invisible while the video plays.
        long visibilityFlag = dirtyFlags & 0x21;
        int coverVisibility = 0;
        if (visibilityFlag != 0) {
            if (visibilityFlag != 0) {
                if (isPlaying) {
                    // These high bits (and 1024, 128/64, 512/256 below) exist only on the local
                    // copy and are not read afterwards.
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }

            // 4 is View.INVISIBLE
            coverVisibility = isPlaying ? 4 : 0;
        }
        // 0x22 is bits 32 and 2: paused changed or full rebind.
        long pauseFlag = dirtyFlags & 0x22;
        Drawable playButtonDrawable = null;
        boolean pauseFlagSet = pauseFlag != 0;
        if (pauseFlagSet) {
            if (pauseFlag != 0) {
                if (isPaused) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            // paused true selects xiaoying_com_preview_pause_btn, false selects
            // xiaoying_com_preview_play_btn.
            int pauseResId = isPaused ? R.drawable.xiaoying_com_preview_pause_btn : R.drawable.xiaoying_com_preview_play_btn;
            playButtonDrawable = getDrawableFromResource(this.playButton, pauseResId);
        }
        // 0x28 is bits 32 and 8; visible shows the button with 0 (VISIBLE), hidden uses 4
        // (INVISIBLE), so the button keeps its layout space.
        long controlsFlag = dirtyFlags & 0x28;
        int controlsVisibility = 0;
        if (controlsFlag != 0) {
            if (controlsFlag != 0) {
                if (showControls) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }

            controlsVisibility = showControls ? 0 : 4;
        }
        // 48 is bits 32 and 16. A null videoInfo leaves coverUrl null, which is still passed to
        // the adapter below.
        long videoInfoFlag = dirtyFlags & 48;
        String coverUrl = null;
        if (videoInfoFlag != 0 && video != null) {
            coverUrl = video.coverUrl;
        }

        // Bit 32 comes only from invalidateAll, so the listener is attached once per full
        // invalidate.
        if ((dirtyFlags & 0x20) != 0) {
            this.playButton.setOnClickListener(clickListener);
        }
        if (pauseFlagSet) {
            ImageViewHelper.setImageDrawable(this.playButton, playButtonDrawable);
        }
        if ((dirtyFlags & 0x28) != 0) {
            this.playButton.setVisibility(controlsVisibility);
        }
        if (visibilityFlag != 0) {
            this.coverImage.setVisibility(coverVisibility);
        }
        if (videoInfoFlag != 0) {
            ViewBindingAdapters.setImageUriWithLog(this.coverImage, coverUrl, false);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.m_dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 is part of every mask in executeBindings, so every view property is reapplied.
            this.m_dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
