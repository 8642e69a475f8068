/*
 * Inflates a volume panel whose SeekBar sets a 0–100 percentage. Every progress change updates two
 * percent labels and moves a floating tip label so it sits above the thumb. The tip shows only
 * while the user drags. When the drag ends, the listener receives the final value. setVolume
 * pushes a value in from code through the same label and tip updates.
 */
package com.selvanex.teldedex.editor.effects.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.DimenUtils;
import com.selvanex.teldedex.R;

public class EditorVolumeSetView extends RelativeLayout {
    private Context context;
    private SeekBar seekBar;
    private int screenWidth;
    private int seekBarWidth;
    private int leftPadding;
    private TextView volumeTip;
    private TextView volumeText;

    private VolumeSetListener volumeSetListener;

    public EditorVolumeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.editor_volume_setting_layout, this, true);

        seekBar = (SeekBar) findViewById(R.id.seekbar_editor_effect_audio_volume);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        volumeTip = (TextView) findViewById(R.id.tv_editor_effect_audio_volume_tip);
        volumeText = (TextView) findViewById(R.id.tv_editor_effect_audio_volume);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateVolumeText(progress);
            updateTipPosition(progress);
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            volumeTip.setVisibility(View.VISIBLE);
        }

        // Reports only when the touch ends, so the listener gets one value per drag, not every
        // step.
        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            updateVolumeText(seekBar.getProgress());
            volumeTip.setVisibility(View.INVISIBLE);
            if (volumeSetListener != null) {
                volumeSetListener.onVolumeSet(seekBar.getProgress());
            }
        }
    };

    private void updateVolumeText(int progress) {
        volumeTip.setText(progress + "%");
        volumeText.setText(progress + "%");
    }

    private void updateTipPosition(int progress) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) volumeTip.getLayoutParams();
        // The left margin centres the tip on the thumb offset. Before layout, getWidth() is 0, so
        // the tip is not centred yet.
        layoutParams.setMargins(computeTipOffset(progress) - volumeTip.getWidth() / 2, 0, 0, 0);
        volumeTip.setLayoutParams(layoutParams);
    }

    /**
     * Computes the thumb's x position from assumed sizes. The seek bar is taken as screen width
     * minus 110dp, starting 47dp from the left. Values are cached on first use. At 1080px wide and
     * density 3, seekBarWidth is 750 and leftPadding is 141. Progress 40 gives 141 + 750*40/100 =
     * 441.
     */
    private int computeTipOffset(int progress) {
        if (screenWidth == 0) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (seekBarWidth == 0) {
            seekBarWidth = screenWidth - DimenUtils.dpToPixels(getContext(), 55 * 2);
        }

        if (leftPadding == 0) {
            leftPadding = DimenUtils.dpToPixels(getContext(), 47);
        }
        // Multiplying before dividing keeps integer precision; progress above 100 would push the
        // tip past the bar's end.
        return leftPadding + seekBarWidth * progress / 100;
    }

    public final void setVolume(int volumePercent) {
        seekBar.setProgress(volumePercent);
        // Labels and tip are updated directly as well, so they match the value even if setProgress
        // fires no change callback.
        updateVolumeText(volumePercent);
        updateTipPosition(volumePercent);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setVolumeSetListener(VolumeSetListener listener) {
        volumeSetListener = listener;
    }

    public interface VolumeSetListener {
        void onVolumeSet(int volume);
    }
}
