/*
 * Tracks a MediaPlayer's progress for a ProgressView as a percentage. Message 1001 on
 * ProgressHandler reads the position, sends it to the view and posts itself again after 100 ms
 * while keepUpdating is true. Pausing, completion and reaching 100 percent set keepUpdating false;
 * a completed seek posts one new 1001. onPrepared reports the duration to the view.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class VideoPlayerPresenter extends MvpPresenter implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    public static final String TAG = "ogs";
    public MediaPlayer mediaPlayer;
    public ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * Once false, nothing in this class sets it back to true, so a seek after a pause updates the
     * position once.
     */
    public boolean keepUpdating = true;

    public void attachView(BaseEditorView baseEditorView) {
        super.attachView((ProgressView) baseEditorView);
    }

    public final void pausePlayback() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.keepUpdating = false;
            // The pending tick is removed so no update arrives after the pause.
            this.progressHandler.removeMessages(1001);
            this.mediaPlayer.pause();
        }
    }

    public final void bindView(ProgressView progressView) {
        super.attachView(progressView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && getMvpView() != null) {
            ((ProgressView) getMvpView()).setDuration(mediaPlayer.getDuration());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.keepUpdating = false;
        this.progressHandler.removeMessages(1001);
        if (getMvpView() != null) {
            ((ProgressView) getMvpView()).setPlaybackPosition(100);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Posts one tick 100 ms after the seek; it keeps going only if keepUpdating is still true.
        this.progressHandler.sendEmptyMessageDelayed(1001, 100L);
    }

    public static final class ProgressHandler extends Handler {
        private WeakReference presenterRef;

        ProgressHandler(VideoPlayerPresenter videoPlayerPresenter) {
            this.presenterRef = new WeakReference(videoPlayerPresenter);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1001 && this.presenterRef != null && presenterRef.get() != null) {
                VideoPlayerPresenter videoPlayerPresenter = (VideoPlayerPresenter) this.presenterRef.get();
                if (!(videoPlayerPresenter.mediaPlayer == null || videoPlayerPresenter.getMvpView() == null)) {
                    // Integer percentage: 30000 ms of 120000 ms gives 25.
                    int currentPosition = (videoPlayerPresenter.mediaPlayer.getCurrentPosition() * 100) / videoPlayerPresenter.mediaPlayer.getDuration();
                    // At 100 the loop stops after this update is sent.
                    if (currentPosition >= 100) {
                        videoPlayerPresenter.keepUpdating = false;
                    }
                    ((ProgressView) videoPlayerPresenter.getMvpView()).setPlaybackPosition(currentPosition);
                }
                // Reschedules whenever keepUpdating is true, even when the player or view was null
                // this tick.
                if (((VideoPlayerPresenter) this.presenterRef.get()).keepUpdating) {
                    ((VideoPlayerPresenter) this.presenterRef.get()).progressHandler.sendEmptyMessageDelayed(1001, 100);
                }
            }
        }
    }
}
