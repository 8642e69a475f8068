package unnamed;

import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row layout: an optional header at 0, then data rows, then a footer that is always present. With
 * a header and 3 items there are 5 rows: header 0, data 1 to 3, footer 4.
 */
public abstract class HeaderFooterAdapter<T extends KeyedItem> extends DiffListAdapter<T, BaseViewHolder2> {
    public static final Companion companion = new Companion((byte) 0);
    private static final int viewTypeDataCell = 2;
    private static final int viewTypeFooter = 3;
    private static final int viewTypeHeader = 1;

    public abstract void bindFooterViewHolder(BaseViewHolder2 baseViewHolder2);

    public abstract void bindItemViewHolder(BaseViewHolder2 baseViewHolder2, int i);

    public abstract BaseViewHolder2 createFooterViewHolder(ViewGroup viewGroup);

    public abstract BaseViewHolder2 createHeaderViewHolder(ViewGroup viewGroup);

    public abstract BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int i);

    public abstract boolean hasHeader();

    @Override
    public final T getItem(int i) {
        if (this.items == null) {
            return null;
        }
        // This turns an adapter position into a data index; for example, with a header, position 1
        // is items[0].
        int i2 = i - (hasHeader() ? 1 : 0);
        return (i2 < 0 || i2 >= this.items.size()) ? null : this.items.get(i2);
    }

    public final int getDataCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemCount() {
        int i;
        if (hasHeader()) {
            i = 1;
        } else {
            i = 0;
        }
        // The trailing +1 is the footer row
        if (this.items == null) {
            // Even with no data, the footer row is still counted.
            return i + 1;
        }
        return i + this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        if (!hasHeader() || i != 0) {
            if (i == getItemCount() - 1) {
                return viewTypeFooter;
            }
            return viewTypeDataCell;
        }
        return viewTypeHeader;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 viewHolder, int i) {
        BaseViewHolder2 holder = viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (!hasHeader() || i != 0) {
            if (i == getItemCount() - 1) {
                bindFooterViewHolder(holder);
            } else {
                // i is the adapter position, not the data index; getItem(i) maps it to the item.
                bindItemViewHolder(holder, i);
            }
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (hasHeader() && i == viewTypeHeader) {
            return createHeaderViewHolder(viewGroup);
        }
        if (i == viewTypeFooter) {
            return createFooterViewHolder(viewGroup);
        }
        // Any type other than header or footer goes to createItemViewHolder, and data rows always
        // arrive here with type 2.
        return createItemViewHolder(viewGroup, i);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
