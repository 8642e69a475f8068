/*
 * Forwards every click to WatermarkVideoActivity.handleWatermarkClick with the activity captured
 * at construction; the clicked view is not passed on.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.watermark.WatermarkVideoActivity;

public final class WatermarkActionClickListener implements View.OnClickListener {
    private final WatermarkVideoActivity activity;

    public WatermarkActionClickListener(WatermarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WatermarkVideoActivity.handleWatermarkClick(activity);
    }
}
