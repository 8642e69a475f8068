package com.selvanex.teldedex.editor.common.model;

import com.selvanex.mobile.engine.model.effect.EffectPropData;

/**
 * The image parameters a clip's edit panel holds for one effect group, to be written back to the
 * clip.
 */
public class ClipEditPanelStateModel {
    private int groupId;
    private EffectPropData[] mClipParamDatas;

    public ClipEditPanelStateModel(int groupId, EffectPropData[] clipParamDatas) {
        this.groupId = groupId;
        this.mClipParamDatas = clipParamDatas;
    }

    public int getGroupId() {
        return groupId;
    }

    public EffectPropData[] getmClipParamDatas() {
        return mClipParamDatas;
    }
}
