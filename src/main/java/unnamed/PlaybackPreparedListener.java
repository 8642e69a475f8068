/*
 * Forwards onPrepared to the static WatermarkVideoActivity.handlePrepared, passing the activity
 * and cover view stored at construction along with the prepared player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.selvanex.teldedex.editor.export.watermark.WatermarkVideoActivity;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * The activity is held in a final field for as long as this listener lives.
     */
    private final WatermarkVideoActivity activity;
    private final ImageView coverView;

    public PlaybackPreparedListener(WatermarkVideoActivity activity, ImageView coverView) {
        this.activity = activity;
        this.coverView = coverView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        WatermarkVideoActivity.handlePrepared(activity, coverView, mediaPlayer);
    }
}
