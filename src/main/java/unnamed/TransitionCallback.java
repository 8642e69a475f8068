/*
 * Host hooks the transition adapter calls for dismissal, download requests, selection and busy
 * checks.
 */
package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public interface TransitionCallback {
    boolean isBusy();

    void onDismiss();

    void onModelSelected(EffectInfoModel effectInfo);

    void onPathSelected(String path);
}
