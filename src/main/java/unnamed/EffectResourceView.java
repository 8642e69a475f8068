/*
 * View contract for an effect resource list addressed by long ids: show, hide, highlight and
 * select effects, report per-effect progress and state, and look effects up by key or path.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public interface EffectResourceView extends BaseEditorView {
    EffectInfoModel findEffect(String key);

    String getEffectPath(long id);

    Activity getHostActivity();

    void highlightEffect(Long id);

    void hideEffect(EffectInfoModel effectInfoModel);

    void refreshEffects();

    void selectEffect(long id);

    void setEffectProgress(long id, int progress);

    void setEffectState(long id, int state);

    void showEffect(EffectInfoModel effectInfoModel);
}
