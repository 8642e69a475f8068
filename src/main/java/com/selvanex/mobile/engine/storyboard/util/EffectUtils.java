package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.TemplateUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.List;

/** View states of new effects, and effects by group. */
public class EffectUtils {
    /** Group of title texts. */
    public static final int GROUP_TEXT = 3;

    /** A sticker or picture of the template, centred, a third of the stream's shorter side large. */
    public static ScaleRotateViewState createEffectState(String path, VeMSize streamSize) {
        ScaleRotateViewState state = new ScaleRotateViewState();
        state.mStylePath = path;
        EffectPosInfo pos = state.mEffectPosInfo;
        pos.centerPosX = EffectPosInfo.UNIT / 2;
        pos.centerPosY = EffectPosInfo.UNIT / 2;
        float ratio = streamSize == null || streamSize.height == 0 ? 1f : streamSize.width / (float) streamSize.height;
        pos.width = ratio >= 1 ? EffectPosInfo.UNIT / 3 / ratio : EffectPosInfo.UNIT / 3;
        pos.height = ratio >= 1 ? EffectPosInfo.UNIT / 3 : EffectPosInfo.UNIT / 3 * ratio;
        return state;
    }

    /** A title of the template: a wide band in the lower part of the picture. */
    public static ScaleRotateViewState createSubtitleState(String path, VeMSize streamSize) {
        ScaleRotateViewState state = new ScaleRotateViewState();
        state.mStylePath = path;
        EffectPosInfo pos = state.mEffectPosInfo;
        pos.centerPosX = EffectPosInfo.UNIT / 2;
        pos.centerPosY = EffectPosInfo.UNIT * 3 / 4;
        pos.width = EffectPosInfo.UNIT * 4 / 5;
        pos.height = EffectPosInfo.UNIT / 8;
        state.mTextBubbleInfo.getDftTextBubble();
        return state;
    }

    /** A title template (type 9 in its id) gets a title state, any other a sticker state. */
    public static ScaleRotateViewState createState(String path, VeMSize streamSize) {
        Long id = path == null ? null : TemplateUtils.getTemplateId(path);
        boolean text = id != null && com.selvanex.mobile.engine.util.TemplateIdUtils.isBubbleTemplate(id);
        return text ? createSubtitleState(path, streamSize) : createEffectState(path, streamSize);
    }

    public static QEffect getClipEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }

    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    public static int getEffectCount(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group);
    }

    /** True when the theme put effects of the group on the storyboard. */
    public static boolean hasThemeEffect(QStoryboard storyboard, int group) {
        for (EffectDataModel m : com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, group)) {
            if (m.isApplyByTheme) {
                return true;
            }
        }
        return false;
    }

    /** Removes every effect of the group. */
    public static void removeEffects(QStoryboard storyboard, int group) {
        for (int i = getEffectCount(storyboard, group) - 1; i >= 0; i--) {
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.deleteEffect(storyboard, group, i);
        }
    }

    /** The effects of the group the theme put there span the storyboard again (its clips may have changed). */
    public static void resetEffects(QStoryboard storyboard, int group) {
        List<EffectDataModel> list = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, group);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isApplyByTheme) {
                com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, i,
                        m -> m.setDestRange(new VeRange(0, storyboard.getDuration())));
            }
        }
    }

    /** Removes the effects of the group the theme put there; the user's own stay. */
    public static void removeThemeEffects(QStoryboard storyboard, int group) {
        List<EffectDataModel> list = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, group);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isApplyByTheme) {
                com.selvanex.mobile.engine.storyboard.StoryboardEditor.deleteEffect(storyboard, group, i);
            }
        }
    }

    /** Puts the effect on one clip (an ending picture, a logo ...) over the clip's whole length. */
    public static int insertClipEffect(QClip clip, EffectDataModel model, VeMSize streamSize) {
        if (clip == null || model == null) {
            return 1;
        }
        if (model.getDestRange() == null) {
            model.setDestRange(new VeRange(0, clip.getDuration()));
        }
        QEffect effect = new QEffect();
        effect.create(null, 1, 1, model.groupId, Math.max(model.effectLayerId, 1));
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, model, streamSize);
        return clip.insertEffect(effect);
    }
}
