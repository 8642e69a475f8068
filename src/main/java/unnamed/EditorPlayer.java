package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.selvanex.teldedex.editorx.player.EditorPlayerView;

public interface EditorPlayer {
    void setCallback(Callback callback);

    /**
     * Seek position is in milliseconds.
     */
    void seekTo(long posMs, boolean endAtJump);

    View getView();

    void showFrame(boolean reloadCurrentFrame, Bitmap bitmap);

    void stop();

    EditorPlayerView getPlayerView();

    /**
     * Notified once playback finishes.
     */
    interface Callback {
        void onFinished();
    }

    /**
     * Takes the frame at position as the cover, ending the seek there when endAtJump is set.
     */
    default void applyCoverFrame(int position, boolean endAtJump) {
        seekTo(position, endAtJump);
    }
}
