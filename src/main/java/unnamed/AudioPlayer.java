package unnamed;

import android.view.View;

import com.selvanex.teldedex.explorer.ui.RangeLogicSeekBar;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

/**
 * The player row of the selected track in a music list: its play layout with the range bar that
 * picks the part of the track to use (minValue..maxValue, in ms).
 */
public final class AudioPlayer {
    public interface Callback {
        /** The row at position was selected; showUse tells whether its use button applies. */
        void selectItem(DBTemplateAudioInfo item, int position, boolean showUse);
    }

    public final DBTemplateAudioInfo info;
    public final int position;
    public final int type;
    private final Callback callback;
    public View playLayout;
    public RangeLogicSeekBar rangeSeekBar;
    public PlayController playController;
    public int duration;
    public int minValue;
    public int maxValue;

    public AudioPlayer(DBTemplateAudioInfo info, int position, int type, Callback callback) {
        this.info = info;
        this.position = position;
        this.type = type;
        this.callback = callback;
        this.duration = info != null ? info.duration : 0;
        this.maxValue = duration;
    }

    /**
     * Shows the row in a play state (1 stopped, 2 loading, 3 playing, 4 paused); the range bar is
     * shown once the track is prepared.
     */
    public void setState(boolean prepared, int state) {
        if (info != null) {
            info.playingType = state;
        }
        bindRangeBar();
        if (playLayout != null) {
            playLayout.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        }
        if (rangeSeekBar != null) {
            rangeSeekBar.setVisibility(prepared ? View.VISIBLE : View.INVISIBLE);
        }
        if (callback != null) {
            callback.selectItem(info, position, state != 1);
        }
    }

    private void bindRangeBar() {
        if (playLayout == null) {
            return;
        }
        View bar = playLayout.findViewById(R.id.music_item_play_seek_bar);
        if (!(bar instanceof RangeLogicSeekBar) || bar == rangeSeekBar) {
            return;
        }
        rangeSeekBar = (RangeLogicSeekBar) bar;
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeChanging(Integer min, Integer max) {
            }

            @Override
            public void onStartTracking(boolean isLeft) {
            }

            @Override
            public void onRangeChanged(Integer min, Integer max) {
                minValue = min;
                maxValue = max;
                if (playController != null) {
                    playController.seekTo(minValue);
                }
            }
        });
    }
}
