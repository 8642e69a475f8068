/*
 * Editor variant of type 4 that reads its value for the current index through EffectUtils;
 * disabling it does nothing.
 */
package unnamed;

import com.selvanex.mobile.engine.business.effect.EffectUtils;

public class EffectTrack extends BaseEffectEditor {

    @Override
    public final int queryValue() {
        return EffectUtils.queryValue(this.session.target, 4, this.currentIndex);
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final void disableEffect() {
    }
}
