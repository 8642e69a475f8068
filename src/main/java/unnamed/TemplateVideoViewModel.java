/*
 * Drives playback of one page's preview video through the shared VideoPlayerManager, switching
 * between the cover image, the play icon and the video. Playing needs both a valid surface and a
 * preview URL; startPlayback defers with pendingStart until the video view reports its surface.
 * Every player access goes through createPlayer, which sets a listener bound to this instance
 * before returning the manager. The callbacks store the duration in params and switch the cover
 * and icon visibility.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.ui.video.XYSimpleVideoView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.Map;

public final class TemplateVideoViewModel {
  XYSimpleVideoView videoView;
  ImageView playIcon;
  /**
   * Set and cleared by the video view's surface callbacks; null until the surface exists.
   */
  Surface surface;
  /**
   * Set when a start was requested before a usable surface or URL was available.
   */
  boolean pendingStart;
  DynamicLoadingImageView coverImage;
  /**
   * Assigned by the adapter right after construction; it must be non-null before startPlayback,
   * setMode or any player callback runs.
   */
  PlayReport params;

  /**
   * Works as a toggle: a playing player is paused and false is returned. Otherwise playback starts
   * only with a valid surface and a non-empty URL, returning true; failing that, a pending start
   * is marked and false is returned.
   */
  final boolean startPlayback() {
    VideoPlayerManager player = createPlayer();
    if (player.isPlaying()) {
      player.pause();
      return false;
    }

    if (surface != null && surface.isValid() && !TextUtils.isEmpty(params.previewUrl)) {
      player.setSurface(surface);
      player.prepare(params.previewUrl);
      player.start();

      return true;
    }

    pendingStart = true;
    return false;
  }

  final void setMode(String action) {
    params.mode = action;
  }

  TemplateVideoViewModel(XYSimpleVideoView videoPlayer, ImageView playIcon, DynamicLoadingImageView draweeView) {
    videoView = videoPlayer;
    this.playIcon = playIcon;
    coverImage = draweeView;

    videoPlayer.setOnSurfaceListener(new XYSimpleVideoView.OnSurfaceListener() {
      @Override
      public final void onSurfaceCreate(Surface surface) {
        // The flag is cleared after the retry, so one surface creation runs at most one deferred
        // start.
        TemplateVideoViewModel.this.surface = surface;
        if (pendingStart) {
          startPlayback();
          pendingStart = false;
        }
      }

      @Override
      public final void onSurfaceDestroyed() {
        surface = null;
      }
    });

    videoView.setOnClickListener(new TogglePlayListener(this));
  }

  /**
   * Each call fetches the shared manager and sets a fresh listener bound to this instance's views
   * and params.
   */
  private VideoPlayerManager createPlayer() {
    Context context = AppContextProvider.getContext();

    VideoPlayerManager instance = VideoPlayerManager.getInstance(context);
    VideoPlayerManager player = instance;

    instance.setListener(new VideoPlayerCallback() {
      @Override
      public final void onPrepared(VideoPlayerEngine player) {
        TemplateVideoViewModel.this.params.playDuration = player.getDuration();
      }

      @Override
      public final void onFirstFrameRendered() {
        // The first rendered frame hides the cover and play icon so the video shows through.
        coverImage.setVisibility(View.INVISIBLE);
        playIcon.setVisibility(View.INVISIBLE);
      }

      @Override
      public final void onResetCompleted() {
      }

      // On reset the cover returns, playback is toggled, and the report fields gathered so far go
      // into an attribute map.
      @Override
      public final void onReset() {
        coverImage.setVisibility(View.VISIBLE);
        togglePlayback();
        PlayReport report = params;
        Map<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("PlayDuration", "" + report.playDuration);
        eventAttributes.put("ttid", report.ttid);
        eventAttributes.put("mode", report.mode);
        eventAttributes.put("tab", report.tab);
        AppContextProvider.getContext();
      }

      @Override
      public final void onPaused() {
        playIcon.setVisibility(View.VISIBLE);
      }

      @Override
      public final void onVideoSizeChanged(int width, int height, int rotation, float pixelWidthHeightRatio) {
        // The view first receives the raw video size, then a size fitted to its current dimensions
        // by FrameSizeUtils.fitSize.
        videoView.setVideoSize(new MSize(width, height));
        MSize videoSize = new MSize(width, height);
        MSize viewSize = new MSize(videoView.getWidth(), videoView.getHeight());
        MSize fitInSize = FrameSizeUtils.fitSize(videoSize, viewSize);
        Log.i("TemplateVideoViewModel",
            "[onVideoSizeChanged] fitInSize: " + fitInSize + " width: " + videoView.getWidth() + " height: " + videoView.getHeight());
        videoView.setFitSize(fitInSize, false);
      }

      @Override
      public final void onCompletion() {
        // Completion rewinds the player to the start.
        player.seekTo(0L);
      }

      @Override
      public final void onBufferingChanged(boolean isBuffering) {
      }

      @Override
      public final void onProgress(long milliseconds) {
      }

      @Override
      public final void onSeekCompleted() {
      }

      @Override
      public final void onStarted() {
      }

      @Override
      public final void onError(Exception error) {
      }
    });
    return player;
  }

  /**
   * Switches between paused, with the play icon visible, and started, with the icon removed from
   * layout.
   */
  final void togglePlayback() {
    VideoPlayerManager player = createPlayer();

    if (player != null && playIcon != null) {
      if (player.isPlaying()) {
        player.pause();
        playIcon.setVisibility(View.VISIBLE);
      } else {
        player.start();
        playIcon.setVisibility(View.GONE);
      }
    }
  }

  public final void release() {
    VideoPlayerManager player = createPlayer();

    if (player != null) {
      player.stop();
      player.release();
    }
  }

  /**
   * The player is stopped and released first because startPlayback pauses, rather than starts, a
   * player that is still playing.
   */
  final void restart() {
    release();
    startPlayback();
  }
}
