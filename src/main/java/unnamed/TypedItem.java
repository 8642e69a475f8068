/*
 * A list entry for a multi-type adapter from the BaseRecyclerViewAdapterHelper library.
 * getItemType returns the type fixed at construction, which the adapter uses to pick a view
 * layout; the text and span values are stored for callers.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import kotlin.jvm.internal.Intrinsics;

public final class TypedItem implements MultiItemEntity {
    /**
     * Companion has no members, and the byte argument only selects its constructor.
     */
    public static final Companion Companion = new Companion((byte) 0);
    public int spanCount;
    public int spanSize;
    public int itemType;
    public String text = "";

    public TypedItem(int i) {
        this.itemType = i;
    }

    /**
     * setText rejects null through the Kotlin parameter check.
     */
    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.text = str;
    }

    @Override
    public final int getItemType() {
        return this.itemType;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
