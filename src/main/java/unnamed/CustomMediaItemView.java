/*
 * Shows a module's first video in a 16:9 area under a cover, title and description, and plays it
 * muted in a loop on a TextureView through VideoPlayerManager. Playback needs a Surface, which
 * exists only while the texture is available. startPlayback either uses that Surface at once or
 * sets pendingPlay, so the surface listener starts playback when the texture arrives. The player
 * listener drives the overlays: a placeholder image covers the video until the first frame renders
 * and returns after a reset, and a progress bar follows buffering. Exposure reports go out once
 * per module title, gated by ViewExposureTracker.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.mixedpage.model.MixedPageModuleInfo;
import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class CustomMediaItemView extends RelativeLayout {
    public DynamicLoadingImageView coverImage;
    public TextView titleView;
    public TextView descView;
    public RelativeLayout contentLayout;
    public TextureView textureView;
    public DynamicLoadingImageView placeholderImage;
    public MixedPageModuleInfo<SimpleVideoInfo> moduleInfo;
    private ProgressBar loadingBar;
    private Surface surface;
    /**
     * Set when startPlayback runs before a Surface exists; onSurfaceTextureAvailable clears it and
     * acts on it, so one deferred request leads to one start.
     */
    private boolean pendingPlay;

    public VideoPlayerCallback playerListener = new VideoPlayerCallback() {
        @Override
        public final void onStarted() {

        }

        @Override
        public final void onProgress(long position) {

        }

        @Override
        public final void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio) {

        }

        @Override
        public final void onFirstFrameRendered() {
            // 4 is View.INVISIBLE: once real frames show, the placeholder and spinner are hidden
            // but keep their layout space.
            CustomMediaItemView.this.placeholderImage.setVisibility(4);
            CustomMediaItemView.this.loadingBar.setVisibility(4);
        }

        @Override
        public final void onBufferingChanged(boolean z) {
            CustomMediaItemView customMediaItemView = CustomMediaItemView.this;
            // Shows the spinner (0, VISIBLE) while buffering and hides it (4, INVISIBLE)
            // otherwise.
            customMediaItemView.loadingBar.setVisibility(z ? 0 : 4);
        }

        @Override
        public final void onPaused() {

        }

        @Override
        public final void onCompletion() {
            // Loops the video: this view's listener is registered again before seeking to 0 and
            // restarting, so later callbacks still reach this view.
            VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance(CustomMediaItemView.this.getContext());
            videoPlayerManager.setListener(CustomMediaItemView.this.playerListener);
            videoPlayerManager.seekTo(0L);
            videoPlayerManager.start();
        }

        @Override
        public final void onError(Exception exc) {

        }

        @Override
        public final void onReset() {

        }

        @Override
        public final void onPrepared(VideoPlayerEngine videoPlayer) {

        }

        @Override
        public final void onSeekCompleted() {

        }

        @Override
        public final void onResetCompleted() {
            // After a reset the placeholder is shown again (0 is VISIBLE) and covers the texture
            // until the next first frame.
            CustomMediaItemView.this.placeholderImage.setVisibility(0);
        }
    };

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // The Surface wrapping the texture is released here, and returning true lets the
            // TextureView release the SurfaceTexture.
            if (CustomMediaItemView.this.surface != null) {
                CustomMediaItemView.this.surface.release();
                CustomMediaItemView.this.surface = null;
            }
            return true;
        }

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // A new Surface wraps the texture each time it becomes available, and a start
            // requested earlier without a surface runs now.
            CustomMediaItemView.this.surface = new Surface(surfaceTexture);
            if (CustomMediaItemView.this.pendingPlay) {
                CustomMediaItemView.this.pendingPlay = false;
                CustomMediaItemView.this.startPlayback();
            }
        }
    };

    public CustomMediaItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.comm_view_mixed_list_item_customized_media, this);
        this.coverImage = (DynamicLoadingImageView) findViewById(R.id.img_icon);
        this.titleView = (TextView) findViewById(R.id.textview_title);
        this.descView = (TextView) findViewById(R.id.textview_desc);
        this.contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // The video area is 9/16 of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 = 607
        // px with integer division.
        contentParams.height = (ScreenInfo.getInstance().width * 9) / 16;
        this.loadingBar = (ProgressBar) findViewById(R.id.imgview_loading);
        ProgressBar progressBar = this.loadingBar;
        RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        // Puts the spinner at half the video height plus 50dp minus half of 50dp, so half the
        // height plus 25dp; e.g. at 3x density, 303 + 150 - 75 = 378 px.
        loadingParams.topMargin = (contentParams.height / 2) + DimenUtils.dpToPx(getContext(), 50) - (DimenUtils.dpToPx(getContext(), 50) / 2);
        this.textureView = new TextureView(getContext());
        this.textureView.setSurfaceTextureListener(this.surfaceListener);
        RelativeLayout.LayoutParams textureParams = new RelativeLayout.LayoutParams(-1, -1);
        // 13 is RelativeLayout.CENTER_IN_PARENT, so the texture fills the content area and is
        // centred in it.
        textureParams.addRule(13);
        this.contentLayout.addView(this.textureView, textureParams);
        // -16777216 is opaque black, shown behind and around the video.
        this.contentLayout.setBackgroundColor(-16777216);
        this.placeholderImage = new DynamicLoadingImageView(getContext());
        RelativeLayout.LayoutParams placeholderParams = new RelativeLayout.LayoutParams(-1, -1);
        // Added after the texture, so the placeholder is drawn on top of it until the first frame
        // hides it.
        this.contentLayout.addView(this.placeholderImage, placeholderParams);
    }

    public final void startPlayback() {
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance(getContext());
        videoPlayerManager.setListener(this.playerListener);
        // Stops whatever the player was doing before this view takes it over, even when playback
        // is only deferred.
        videoPlayerManager.stop();
        if (this.surface == null) {
            // Playback starts once the surface becomes available
            this.pendingPlay = true;
            return;
        }
        VideoPlayerManager playerManager = VideoPlayerManager.getInstance(getContext());
        playerManager.setListener(this.playerListener);
        playerManager.setSurface(this.surface);
        playerManager.setMuted(true);
        // Requires moduleInfo to be set with at least one item; only the first item's video URL is
        // played.
        playerManager.prepare(this.moduleInfo.dataList.get(0).videoUrl);
        playerManager.start();
        getContext();
        CommunityUsageReporter.reportPlay(this.moduleInfo.title);
    }

    public final void reportExposure(int position) {
        if (this.moduleInfo == null) {
            return;
        }
        // shouldReport and markReported let the exposure report go out once per module title,
        // however often this is called.
        if (ViewExposureTracker.getInstance().shouldReport(this.moduleInfo.title)) {
            getContext();
            CommunityUsageReporter.reportItemClick(true, this.moduleInfo.title);
            getContext();
            ClickEventLogger.buildOrderedClickEvent(position, this.moduleInfo.title, "" + this.moduleInfo.id, true);
            ViewExposureTracker.getInstance().markReported(this.moduleInfo.title);
        }
    }

    public final boolean isPlaceholderHidden() {
        // True for INVISIBLE or GONE, that is, after the first frame has rendered and before the
        // next reset.
        return this.placeholderImage.getVisibility() != 0;
    }
}
