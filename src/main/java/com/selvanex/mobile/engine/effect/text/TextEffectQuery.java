/*
 * Reads a placement from the first effect in the list StoryboardEditor returns for the text group,
 * taking it from that effect's ScaleRotateViewState. Only the first effect is looked at. A first
 * effect without a view state gives null, as an empty list does.
 */
package com.selvanex.mobile.engine.effect.text;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

public class TextEffectQuery {
    /** Place of the first title; null when there is none. */
    public static EffectPosInfo getPosInfo(QStoryboard storyboard) {
        java.util.List<EffectDataModel> texts = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, com.selvanex.mobile.engine.storyboard.util.EffectUtils.GROUP_TEXT);
        return texts.isEmpty() || texts.get(0).getScaleRotateViewState() == null ? null : texts.get(0).getScaleRotateViewState().mEffectPosInfo;
    }
}
