package com.selvanex.mobile.engine.work.effect;

import com.selvanex.mobile.engine.model.EffectDataModel;

/** An operation on one effect. */
public interface BaseEffectOperate {
    EffectDataModel getEffectDataModel();

    int getGroupId();
}
