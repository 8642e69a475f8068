/*
 * Reacts to completed project operations for AudioRecordTab, reading and writing its package
 * fields directly. An added group 11 effect becomes the tab's pendingEffect and its nearest gap is
 * stored in boundRange. The play range is then reset to the whole project and the button state
 * refreshed, and recording restarts if the view had reported a pause. A deleted group 11 effect
 * clears pendingEffect and refreshes the button state; a text animation operation only logs.
 */
package unnamed;

import teldedex.utils.LogUtils;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

final class RecordOperationListener implements ProjectStateListener {
    /**
     * Tab whose fields this listener updates; set once in the constructor.
     */
    private final AudioRecordTab owner;

    public RecordOperationListener(AudioRecordTab owner) {
        this.owner = owner;
    }

    @Override
    public void onOperationComplete(ClipModifyResult type) {
        AudioRecordTab tab = this.owner;
        if (null == tab.engine || type == null) {
            return;
        }
        if (type instanceof EffectAddAction) {
            if (tab.workSpace == null || tab.engine == null) {
                return;
            }
            EffectAddAction addAction = (EffectAddAction) type;
            if (null != addAction && addAction.getGroupId() == 11) {
                EffectDataModel dataModel = addAction.getEffectDataModel();
                // recordEffect is null before any take and after onPause, so a fresh item is
                // handed to the converter.
                if (tab.recordEffect == null) {
                    tab.recordEffect = new AudioItem();
                }
                // Converted with the project duration, then marked RECORD with useEngine false,
                // unlike the placeholder built in onRecordStarted.
                tab.pendingEffect = EffectModelConverter.fillEffectInfo(dataModel, tab.recordEffect, tab.workSpace.getEffectHandle().getDuration());
                tab.pendingEffect.type = AudioItem.BeanType.RECORD;
                tab.pendingEffect.useEngine = false;
                if (tab.workSpace != null && tab.pendingEffect != null) {
                    // A type id of -1 skips the gap search and leaves boundRange as it was.
                    int groupId = AudioRangeUtils.getLayerTypeId(tab.pendingEffect);
                    if (-1 != groupId) {
                        List<EffectDataModel> list = tab.workSpace.getClipHandle().getEffectList(groupId);
                        tab.workSpace.getEffectHandle().getDuration();
                        tab.boundRange = AudioRangeUtils.findNearestGapRange(list, tab.pendingEffect);
                    }
                }
                // Undo the playhead-to-end range set at record start, so playback covers the whole
                // project again.
                tab.workSpace.getResourceHandle().getPlayerApi().setPlayRange(0, tab.workSpace.getEffectHandle().getDuration());
                tab.refreshRecordState(tab.workSpace.getResourceHandle().getPlayerApi().getCurrentTime());
                // Restarts the view's recording only after the view reported a pause.
                if (null != tab.recordView && tab.scrolling) {
                    tab.recordView.startRecording();
                }
            }
        } else if (type instanceof DeleteEffectOperation) {
            if (tab.engine == null || tab.workSpace == null) {
                return;
            }
            DeleteEffectOperation op = (DeleteEffectOperation) type;
            if (null != op && op.getGroupId() == 11) {
                // A deleted record clears the focus item, and the button is recomputed against the
                // shorter list.
                tab.pendingEffect = null;
                tab.refreshRecordState(tab.workSpace.getResourceHandle().getPlayerApi().getCurrentTime());
            }
        } else if (type instanceof TextAnimOperate) {
            if (tab.workSpace == null || tab.engine == null) {
                return;
            }
            LogUtils.d("RangeUtils : ", " operateRangeComplete");
        }
    }
}
