package com.selvanex.mobile.engine.work.base;

import com.selvanex.mobile.engine.model.EffectDataModel;

/** An operation on one effect. */
public interface EffectOperate {
    EffectDataModel getEffectDataModel();

    int getGroupId();
}
