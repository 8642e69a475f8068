/*
 * Holds one FAQ entry row for a multi-type list adapter: its title, model code and config id, plus
 * isFirst and isLast flags that FaqListMapper sets on the first and last child of a group.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class FaqChildItem implements MultiItemEntity {
    public static final Companion Companion = new Companion((byte) 0);
    public String configTitle = "";
    public String modelCode = "";
    public boolean isFirst;
    public boolean isLast;
    public int vcmConfigId;

    @Override
    public final int getItemType() {
        // Type 1 marks a child row, apart from FaqGroupItem, which reports 0.
        return 1;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
