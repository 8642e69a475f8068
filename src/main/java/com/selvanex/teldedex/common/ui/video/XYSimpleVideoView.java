/*
 * Stacks a TextureView that fills the frame under a centred play-button image, and turns the
 * texture's SurfaceTexture into a Surface for the player. The Surface is created in
 * onSurfaceTextureAvailable and released and nulled in onSurfaceTextureDestroyed, so getSurface
 * returns null before the texture is ready and after it is gone. The listener should be set before
 * the texture becomes available, because onSurfaceCreate is called only at that moment.
 * resizeTexture swaps the texture's layout params for a fixed centred size, while videoSize is
 * only stored and returned.
 */
package com.selvanex.teldedex.common.ui.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvanex.teldedex.R;
import com.selvanex.teldedex.common.MSize;

/**
 * A video surface (TextureView) with a centred play button (id btnPlay). The player draws into
 * getSurface(); the texture is sized to the fitted video size.
 */
public class XYSimpleVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface OnSurfaceListener {
        void onSurfaceCreate(Surface surface);

        void onSurfaceDestroyed();
    }

    private final TextureView textureView;
    private Surface surface;
    private OnSurfaceListener surfaceListener;
    /**
     * Only held for callers; nothing in this class reads it to size the texture.
     */
    private MSize videoSize;

    public XYSimpleVideoView(Context context) {
        this(context, null);
    }

    public XYSimpleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYSimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // Added first so the play button, added next, draws on top of the video.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView playButton = new ImageView(context);
        // The fixed id lets callers find the button with findViewById.
        playButton.setId(R.id.btnPlay);
        playButton.setImageResource(R.drawable.xiaoying_com_preview_play_btn);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Surface getSurface() {
        return surface;
    }

    public void setOnSurfaceListener(OnSurfaceListener listener) {
        this.surfaceListener = listener;
    }

    public void setVideoSize(MSize size) {
        this.videoSize = size;
    }

    public MSize getVideoSize() {
        return videoSize;
    }

    /** Sizes the video texture to size (centred); animate is not supported and ignored. */
    public void setFitSize(MSize size, boolean animate) {
        resizeTexture(size, animate);
    }

    public void resizeTexture(MSize size, boolean animate) {
        // A null, zero or negative size leaves the current layout unchanged.
        if (size == null || size.width <= 0 || size.height <= 0) {
            return;
        }
        // Sets exact pixel sizes. For example, 720x405 inside a larger frame stays centred with
        // empty space around it.
        textureView.setLayoutParams(new LayoutParams(size.width, size.height, Gravity.CENTER));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is wrapped each time the texture becomes available and is passed straight
        // to the listener.
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceCreate(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            // The Surface is released before the listener is told, so the listener must not draw
            // into its old reference.
            surface.release();
            surface = null;
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
