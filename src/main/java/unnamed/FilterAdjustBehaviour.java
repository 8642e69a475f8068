package unnamed;

import android.util.Log;

/**
 * Usage statistics of the parameter-adjust panel: which preset was chosen.
 */
public final class FilterAdjustBehaviour {
    private FilterAdjustBehaviour() {
    }

    public static void onPresetSelected(int preset) {
        Log.d("FilterAdjust", "preset " + preset);
    }
}
