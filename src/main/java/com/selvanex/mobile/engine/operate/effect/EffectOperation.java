package com.selvanex.mobile.engine.operate.effect;

import com.selvanex.mobile.engine.model.EffectDataModel;

/** An operation on one effect. */
public interface EffectOperation {
    EffectDataModel getEffectDataModel();

    int getGroupId();
}
