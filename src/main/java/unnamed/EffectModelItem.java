/*
 * Type 11 item wrapping one QEffect, with a mode that starts at 0.
 */
package unnamed;

import teldedex.engine.clip.QEffect;

public final class EffectModelItem extends ModelItem {
    public QEffect effect;
    public int     mode = 0;

    public EffectModelItem() {
        super(11);
    }
}
