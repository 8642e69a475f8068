/*
 * Represents an expandable group header in the FAQ list: a title, an optional subtitle and the
 * model code that FaqListMapper matches child entries against. Children live in
 * AbstractExpandableItem's sub-item list. Item type 0 and level 0 mark it as a top-level header,
 * apart from FaqChildItem's type 1.
 */
package unnamed;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import kotlin.jvm.internal.Intrinsics;

public final class FaqGroupItem extends AbstractExpandableItem<FaqChildItem> implements MultiItemEntity {
    public static final Companion Companion = new Companion((byte) 0);

    public String title = "";
    /**
     * Package-private; FaqListMapper compares each entry's model code with this value to pick the
     * group that entry joins.
     */
    String modelCode = "";
    public String subtitle = "";

    @Override
    public final int getItemType() {
        return 0;
    }

    @Override
    public final int getLevel() {
        return 0;
    }

    public final void setModelCode(String modelCode) {
        // A null argument throws here, so the field never becomes null.
        Intrinsics.checkNotNullParameter(modelCode, "<set-?>");
        this.modelCode = modelCode;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
