package com.selvanex.mobile.engine.work.operate;

import com.selvanex.mobile.engine.operate.effect.BaseEffectOperation;
import com.selvanex.mobile.engine.operate.effect.EffectModifyResult;
import com.selvanex.mobile.engine.operate.effect.EffectOperation;
import com.selvanex.mobile.engine.work.effect.EffectResult;

/** An operation on one effect, held in effectDataModel. */
public abstract class BaseEffectOperate extends BaseOperate implements EffectOperation, BaseEffectOperation, EffectModifyResult,
        EffectResult, com.selvanex.mobile.engine.work.effect.BaseEffectOperate {
}
