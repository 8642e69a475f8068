/*
 * When a MediaPlayer finishes playback, passes the cover ImageView given at construction to
 * WatermarkVideoActivity.showCoverView.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.selvanex.teldedex.editor.export.watermark.WatermarkVideoActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ImageView coverView;

    public PlaybackCompletionListener(ImageView coverView) {
        this.coverView = coverView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        WatermarkVideoActivity.showCoverView(coverView);
    }
}
