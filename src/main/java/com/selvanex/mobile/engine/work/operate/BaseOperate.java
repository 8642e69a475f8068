package com.selvanex.mobile.engine.work.operate;

import com.selvanex.mobile.engine.operate.effect.EffectGroupOperate;
import com.selvanex.mobile.engine.work.ClipModifyResult;

/** An editing operation of the editor boards. */
public abstract class BaseOperate extends ClipModifyResult implements EffectGroupOperate,
        com.selvanex.mobile.engine.work.base.EffectOperate, com.selvanex.mobile.engine.work.base.ThemeOperate, ThemeOperate {
}
