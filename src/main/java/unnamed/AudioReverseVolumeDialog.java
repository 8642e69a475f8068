/*
 * A bottom dialog holding a ReverseSeekBar that relays live and final volume values to a
 * ReverseVolumeListener. The volume is kept in a field so setVolume works before or after the
 * widget exists. It is applied at once when the bar is present; otherwise initWidget applies it
 * when the view is built.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.editorx.widget.seekbar.ReverseSeekBar;

public final class AudioReverseVolumeDialog extends BaseDialog2 {
    public ReverseVolumeListener listener;
    private ReverseSeekBar seekBar;
    private int volume;

    /**
     * Relays the value while dragging to onVolumeChanged and the value at release to
     * onVolumeFinished; with no listener set, both are dropped.
     */
    class SeekCallback implements ReverseSeekBar.OnSeekListener {
        SeekCallback() {
        }

        @Override
        public final void onProgressChanged(int i) {
            if (AudioReverseVolumeDialog.this.listener != null) {
                AudioReverseVolumeDialog.this.listener.onVolumeChanged(i);
            }
        }

        @Override
        public final void onStartTrackingTouch() {
            if (AudioReverseVolumeDialog.this.listener != null) {
                ReverseVolumeListener current = AudioReverseVolumeDialog.this.listener;
            }
        }

        @Override
        public final void onStopTrackingTouch(int i) {
            if (AudioReverseVolumeDialog.this.listener != null) {
                AudioReverseVolumeDialog.this.listener.onVolumeFinished(i);
            }
        }
    }

    public interface ReverseVolumeListener {
        void onVolumeChanged(int i);

        void onVolumeFinished(int i);
    }

    @Override
    public final int getAnimStyle() {
        return R.style.XYBottomTranDialogCute;
    }

    @Override
    public final int getBgColorRes() {
        return R.color.transparent;
    }

    @Override
    public final int getDialogHeight() {
        // A fixed height of 166 dp, converted with the dialog view's context, like the 15 dp side
        // margins below.
        return DensityUtils.dpToPx(getView().getContext(), 166.0f);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editorx_audio_reverse_volume_dialog;
    }

    @Override
    public final int getMarginEnd() {
        return DensityUtils.dpToPx(getView().getContext(), 15.0f);
    }

    @Override
    public final int getMarginStart() {
        return DensityUtils.dpToPx(getView().getContext(), 15.0f);
    }

    public AudioReverseVolumeDialog(FragmentActivity hostActivity) {
        super(hostActivity);
    }

    /**
     * This also shows the dialog, so calling it is how the dialog opens with a given volume. For
     * example, setVolume(50) before the bar is built only stores 50, and initWidget applies it to
     * the new bar.
     */
    public final void setVolume(int i) {
        this.volume = i;
        ReverseSeekBar seekBar = this.seekBar;
        if (seekBar != null) {
            seekBar.setProgress(i);
            DebugLogger.log("AudioReverseVolumeDialog : showDialog mVolume = " + i);
        }
        onShow();
    }

    @Override
    public final void initWidget() {
        this.seekBar = (ReverseSeekBar) getView().findViewById(R.id.audio_reverse_seek_bar);
        this.seekBar.setCallback(new SeekCallback());
        ReverseSeekBar seekBar = this.seekBar;
        if (seekBar != null) {
            seekBar.setProgress(this.volume);
            DebugLogger.log("AudioReverseVolumeDialog : initWidget mVolume = " + this.volume);
        }
    }
}
