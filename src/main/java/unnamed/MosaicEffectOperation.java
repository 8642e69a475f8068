/*
 * Sets the mosaic settings of one effect, and on undo sets an optional second set. Settings and
 * model are cloned at construction. applyMosaic pushes a set to the engine and, only on success,
 * stores a fresh copy in the cloned model. The model is then reported as an update, and a
 * single-effect refresh is built for the effect at the stored index.
 */
package unnamed;

import static com.selvanex.mobile.engine.work.PlayerAdapter.RefreshType.TYPE_REFRESH_EFFECT;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.MosaicInfo;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.EffectUtils;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.EffectModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyData;
import com.selvanex.mobile.engine.work.modify.ModifyType;
import com.selvanex.mobile.engine.work.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public final class MosaicEffectOperation extends BaseOperate {

    /**
     * Settings applied on undo. When it is null, supportUndo returns false.
     */
    private MosaicInfo alternateMosaicInfo;
    private int index;
    private MosaicInfo mosaicInfo;

    public MosaicEffectOperation(int index, EffectDataModel effectDataModel, MosaicInfo mosaicInfo, MosaicInfo alternateMosaicInfo) {
        this.index = index;
        try {
            // The model is cloned first, so a failure while cloning mosaicInfo leaves the model
            // set but mosaicInfo null.
            this.effectDataModel = effectDataModel.clone();
            this.mosaicInfo = (MosaicInfo) mosaicInfo.clone();
            if (alternateMosaicInfo != null) {
                this.alternateMosaicInfo = (MosaicInfo) alternateMosaicInfo.clone();
            }
        } catch (Throwable e) {
        }
    }

    private boolean applyMosaic(EngineHost host, MosaicInfo mosaicInfo) {
        if (this.effectDataModel == null) {
            return false;
        }
        if (StoryboardEditor.setMosaicInfo(host.getStoryboard(), getGroupId(), this.index, mosaicInfo) != 0) {
            return false;
        }
        // A new MosaicInfo is built so the model does not share an instance with the stored
        // settings used by the next run or undo.
        this.effectDataModel.mMosaicInfo = new MosaicInfo(mosaicInfo);
        return true;
    }

    @Override
    public final boolean operateRun(EngineHost host) {
        return applyMosaic(host, this.mosaicInfo);
    }

    @Override
    public final boolean operateUndo(EngineHost host) {
        return applyMosaic(host, this.alternateMosaicInfo);
    }

    @Override
    public final boolean supportUndo() {
        return this.alternateMosaicInfo != null;
    }

    @Override
    public final boolean needReload() {
        return false;
    }

    @Override
    public final boolean isSingleEffectRefresh() {
        return true;
    }

    @Override
    public final com.selvanex.mobile.engine.work.PlayerAdapter.RefreshEvent getRefreshEvent(EngineHost host) {
        com.selvanex.mobile.engine.work.PlayerAdapter.RefreshEvent event = new com.selvanex.mobile.engine.work.PlayerAdapter.RefreshEvent();
        event.refreshType = TYPE_REFRESH_EFFECT;
        event.effect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), this.index);
        return event;
    }

    @Override
    public final int getGroupId() {
        return this.effectDataModel.groupId;
    }

    @Override
    public final List<ModifyData> getModifyDataList() {
        ArrayList arrayList = new ArrayList();
        ArrayList changedModels = new ArrayList();
        changedModels.add(this.effectDataModel);
        arrayList.add(new EffectModifyData(ModifyType.MODIFY_TYPE_UPDATE, getGroupId(), changedModels));
        return arrayList;
    }
}
