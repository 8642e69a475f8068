package com.selvanex.mobile.engine.api;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

/** Range, key frames and place of one effect. */
public class EffectApi {
    public static int updateEffectRange(QStoryboard storyboard, int group, int index, EffectDataModel model) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, index, m -> {
            m.setDestRange(model.getDestRange() == null ? null : model.getDestRange().clone());
            m.setSrcRange(model.getSrcRange() == null ? null : model.getSrcRange().clone());
            // the line a drag dropped the effect on (a model without a layer keeps the effect's own)
            m.effectLayerId = model.effectLayerId > 0 ? model.effectLayerId : m.effectLayerId;
            // an audio effect's loop goes with its range (the music bar's Loop is such a range update)
            if (model.mAudioInfo != null && m.mAudioInfo != null) {
                m.mAudioInfo.isRepeat = model.mAudioInfo.isRepeat;
            }
        });
    }

    public static int updateKeyFrameRanges(QStoryboard storyboard, int group, int index, EffectDataModel model) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.updateEffectKeyFrames(storyboard, group, index, model, false);
    }

    public static int updateEffectPosition(QStoryboard storyboard, int group, int index, EffectPosInfo pos, boolean temporary, EffectDataModel model, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.updateEffect(storyboard, group, index, pos, false, model, streamSize);
    }
}
