/*
 * Mutable holder exposing one EffectInfoModel reference through a public field.
 */
package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public final class EffectHolder {
    public EffectInfoModel effect;

    // Constructors

    public EffectHolder(EffectInfoModel effectInfo) {
        effect = effectInfo;
    }
}
