/*
 * Type 2 item holding a property array and a separate count, both stored as given with no check
 * that they agree.
 */
package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectPropData;

public final class PropDataItem extends ModelItem {
    private int              propCount;
    public EffectPropData[] props;

    public PropDataItem(int propCount, EffectPropData[] props) {
        super(2);
        this.propCount = propCount;
        this.props = props;
    }
}
