package com.selvanex.mobile.engine.operate.effect;

import com.selvanex.mobile.engine.model.EffectDataModel;

/** An operation on the effects of one group. */
public interface EffectGroupOperate {
    int getGroupId();
}
