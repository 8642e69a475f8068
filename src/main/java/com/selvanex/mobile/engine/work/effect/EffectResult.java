package com.selvanex.mobile.engine.work.effect;

import com.selvanex.mobile.engine.model.EffectDataModel;

/** An operation on one effect. */
public interface EffectResult {
    EffectDataModel getEffectDataModel();

    int getGroupId();
}
