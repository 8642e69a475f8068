/*
 * Handles the dialog's remove action for VIP features by checking the feature types it was given
 * and removing each matching feature from the host board: key frames through the fake layer
 * helper, and the mosaic by deleting the selected effect and resetting the fake layer.
 */
package unnamed;

import java.util.ArrayList;

final class VipItemCheckListener implements TemplateVipDialog.FuncClickListener {
    private final VipResultCallback parentTask;
    private final ArrayList featureTypes;

    @Override
    public final void onRemoveVipClick() {
        VipResultCallback parentClass = parentTask;
        boolean hasVipItem = false;
        boolean hasMosaic = false;
        // Duplicates only set a flag again, and an empty list removes nothing.
        for (VipType featureType : (ArrayList<VipType>) featureTypes) {
            if (featureType == VipType.VIP_KEY_FRAME) {
                hasVipItem = true;
            }
            if (featureType == VipType.VIP_MOSAIC) {
                hasMosaic = true;
            }
        }
        if (hasVipItem) {
            parentClass.host.keyFrameManager.fakeLayerHelper.clearKeyFrames();
        }
        if (hasMosaic) {
            parentClass.host.mosaicController.deleteSelected();
            parentClass.host.resetFakeLayer();
        }
    }

    public VipItemCheckListener(VipResultCallback parentClass, ArrayList featureTypes) {
        this.parentTask = parentClass;
        this.featureTypes = featureTypes;
    }
}
