/*
 * Connects a video detail card to its player. The playerCallback field starts playback through
 * playerView on a play request. On a stop request, it pauses the player, leaves full screen,
 * resets the play controls, stops progress updates and records the stopped position. playerView
 * must be set before either callback runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class VideoDetailPlayerController {
    VideoDetailPresenter presenter;

    public VideoCardPlayerPresenter playerView;

    PlayerCallback playerCallback = new PlayerCallback()
    {
        @Override
        public final void onPlayRequested(Context context)
        {
            VideoDetailPlayerController.this.playerView.execute(context, false);
        }

        @Override
        public final void onStopPlayback()
        {
            VideoCardPlayerPresenter view = VideoDetailPlayerController.this.playerView;
            // The player manager is looked up from the player view's context; the position read
            // below comes from the same lookup.
            VideoPlayerManager.getInstance(view.playerView.getContext()).pause();
            FullScreenHelper.setFullScreen(false, (Activity)view.playerView.getContext());
            view.playerView.setPlayState(false);
            view.playerView.setPlayPauseBtnState(false);
            // Removing progressUpdater stops further progress refreshes while paused.
            view.playerView.removeCallbacks(view.progressUpdater);
            if (view.localReporter != null)
            {
                // The stop position is stored as playDuration only when a local reporter exists.
                final long pos = VideoPlayerManager.getInstance(view.playerView.getContext()).getCurrentPosition();
                view.localReporter.playDuration = pos;
            }

        }
    };
    
    public interface PlayerCallback {
        void onPlayRequested(Context context);

        void onStopPlayback();
    }
}
