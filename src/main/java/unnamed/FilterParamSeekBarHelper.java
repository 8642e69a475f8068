package unnamed;

import com.selvanex.teldedex.editorx.board.filter.FilterReverseSeekBarView;

/**
 * The ten slider rows of the parameter-adjust panel (brightness, contrast, saturation, sharpen,
 * temperature, vignette, hue, shadow, highlight, fade, in parameter order) and the presets the
 * panel's name list offers. Values run from -100 to 100 (0 leaves the picture as it is), except
 * fade, which runs from 0 to 100.
 */
public final class FilterParamSeekBarHelper {
    /** None, lomo, enhance, contour, retro, film. */
    public static final int[][] presetParams = {
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {-10, 30, 20, 10, 0, 60, 0, -20, 0, 0},
            {10, 20, 30, 30, 0, 0, 0, 20, -10, 0},
            {0, 40, -10, 50, 0, 20, 0, -30, 20, 0},
            {0, -10, -40, 0, 40, 30, 10, 0, -20, 30},
            {-10, -20, -20, 10, 20, 20, 0, 10, -30, 40},
    };

    /** Told when a drag starts and each time a slider value changes. */
    public interface Callback {
        void onTrackingStart();

        void onParamChanged(int paramIndex, int seekBarProgress, boolean fromTouch);
    }

    public Callback callback;
    public FilterReverseSeekBarView brightnessSeekBar;
    public FilterReverseSeekBarView contrastSeekBar;
    public FilterReverseSeekBarView saturationSeekBar;
    public FilterReverseSeekBarView sharpenSeekBar;
    public FilterReverseSeekBarView temperatureSeekBar;
    public FilterReverseSeekBarView vignetteSeekBar;
    public FilterReverseSeekBarView hueSeekBar;
    public FilterReverseSeekBarView shadowSeekBar;
    public FilterReverseSeekBarView highlightSeekBar;
    public FilterReverseSeekBarView fadeSeekBar;

    /** Each slider row reports here; the row's index is its parameter. */
    public final FilterReverseSeekBarView.Callback seekBarCallback = new FilterReverseSeekBarView.Callback() {
        @Override
        public void onSeekStart() {
            if (callback != null) {
                callback.onTrackingStart();
            }
        }

        @Override
        public void onProgressChanged(FilterReverseSeekBarView view, int progress) {
            report(view, progress);
        }

        @Override
        public void onSeekStop(FilterReverseSeekBarView view, int progress) {
            report(view, progress);
        }
    };

    private void report(FilterReverseSeekBarView view, int progress) {
        int index = indexOf(view);
        if (callback != null && index >= 0) {
            callback.onParamChanged(index, progress, true);
        }
    }

    private FilterReverseSeekBarView[] bars() {
        return new FilterReverseSeekBarView[]{brightnessSeekBar, contrastSeekBar, saturationSeekBar, sharpenSeekBar,
                temperatureSeekBar, vignetteSeekBar, hueSeekBar, shadowSeekBar, highlightSeekBar, fadeSeekBar};
    }

    private int indexOf(FilterReverseSeekBarView view) {
        FilterReverseSeekBarView[] bars = bars();
        for (int i = 0; i < bars.length; i++) {
            if (bars[i] == view) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the values on the sliders. */
    public void setParams(int[] params) {
        FilterReverseSeekBarView[] bars = bars();
        for (int i = 0; i < bars.length && i < params.length; i++) {
            if (bars[i] != null) {
                bars[i].setProgress(params[i]);
            }
        }
    }

    /** A copy of the values of a preset. */
    public int[] getPresetParams(int preset) {
        return presetParams[Math.max(0, Math.min(preset, presetParams.length - 1))].clone();
    }
}
