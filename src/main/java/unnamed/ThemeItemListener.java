/*
 * Callbacks a theme row uses to apply a template, open its scene, and ask about selection and
 * scene subtitles.
 */
package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public interface ThemeItemListener {
    void onApply(EffectInfoModel model);

    boolean hasSceneSubtitles();

    boolean isSelected(EffectInfoModel model);

    void onSceneClick(EffectInfoModel model);
}
