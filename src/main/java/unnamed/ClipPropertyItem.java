/*
 * Carries one clip property change as a type 7 item. Each constructor fills one kind of payload
 * and records which one in mode, so readers check mode before using path, size, templateId or
 * props.
 */
package unnamed;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.model.effect.EffectPropData;

public final class ClipPropertyItem extends ModelItem {
    private int              subtype;
    public String path;
    public MSize size;
    public int      mode;
    public long templateId;
    public boolean keepRatio;
    public EffectPropData[] props;
    public boolean resized;

    public ClipPropertyItem(int subtype, String path) {
        super(7);
        this.subtype = subtype;
        this.mode = 2;
        this.path = path;
    }

    public ClipPropertyItem(int subtype, long templateId) {
        super(7);
        this.subtype = subtype;
        this.mode = 3;
        this.templateId = templateId;
    }

    public ClipPropertyItem(int subtype, MSize size) {
        super(7);
        this.subtype = subtype;
        // Mode 1 carries a size, and this is the only constructor that sets resized.
        this.mode = 1;
        this.size = size;
        this.resized = true;
    }

    public ClipPropertyItem(int subtype, EffectPropData[] props, boolean keepRatio) {
        super(7);
        this.keepRatio = keepRatio;
        this.subtype = subtype;
        // Mode 4 carries the property array, stored as given, along with its keepRatio flag.
        this.mode = 4;
        this.props = props;
    }
}
