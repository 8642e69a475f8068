/*
 * Edits effects on a storyboard. Adding, updating, finding, positions, moving, removing and key
 * frames are forwarded to the storyboard editor. The model setters go through its change call,
 * which passes the effect's model to a lambda. The flag and colour setters write properties
 * directly onto the effect. Where these methods check for the effect themselves, a missing effect
 * gives 1.
 */
package com.selvanex.mobile.engine.editor;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;

public class StoryboardEditor {
    /**
     * Effect property keys: the three colour keys are written by setColorPrecision, and PROP_FLAG
     * by setEffectFlag.
     */
    public static final int PROP_COLOR_ARGB = 4132;
    public static final int PROP_COLOR_PRECISION = 4133;
    public static final int PROP_COLOR_TEMPLATE = 4134;
    public static final int PROP_FLAG = 4135;

    public static int addEffect(QStoryboard storyboard, EffectDataModel model, VeMSize streamSize, VeMSize surfaceSize) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.addEffect(storyboard, model, streamSize, surfaceSize);
    }

    public static int updateEffect(QStoryboard storyboard, int group, int index, EffectDataModel model, VeMSize surfaceSize, boolean pathChanged) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.updateEffect(storyboard, group, index, model, surfaceSize, pathChanged);
    }

    public static int getEffect(QStoryboard storyboard, String uniqueId, int group) {
        // The result is the index matching the unique id, not the effect itself.
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectIndex(storyboard, uniqueId, group);
    }

    public static EffectPosInfo getEffectPosInfo(QStoryboard storyboard, int group, int index, int time) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectPosInfo(storyboard, group, index, time);
    }

    public static void moveEffect(QStoryboard storyboard, int group, int from, int to) {
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.moveEffect(storyboard, group, from, to);
    }

    public static int removeEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.deleteEffect(storyboard, group, index);
    }

    public static void updateKeyFrames(QStoryboard storyboard, int group, int index, EffectDataModel model, boolean reverse) {
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.updateEffectKeyFrames(storyboard, group, index, model, reverse);
    }

    public static int setAnimOn(QStoryboard storyboard, int group, int index, boolean on) {
        // A model without a view state is left unchanged.
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, index, m -> {
            if (m.getScaleRotateViewState() != null) {
                m.getScaleRotateViewState().setAnimOn(on);
            }
        });
    }

    public static int setAudioVolume(QStoryboard storyboard, int group, int index, int volume) {
        // The volume is written directly into the model's field.
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, index, m -> m.audioVolume = volume);
    }

    /** A flagged effect is hidden while editing. */
    public static int setEffectFlag(QStoryboard storyboard, int group, int index, boolean flag) {
        QEffect effect = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
        // Gives 1 when there is no effect at the index, otherwise the result of the property call.
        return effect == null ? 1 : effect.setProperty(PROP_FLAG, flag);
    }

    /** The title's first text piece takes the template, place and piece given. */
    public static int updateTextBubble(QStoryboard storyboard, int group, int index, String path, EffectPosInfo pos, TextBubbleInfo.TextBubble bubble) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, index, m -> {
            m.setEffectPath(path);
            // An existing view state is reused so its other fields are kept; a new one is made
            // only when the model has none.
            ScaleRotateViewState state = m.getScaleRotateViewState() == null ? new ScaleRotateViewState() : m.getScaleRotateViewState();
            if (pos != null) {
                // The state gets a new EffectPosInfo built from pos, not pos itself.
                state.mEffectPosInfo = new EffectPosInfo(pos);
            }
            if (bubble != null) {
                // An empty list gets the copy appended; otherwise only the first piece is replaced
                // and any others stay.
                if (state.mTextBubbleInfo.mTextBubbleList.isEmpty()) {
                    state.mTextBubbleInfo.mTextBubbleList.add(bubble.copy());
                } else {
                    state.mTextBubbleInfo.mTextBubbleList.set(0, bubble.copy());
                }
            }
            // Setting the state back on the model is what attaches a newly made state.
            m.setScaleRotateViewState(state);
        });
    }

    /** The colour a cut-out effect removes (argb), how strictly, and the template doing it. */
    public static int setColorPrecision(QEffect effect, int[] argb, int precision, long templateId, String templatePath, boolean enabled) {
        if (effect == null) {
            return 1;
        }
        // When disabled, the colour and template are set to null but the precision is still
        // written. The array is cloned, so the caller's later changes to it don't reach the
        // effect.
        effect.setProperty(PROP_COLOR_ARGB, enabled && argb != null ? argb.clone() : null);
        effect.setProperty(PROP_COLOR_PRECISION, precision);
        effect.setProperty(PROP_COLOR_TEMPLATE, enabled ? templatePath : null);
        // Gives 0 whatever the property calls return.
        return 0;
    }

    public static int clearColorPrecision(QEffect effect) {
        // Calls the setter disabled with precision 0, which clears the colour and template.
        return setColorPrecision(effect, null, 0, 0, null, false);
    }
}
