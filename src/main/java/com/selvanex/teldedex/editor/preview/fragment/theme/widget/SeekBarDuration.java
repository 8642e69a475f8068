/*
 * Shows a seek bar for a theme duration counted in tenths of a second, with a label for the chosen
 * value and a label for the maximum. The constructor creates the inner listener, inflates the
 * layout and then binds the views, so the value label exists before any progress change reaches
 * updateDurationText. Touch start and stop are passed on to the DurationChangeListener given to
 * setOnSeekBarChangeListener. timeToProgress and progressToSeconds convert between times and seek
 * bar steps.
 */
package com.selvanex.teldedex.editor.preview.fragment.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvanex.mobile.engine.storyboard.util.StoryboardOps;

import unnamed.ActivityConfig;
import com.selvanex.teldedex.R;

public class SeekBarDuration extends RelativeLayout {
    private SeekBar.OnSeekBarChangeListener changeListener;
    private DurationChangeListener listener;
    private TextView maxText;
    private SeekBar seekBar;
    private TextView timeText;

    public interface DurationChangeListener {
        void onTrackingStart();

        void onTrackingStop();
    }

    /**
     * Steps 0 and 1 both map to 0.1 seconds, so the result never reaches zero; other steps are
     * tenths, so 25 gives 2.5.
     */
    public static float progressToSeconds(int i) {
        return i <= 1 ? 0.1f : ((float) i) / 10.0f;
    }

    public SeekBarDuration(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.changeListener = new SeekBar.OnSeekBarChangeListener() {
            public final void onStartTrackingTouch(SeekBar seekBar) {
                if (SeekBarDuration.this.listener != null) {
                    SeekBarDuration.this.listener.onTrackingStart();
                }
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (SeekBarDuration.this.listener != null) {
                    SeekBarDuration.this.listener.onTrackingStop();
                }
            }

            // Runs for user drags and for setProgress calls alike, because fromUser is not
            // checked.
            public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                SeekBarDuration.this.updateDurationText(i);
                if (SeekBarDuration.this.listener != null) {
                    DurationChangeListener l = SeekBarDuration.this.listener;
                }
            }
        };
        LayoutInflater.from(context).inflate(R.layout.editor_clip_seekbar_duration_layout, this, true);
        this.timeText = (TextView) findViewById(R.id.tvThemeDurationTime);
        this.maxText = (TextView) findViewById(R.id.maxTv);
        this.seekBar = (SeekBar) findViewById(R.id.seekbar_theme_duration);
        this.seekBar.setOnSeekBarChangeListener(this.changeListener);
        // Extended mode raises the maximum duration to 30 seconds (progress is in tenths of a second)
        if ((ActivityConfig.AppConfigHolder.getInstance().config.maxDurationMode == 1 ? 1 : 0) != 0) {
            this.seekBar.setMax(300);
            this.maxText.setText("30s");
        }
    }

    public int getProgress() {
        return this.seekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(DurationChangeListener durationChangeListener) {
        this.listener = durationChangeListener;
    }

    public void setProgress(int i) {
        this.seekBar.setProgress(i);
    }

    public final int timeToProgress(int i) {
        // The argument is divided by 1000, so 2500 becomes 2.5 before the comparisons.
        float seconds = (float) i / 1000.0f;
        // Step 0 is returned when isAtLeast(0.1f, seconds) holds, and also when no seek bar is
        // bound.
        if (StoryboardOps.isAtLeast(0.1f, seconds)) {
            return 0;
        }
        if (this.seekBar == null) {
            return 0;
        }
        int max = this.seekBar.getMax();
        // Returns the first step whose tenths value passes isAtLeast against the seconds. With no
        // match it returns the maximum.
        for (int step = 1; step <= max; step++) {
            if (StoryboardOps.isAtLeast(((float) step) * 0.1f, seconds)) {
                return step;
            }
        }
        return max;
    }

    public final void updateDurationText(int i) {
        // Steps 0 and 1 both read 0.1, matching progressToSeconds. Other steps print the float, so
        // 20 shows "2.0".
        if (i <= 1) {
            this.timeText.setText("0.1");
            return;
        }
        this.timeText.setText(String.valueOf(((float) i) / 10.0f));
    }

    public void setTvDuration(int i) {
        updateDurationText(i);
    }
}
