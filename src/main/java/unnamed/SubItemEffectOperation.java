/*
 * Attaches a media file as a sub-item source on the effect at effectIndex in the model's group,
 * unless a sub-item of the configured type already exists at layer 0. apply fails when the effect
 * is missing or checkEffect returns non-zero. Otherwise it either returns true early or builds and
 * sets a new source. The constructor works on a clone of the supplied model, there is no undo, and
 * a refresh of that effect is requested afterwards.
 */
package unnamed;

import teldedex.engine.clip.QEffect;
import teldedex.engine.clip.QMediaSource;

import com.selvanex.mobile.engine.edit.helper.EffectUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.modify.ModifyItem;
import com.selvanex.mobile.engine.work.operate.EffectOperate;
import com.selvanex.mobile.engine.work.refresh.RefreshRequest;
import com.selvanex.mobile.engine.work.refresh.RefreshType;

import java.util.List;

public final class SubItemEffectOperation extends EffectOperate {

    private SubItemSpec subItemSpec;
    private int effectIndex;


    @Override
    public boolean apply(EngineHost host) {
        QEffect effect = EffectUtils.getEffect(host.getStoryboard(), effectDataModel.groupId, effectIndex);
        if (effect == null) {
            return false;
        }

        int ret = EffectUtils.checkEffect(effect);
        if (ret != 0) {
            return false;
        }

        // Layer 0 is used both for the existing-item check and for the new source, so a repeated
        // apply finds the first source and adds nothing.
        float layerID = 0;

        if (effect.getSubItemEffect(QEffect.getSubItemType(subItemSpec.typeCode), layerID) != null) {
            return true;
        }
        QEffect.QEffectSubItemSource itemSource = new QEffect.QEffectSubItemSource();

        itemSource.m_fLayerID = layerID;
        itemSource.m_nEffctSubType = QEffect.getSubItemType(subItemSpec.typeCode);
        itemSource.m_nFrameType = 1;
        itemSource.m_mediaSource = new QMediaSource(0, false,  subItemSpec.mediaPath);
        itemSource.m_nEffectMode = 1;

        ret = effect.setSubItemSource(itemSource);
        return ret == 0;
    }

    public SubItemEffectOperation(int effectIndex, EffectDataModel effectDataModel, SubItemSpec spec) {
        try {
            // Cloned so that later changes to the caller's model do not reach this operation. If
            // cloning is refused, the exception is only printed and the field keeps its prior
            // value.
            this.effectDataModel = effectDataModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        this.effectIndex = effectIndex;
        this.subItemSpec = spec;
    }

    @Override
    public boolean undo(EngineHost host) {
        return false;
    }

    @Override
    public List<ModifyItem> getModifyItems() {
        // Returns null rather than an empty list, so code iterating the result needs a null check.
        return null;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    @Override
    public RefreshRequest createRefreshRequest(EngineHost host) {
        QEffect qEffect = EffectUtils.getEffect(host.getStoryboard(), getGroupId(), effectIndex);
        RefreshRequest request = new RefreshRequest();
        request.refreshType = RefreshType.TYPE_REFRESH_EFFECT;
        request.effect = qEffect;
        return request;
    }

    @Override
    public int getGroupId() {
        return effectDataModel.groupId;
    }

    public static final class SubItemSpec {

        /**
         * Default type code, passed through QEffect.getSubItemType in apply; the constructor sets
         * only mediaPath.
         */
        long typeCode = 5404319552844660737L;
        String mediaPath;

        public SubItemSpec(String mediaPath) {
            this.mediaPath = mediaPath;
        }
    }
}
