package unnamed;

import com.selvanex.mobile.engine.work.operate.EffectOperate;

/**
 * An operation that changes how a picture-in-picture effect mixes with the video below; the undo
 * toast names it by this type.
 */
public abstract class PipMixModeOperation extends EffectOperate {
}
