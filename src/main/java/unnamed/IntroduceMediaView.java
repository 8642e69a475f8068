/*
 * Shows an intro media item and, for video items, plays its preview in a TextureView with a
 * looping MediaPlayer. Playback begins only when three things hold: the view has focus, mediaItem
 * is a non-image item, and the texture's surface is valid. Either of two events can start it: the
 * surface becoming available, or setFocusStatus(true). Losing focus or the surface releases the
 * player. A volume button, shown once the player is prepared, toggles between muted and full
 * volume.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.introduce.page.model.IntroduceMediaItem;

public final class IntroduceMediaView extends RelativeLayout {

    /**
     * Set only by setFocusStatus. startPlayback does nothing while this is false.
     */
    private boolean focused;
    /**
     * Must be assigned before focus is given or the surface appears. Otherwise startPlayback finds
     * it null and plays nothing.
     */
    public IntroduceMediaItem mediaItem;
    private MediaPlayer mediaPlayer;
    public RelativeLayout previewLayout;
    TextureView textureView;
    public ImageView coverImage;
    ImageButton volumeButton;
    public ImageView thumbnail;
    /**
     * Wraps the TextureView's SurfaceTexture. It is null before the texture is available and after
     * it is destroyed.
     */
    private Surface surface;

    private IntroduceMediaView(Context context, char c) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.introduce_media_view_layout, this, true);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        volumeButton = (ImageButton) findViewById(R.id.btn_volume);
        previewLayout = (RelativeLayout) findViewById(R.id.video_preview_layout);
        textureView = (TextureView) findViewById(R.id.texture_view);
        // Hidden until a player reaches onPrepared, so the button cannot be toggled before there
        // is sound to control.
        volumeButton.setVisibility(View.GONE);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int textureWidth, int textureHeight) {
                // If the view is not yet focused, startPlayback returns at once. Playback then
                // waits for a later setFocusStatus(true).
                surface = new Surface(surfaceTexture);
                startPlayback();
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int textureWidth, int textureHeight) {
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The player is released before the surface it renders into, and only then is the
                // Surface freed. Returning true tells the TextureView it may release the
                // SurfaceTexture itself.
                release();
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                return true;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public final void onViewClick(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                // Selected means sound on at full volume and unselected means muted. When no
                // player exists, selecting only changes the button state.
                volumeButton.setSelected(!volumeButton.isSelected());
                if (volumeButton.isSelected()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        return;
                    }
                    return;
                }
                mute();
            }
        }, new View[]{volumeButton});
    }

    public IntroduceMediaView(Context context) {
        // The public constructor passes through the private byte and char overloads to reach the
        // one that inflates the layout.
        this(context, (byte) 0);
    }

    private IntroduceMediaView(Context context, byte b) {
        this(context, '\0');
    }

    private void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }

    private void startPlayback() {
        if (focused) {
            if (!(mediaItem == null || mediaItem.isImage())) {
                if (surface != null && surface.isValid()) {
                    try {
                        // Frees any earlier player so that at most one MediaPlayer is bound to the
                        // surface.
                        release();
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(mediaItem.getPreviewUrl());
                        mediaPlayer.setSurface(surface);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setLooping(true);
                        // Every new player starts muted. This matches the unselected volume button
                        // that release leaves behind.
                        mute();
                        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
                                int videoWidth = mediaPlayer.getVideoWidth();
                                int videoHeight = mediaPlayer.getVideoHeight();
                                int screenWidth = ScreenInfo.get().width;
                                RelativeLayout.LayoutParams layoutParams;
                                int centerRule;
                                // Fit the preview to the screen width, keeping the video's aspect ratio
                                if (videoWidth > videoHeight) {
                                    // For example, with a screen width of 1080 and a 1920x1080
                                    // video, the height is 1080 / 1920 * 1080 = 607.5, truncated
                                    // to 607. The preview is centered vertically.
                                    RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(screenWidth, (int) (((float) screenWidth / ((float) videoWidth)) * ((float) videoHeight)));
                                    layoutParams = landscapeParams;
                                    centerRule = RelativeLayout.CENTER_VERTICAL;
                                } else {
                                    // For example, with a 720x1280 video on a 1080-wide screen,
                                    // the width is 1080 / 1280 * 720 = 607.5, truncated to 607,
                                    // and the height is 1080. A square video also takes this
                                    // branch and becomes 1080 by 1080.
                                    RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams((int) (((float) screenWidth / ((float) videoHeight)) * ((float) videoWidth)), screenWidth);
                                    layoutParams = portraitParams;
                                    centerRule = RelativeLayout.CENTER_HORIZONTAL;
                                }
                                layoutParams.addRule(centerRule);
                                previewLayout.setLayoutParams(layoutParams);
                            }
                        });
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public final void onPrepared(MediaPlayer mediaPlayer) {
                                volumeButton.setVisibility(View.VISIBLE);
                                // Uses the field rather than the callback argument, so it starts
                                // the player this view currently holds.
                                IntroduceMediaView.this.mediaPlayer.start();
                            }
                        });
                        // Preparation runs asynchronously, so start happens later in onPrepared
                        // rather than here.
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Resets the volume button to unselected and stops and frees the current player, if any. It is
     * safe to call when no player exists.
     */
    public final void release() {
        volumeButton.setSelected(false);
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gaining focus starts playback only for a non-null, non-image item. Losing focus always
     * releases the player.
     */
    public final void setFocusStatus(boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            if (mediaItem != null && !mediaItem.isImage()) {
                startPlayback();
                return;
            }
            return;
        }
        release();
    }
}
