/*
 * Reads and changes single effects of a storyboard, addressed by group and index, through
 * StoryboardEditor: lookup, template comparison, opacity and the picture-in-picture source path.
 */
package com.selvanex.mobile.engine.api.helper;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.PipMixInfo;

public class EffectHelper {
    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    /** True when the effect's template differs from path. */
    public static boolean needRefreshEffect(QStoryboard storyboard, int group, int index, String path) {
        QEffect effect = getEffect(storyboard, group, index);
        // String.valueOf turns a null path or property into "null", so two nulls count as equal
        // and ask no refresh; a missing effect also gives false.
        return effect != null && !String.valueOf(path).equals(String.valueOf(effect.getProperty(QEffect.PROP_TEMPLATE_PATH)));
    }

    /** alphaOverlay is 0 to 100. */
    public static int setEffectAlpha(QEffect effect, int alphaOverlay) {
        // Returns 1 for a missing effect and 0 once the model is applied.
        if (effect == null) {
            return 1;
        }
        EffectDataModel m = com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect);
        m.alphaOverlay = alphaOverlay;
        // Keeps both scales: alphaOverlay 40 stores 40 and alpha 0.4.
        m.alpha = alphaOverlay / 100f;
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, m, null);
        return 0;
    }

    /** The picture-in-picture effect mixes with the template at path; the mix is kept in its model. */
    public static int updatePipSource(QStoryboard storyboard, int group, int index, String path, int mode, boolean refresh) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, index, m -> {
            // The mix info is created on first use so the path always has a holder.
            if (m.mPipMixInfo == null) {
                m.mPipMixInfo = new PipMixInfo();
            }
            m.mPipMixInfo.setPath(path);
        });
    }
}
