/*
 * Listener for effect selection events: cancel, reset, a chosen effect model or path, and a
 * boolean query on a RollInfo.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.template.RollInfo;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public interface EffectCallback {

    void onCancel();

    void onEffectSelected(EffectInfoModel effectInfoModel);

    void onPathSelected(String path);

    void onReset();

    boolean onRollCheck(RollInfo rollInfo);
}
