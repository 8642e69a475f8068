/*
 * Forwards every click, with the clicked view, to WatermarkVideoActivity.handleViewClick together
 * with the activity captured at construction.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.watermark.WatermarkVideoActivity;

public final class WatermarkViewClickListener implements View.OnClickListener {
    private final WatermarkVideoActivity activity;

    public WatermarkViewClickListener(WatermarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WatermarkVideoActivity.handleViewClick(activity, view);
    }
}
