/*
 * Handles the VIP check result for watermarks: when access is denied it falls back to the default
 * watermark, selecting its item in the list and applying its path through the board.
 */
package unnamed;

import java.util.ArrayList;

final class VipCheckCallback implements TimelineController.ResultCallback {
    final WaterMarkSubView subView;

    VipCheckCallback(WaterMarkSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onResult(boolean z, ArrayList<VipType> arrayList) {
        if (z) {
            return;
        }
        String defaultWatermarkPath = WatermarkHelper.getDefaultWatermarkPath(subView.getContext());
        subView.itemAdapter.setSelectedPosition(WatermarkHelper.getWatermarkType(defaultWatermarkPath));
        WaterMarkSubView.selectWatermarkPath(subView, defaultWatermarkPath);
    }
}
