/*
 * Lays out an optional header row, the data rows from DiffListAdapter, and a footer row that is
 * always last, mapping adapter positions to view types and data items. Subclasses create the
 * holders and bind data rows and the footer; nothing is bound for the header row here. Because of
 * the header offset, getItem and bindItemViewHolder take adapter positions, not list indexes.
 */
package unnamed;

import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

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
    public final T getItem(int adapterPosition) {
        if (this.items == null) {
            return null;
        }
        int dataIndex = adapterPosition - (hasHeader() ? 1 : 0);
        // Example with a header and three items: position 0 is the header (index -1, null),
        // positions 1 to 3 give items 0 to 2, and position 4 is the footer (index 3, null).
        return (dataIndex < 0 || dataIndex >= this.items.size()) ? null : this.items.get(dataIndex);
    }

    public final int getDataCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemCount() {
        int headerCount;
        if (hasHeader()) {
            headerCount = 1;
        } else {
            headerCount = 0;
        }
        // The trailing +1 is the footer row
        if (this.items == null) {
            // With no items the list still shows the footer, plus the header if there is one.
            return headerCount + 1;
        }
        return headerCount + this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int adapterPosition) {
        // The header is checked before the footer, so with a header and no items, position 0 is
        // the header and position 1 the footer.
        if (!hasHeader() || adapterPosition != 0) {
            if (adapterPosition == getItemCount() - 1) {
                return viewTypeFooter;
            }
            return viewTypeDataCell;
        }
        return viewTypeHeader;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 viewHolder, int adapterPosition) {
        BaseViewHolder2 holder = viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (!hasHeader() || adapterPosition != 0) {
            if (adapterPosition == getItemCount() - 1) {
                bindFooterViewHolder(holder);
            } else {
                // adapterPosition is the adapter position, not the data index; getItem(adapterPosition) maps it to the item.
                bindItemViewHolder(holder, adapterPosition);
            }
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (hasHeader() && viewType == viewTypeHeader) {
            return createHeaderViewHolder(viewGroup);
        }
        if (viewType == viewTypeFooter) {
            return createFooterViewHolder(viewGroup);
        }
        // Any type other than header or footer goes to createItemViewHolder with the type passed
        // through unchanged.
        return createItemViewHolder(viewGroup, viewType);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
