/*
 * Wraps a StretchTextureView and a cover ImageView, both inflated from a layout, into one video
 * player widget. setVideoPath must be called first. It checks that the file exists, stores the
 * path and listener, wires the texture view to call back into this view, and loads a placeholder
 * cover. Playback calls such as playFrom, pause, seekTo and release go to the texture view. Its
 * events come back through the MediaControlListener methods here, which show or hide the cover and
 * then pass the event on to the stored callback. rotate() turns the whole view in 90-degree steps,
 * and that angle also drives isPlaying(), which the texture view reads when it works out sizes.
 */
package com.bradalio.gallery.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradalio.gallery.model.GSzie;

import java.io.File;

import com.selvanex.teldedex.R;
import unnamed.GalleryUtils;
import unnamed.MediaControlListener;
import unnamed.ToastUtils4;

public class PlayerView extends FrameLayout implements MediaControlListener {
    /**
     * Outer listener for every event this view relays; it is null until setVideoPath succeeds, and
     * each relay checks for null.
     */
    MediaControlListener callback;
    /**
     * Cumulative degrees added by rotate(), 90 per call and never reduced, so it can pass 360;
     * isPlaying() reads it modulo 180.
     */
    public int rotation = 0;
    private String videoPath;
    public StretchTextureView textureView;
    public ImageView coverView;
    /**
     * Cached copies of the texture view's display size, refreshed on each onPositionChanged.
     */
    public int displayWidth;
    public int displayHeight;
    public int originRotation;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, so
        // findViewById on the returned root finds them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_media_layout_player, this, true);
        textureView = rootView.findViewById(R.id.textureview);
        coverView = rootView.findViewById(R.id.player_cover);
    }

    public void setOriginRotation(int originRotation) {
        this.originRotation = originRotation;
    }

    /**
     * Points the texture view's listener at this view, hands it the path, and registers it as its
     * own SurfaceTextureListener. The media player is built only when the surface becomes
     * available, so the path has to be set before then.
     */
    private void initTextureView() {
        textureView.setVideoMode(StretchTextureView.MODE_LETTERBOX);
        textureView.setPlayCallback(this);
        textureView.callback = this;
        textureView.videoPath = videoPath;
        textureView.setSurfaceTextureListener(textureView);
    }

    private void loadCover() {
        GalleryUtils.loadPlaceholderImage(
                getContext(),
                coverView,
                R.drawable.gallery_default_pic_cover,
                videoPath);
    }

    /**
     * A null path throws NullPointerException from new File. A missing file shows a toast and
     * returns, leaving the previous path, callback and texture wiring as they were.
     */
    public final void setVideoPath(String videoPath, MediaControlListener callback) {
        // video path 不存在，给出提示
        if (!new File(videoPath).exists()) {
            ToastUtils4.showToast(getContext(), getContext().getResources()
                    .getString(R.string.xy_module_media_vide_trim_path_error));
            return;
        }
        this.videoPath = videoPath;
        this.callback = callback;
        initTextureView();
        loadCover();
    }

    /**
     * Example with a laid-out 800x400 cover, aspect 2.0: when turned, height becomes 800 and width
     * 1600; when not turned, width becomes 400 and height 200. A cover with height 0 gives an
     * infinite or NaN aspect.
     */
    private void fitCoverToAspect() {
        if (coverView == null) {
            return;
        }
        boolean playing = isPlaying();
        int coverW = coverView.getWidth();
        int coverH = coverView.getHeight();
        float aspect = (coverW * 1.0f) / coverH;
        if (playing) {
            coverH = coverW;
            coverW = (int) (coverW * aspect);
        } else {
            coverW = (int) (coverW / aspect);
            coverH = (int) (coverH / aspect);
        }
        setCoverSize(coverW, coverH);
    }

    public final void rotate() {
        if (textureView == null || coverView == null) {
            return;
        }
        rotation += 90;
        // With a single value, the animator turns this view from its current angle to the new
        // cumulative total by calling setRotation.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", rotation);
        rotate.setDuration(200);
        // Tells the outer callback to pause when the 200 ms turn starts and to resume when it
        // ends.
        rotate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onPlayerPause();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onPlayerResume();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        rotate.start();
        // Refits only portrait video (height above width). This runs at once, not after the
        // animation, and the counter has already changed, so isPlaying() and the letterbox math
        // both see the new angle.
        if (!textureView.isLandscape()) {
            fitCoverToAspect();
            textureView.applyScaleMode(StretchTextureView.MODE_LETTERBOX);
        }
    }

    public int getViewRotation() {
        return rotation;
    }

    public final void setCoverSize(int coverW, int coverH) {
        // The cast needs the cover's params to be FrameLayout params, or it throws
        // ClassCastException; centre gravity keeps the cover in the middle at any size.
        LayoutParams params = (LayoutParams) coverView.getLayoutParams();
        params.width = coverW;
        params.height = coverH;
        params.gravity = Gravity.CENTER;
        coverView.setLayoutParams(params);
    }

    public final void playFrom(int position) {
        if (textureView != null) {
            textureView.playFrom(position);
        }
    }

    public final void pause() {
        if (textureView != null) {
            textureView.pause();
        }
    }

    public final void seekTo(int position) {
        // Hides the cover so the sought frame shows. The texture view ignores negative positions
        // and any call made before its player exists.
        if (coverView != null) {
            if (coverView.getVisibility() == VISIBLE) {
                coverView.setVisibility(GONE);
            }
        }
        if (textureView != null) {
            textureView.seekTo(position);
        }
    }

    public final void release() {
        if (textureView != null) {
            textureView.release();
        }
    }

    public int getCurPosition() {
        return textureView != null ? textureView.getCurPosition() : 0;
    }

    public GSzie getDisplaySize() {
        // Returns null, not a zero size, when there is no texture view.
        return textureView == null ? null : new GSzie(textureView.getDisplayWidth(), textureView.getDisplayHeight());
    }

    public int getDisplayWidth() {
        return textureView == null ? 0 : textureView.getDisplayWidth();
    }

    public int getDisplayHeight() {
        return textureView == null ? 0 : textureView.getDisplayHeight();
    }

    /**
     * StretchTextureView calls this from its video-size listener, with the video width and height
     * in the duration and position slots. The cached display size is refreshed before the pair is
     * passed on unchanged.
     */
    @Override
    public final void onPositionChanged(int duration, int position) {
        displayWidth = getDisplayWidth();
        displayHeight = getDisplayHeight();
        if (callback != null) {
            callback.onPositionChanged(duration, position);
        }
    }

    /**
     * Sent by the texture view on playback completion, so the cover is shown again.
     */
    @Override
    public final void onReset() {
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
        if (callback != null) {
            callback.onReset();
        }
    }

    @Override
    public final void onPlayStart() {
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        if (callback != null) {
            callback.onPlayStart();
        }
    }

    /**
     * The texture view sends player errors here as (what, extra), including an IO error when the
     * data source cannot be set, so the cover comes back.
     */
    @Override
    public final void onRangeChanged(int start, int end) {
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
        if (callback != null) {
            callback.onRangeChanged(start, end);
        }
    }

    @Override
    public final void onPlayStop() {
        if (callback != null) {
            callback.onPlayStop();
        }
    }

    /**
     * Does nothing with pause or resume sent to this view; rotate() sends these to the outer
     * callback instead.
     */
    @Override
    public final void onPlayerPause() {
    }

    @Override
    public final void onPlayerResume() {
    }

    @Override
    public final boolean isPlaying() {
        return rotation % 180 != 0;
    }

    /**
     * The texture view fires this when the player has finished preparing.
     */
    @Override
    public final void onRelease() {
        if (callback != null) {
            callback.onRelease();
        }
    }

    public final boolean isPlaying2() {
        return textureView != null && textureView.isPlaying();
    }
}
