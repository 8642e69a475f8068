package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Progress of a music row's player, and what it asks of the list that shows it.
 */
public final class MusicPlayer {
    public interface Callback {
        boolean isPlayerVisible(RecyclerView.ViewHolder viewHolder);

        RecyclerView.ViewHolder getChildViewHolder(View view);

        View findChildViewUnder(float x, float y);

        /** Extra width (px) the row keeps for its buttons. */
        int getExtraOffset(RecyclerView.ViewHolder viewHolder);
    }

    public MediaPlayer mediaPlayer;
    private float progress;

    /** Progress in percent (0..100); moves the player there. */
    public void setProgress(float percent) {
        progress = Math.max(0f, Math.min(100f, percent));
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * progress / 100f));
        }
    }
}
