/*
 * Links ten adjustment seek bars to a parameter listener, using one shared slot order: brightness
 * 0, contrast 1, saturation 2, sharpen 3, temperature 4, vignette 5, hue 6, shadow 7, highlight 8,
 * fade 9. Bar moves travel through seekBarListener, which turns each bar's tag into a slot,
 * disables the bar at zero and reports slot and value to paramListener. Going the other way,
 * applyValues pushes a ten-value array onto the bars. That array can come from a preset row via
 * getPresetValues or from effect data via toValues. Vignette is the one slot whose sign is flipped
 * between bar and value.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.filter.FilterReverseSeekBarView;
import com.selvanex.mobile.engine.model.effect.EffectPropData;

public final class FilterEffectController {

    /**
     * Each bar's view tag, not its field, picks its slot in seekBarListener; all ten fields must
     * be set before applyValues runs, since it dereferences each one unchecked.
     */
    public FilterReverseSeekBarView brightnessBar, contrastBar, saturationBar, sharpenBar,
            vignetteBar, temperatureBar, hueBar,
            shadowBar, highlightBar, fadeBar;
    /**
     * Must be set before any seek callback fires, because every callback dereferences it without a
     * null check.
     */
    public OnParamChangeListener paramListener;
    /**
     * Six rows of ten values in the shared slot order; row 0 is all zeros, so applying it disables
     * every bar. Row 1 puts 30 in slot 5, so applyValues shows the vignette bar at -30.
     */
    public static final int[][] PRESET_VALUES = {
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {25, 30, 15, 20, -15, 30, -5, 0, 20, 15},
            {0, 20, 0, 15, -10, 0, 5, 0, -10, 0},
            {0, 10, -15, 15, -10, 0, 5, 0, -10, 0},
            {0, -10, -5, 10, 30, 10, -5, 0, -30, 10},
            {10, -10, -10, 10, -10, 0, 10, 15, -15, 25},
    };

    public static final int[] DEFAULT_VALUES = new int[]{50, 50, 50, 50, 50, 50, 50, 50, 50, 0};

    /**
     * Returns an empty array rather than null when any bar is missing or index is past the last
     * row, so callers must check the length; index must be non-negative, since only the upper
     * bound is tested.
     */
    public final int[] getPresetValues(int index) {
        if (null == brightnessBar || null == contrastBar || null == saturationBar || null == sharpenBar || null == vignetteBar || null == temperatureBar || null == hueBar || null == shadowBar || null == highlightBar || null == fadeBar) {
            return new int[]{};
        }
        if (index < PRESET_VALUES.length) {
            // Cloned so a caller editing the result cannot change the shared preset table.
            return PRESET_VALUES[index].clone();
        }
        return new int[]{};
    }

    public FilterReverseSeekBarView.Callback seekBarListener = new FilterReverseSeekBarView.Callback() {
        // The tag is cast to String and switched on, so every bar needs a non-null String tag; the
        // bar reporting the change is disabled when its value reaches zero.
        private final void applyChange(FilterReverseSeekBarView view, int progress, boolean fromUser) {
            // Stays 0 when the tag matches no case, so an unknown bar reports under the brightness
            // slot and no bar is disabled.
            int paramIndex = 0;
            switch ((String) view.getTag()) {
                case "brightness": {
                    paramIndex = 0;
                    brightnessBar.setDisable(progress == 0);
                    break;
                }
                case "contrast": {
                    paramIndex = 1;
                    contrastBar.setDisable(progress == 0);
                    break;
                }
                case "saturation": {
                    paramIndex = 2;
                    saturationBar.setDisable(progress == 0);
                    break;
                }
                case "sharpen": {
                    paramIndex = 3;
                    sharpenBar.setDisable(progress == 0);
                    break;
                }
                case "temperature": {
                    paramIndex = 4;
                    temperatureBar.setDisable(progress == 0);
                    break;
                }
                case "vignette": {
                    paramIndex = 5;
                    // Negated before both the disable check and the report, so a vignette bar at
                    // 15 reports -15, the same sign applyValues expects back in slot 5.
                    progress *= -1;
                    vignetteBar.setDisable(progress == 0);
                    break;
                }
                case "hue": {
                    paramIndex = 6;
                    hueBar.setDisable(progress == 0);
                    break;
                }
                case "shadow": {
                    paramIndex = 7;
                    shadowBar.setDisable(progress == 0);
                    break;
                }
                case "highlight": {
                    paramIndex = 8;
                    highlightBar.setDisable(progress == 0);
                    break;
                }
                case "fade": {
                    paramIndex = 9;
                    fadeBar.setDisable(progress == 0);
                    break;
                }
            }
            // The boolean fills the listener's third parameter: false for each step while
            // dragging, true once the seek stops.
            paramListener.onParamChanged(paramIndex, progress, fromUser);
        }

        @Override
        public final void onSeekStart() {
            // Each new drag begins with onReset on the listener, before any progress is reported.
            paramListener.onReset();
        }

        @Override
        public final void onProgressChanged(FilterReverseSeekBarView view, int progress) {
            applyChange(view, progress, false);
        }

        @Override
        public final void onSeekStop(FilterReverseSeekBarView view, int progress) {
            // Logs a slide event once per release, not on every progress step.
            EditorBehaviorLog.logType("slide");
            applyChange(view, progress, true);
        }
    };

    /**
     * Needs at least ten values. Vignette is shown negated, for example values[5] = -15
     * shows the vignette bar at 15. The disable checks use the stored value, so zero disables
     * either way.
     */
    public final void applyValues(int[] values) {
        brightnessBar.setProgress(values[0]);
        brightnessBar.setDisable(values[0] == 0);
        contrastBar.setProgress(values[1]);
        contrastBar.setDisable(values[1] == 0);
        saturationBar.setProgress(values[2]);
        saturationBar.setDisable(values[2] == 0);
        sharpenBar.setProgress(values[3]);
        sharpenBar.setDisable(values[3] == 0);
        temperatureBar.setProgress(values[4]);
        temperatureBar.setDisable(values[4] == 0);
        vignetteBar.setProgress(values[5] * -1);
        vignetteBar.setDisable(values[5] == 0);
        hueBar.setProgress(values[6]);
        hueBar.setDisable(values[6] == 0);
        shadowBar.setProgress(values[7]);
        shadowBar.setDisable(values[7] == 0);
        highlightBar.setProgress(values[8]);
        highlightBar.setDisable(values[8] == 0);
        fadeBar.setProgress(values[9]);
        fadeBar.setDisable(values[9] == 0);
    }

    public interface OnParamChangeListener {
        void onParamChanged(int index, int paramValue, boolean force);

        void onReset();
    }

    /**
     * Returns null unless exactly ten entries are given; slot i of the result is list[i].mValue,
     * so the input must already be in slot order and hold no null entries.
     */
    public static int[] toValues(EffectPropData[] list) {
        if (list == null || list.length != 10) {
            return null;
        }

        int[] values = new int[10];
        values[0] = list[0].mValue;
        values[1] = list[1].mValue;
        values[2] = list[2].mValue;
        values[3] = list[3].mValue;
        values[4] = list[4].mValue;
        values[5] = list[5].mValue;
        values[6] = list[6].mValue;
        values[7] = list[7].mValue;
        values[8] = list[8].mValue;
        values[9] = list[9].mValue;
        return values;
    }
}
