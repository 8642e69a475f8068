/*
 * Maps adapter positions onto rows in a fixed order: an optional header, the data items, then
 * optional footer, load-more and empty rows. Creating, binding, attaching and recycling each kind
 * of row goes to its own overridable hooks. getItemCount and getItemViewType work the layout out
 * from the has... checks on every call, so a change to those answers or to items shows after a
 * notify. Item rows get view type 0, and their hooks receive adapter positions, which
 * getRealPosition turns into data indexes. Grid and staggered layouts give the extra rows the full
 * width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with optional extra rows: a header before the items, and a footer, a
 * load-more row and an empty-list row after them. Subclasses say which rows exist and create and
 * bind each kind. The adapters name each hook differently; each default passes on to the next
 * name of the same hook, so whichever one a subclass overrides is used.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types of the extra rows; onCreateViewHolder, onBindViewHolder and isExtraRow use them
     * to tell extra rows from item rows, which have type 0.
     */
    public static final int TYPE_HEADER = 0x7f0f0001;
    public static final int TYPE_FOOTER = 0x7f0f0002;
    public static final int TYPE_LOAD_MORE = 0x7f0f0003;
    public static final int TYPE_EMPTY = 0x7f0f0004;

    /** Told the data position of a tapped item row. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** A holder for a view that needs no fields of its own. */
    public class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }

    public Context context;
    /**
     * setDataList stores the caller's list as given, so changes made to that list elsewhere show
     * up here.
     */
    public List<T> items = new ArrayList<>();
    public ItemClickListener itemClickListener;

    // ---- data ----

    public List<T> getItems() { return items; }
    public List<T> getDataList() { return items; }

    public void setDataList(List<T> list) {
        // A null list becomes an empty one, so after this call getDataCount and getItem work on a
        // real list.
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setVideoList(List<T> list) { setDataList(list); }

    /**
     * Takes a data index, not an adapter position, and ignores an index outside 0 to size-1. The
     * whole list is refreshed rather than one row.
     */
    public void removeItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /** Data index of an adapter position (the header row is not data). */
    public int getRealPosition(int position) { return getDataPosition(position); }
    public int getDataPosition(int position) { return getPosition(position); }
    public int getPosition(int position) { return getCommentPosition(position); }
    /**
     * Subtracts the header row when there is one. With a header, adapter position 3 is data index
     * 2, and position 0 gives -1, which getItem turns into null.
     */
    public int getCommentPosition(int position) { return position - headerCount(); }

    /** The item at an adapter position, or null outside the data. */
    public T getItem(int position) { return getItem(position, false); }

    /** The item at a position; isDataPosition says it is already a data index. */
    public T getItem(int position, boolean isDataPosition) {
        // Positions past the data, such as the footer, load-more and empty rows, also fall outside
        // the list and give null.
        int index = isDataPosition ? position : getRealPosition(position);
        return items != null && index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public T getListItem(int position) { return getItem(position); }
    public T getListItem(int position, boolean isDataPosition) { return getItem(position, isDataPosition); }

    // ---- which extra rows exist ----

    public boolean hasHeader() { return hasHeaderView(); }
    public boolean hasHeaderView() { return isHeaderEnabled(); }
    public boolean isHeaderEnabled() { return false; }

    /** By default a footer exists when the adapter makes a status row (createViewHolder). */
    public boolean hasFooter() { return hasFooterView(); }
    public boolean hasFooterView() { return isFooterEnabled(); }
    public boolean isFooterEnabled() { return overridesStatusRow(); }

    public boolean hasLoadMore() { return isLoadMoreEnabled(); }
    public boolean isLoadMoreEnabled() { return isCanLoadMore(); }
    public boolean isCanLoadMore() { return canLoadMore(); }
    public boolean canLoadMore() { return supportsLoadMore(); }
    public boolean supportsLoadMore() { return false; }

    /** A row shown instead of the items while the list is empty. */
    public boolean isEmptyViewEnabled() { return false; }

    /** Whether rows other than items span the whole width of a staggered grid. */
    public boolean usesStaggeredLayout() { return true; }

    /**
     * Looks up the public createViewHolder(ViewGroup) on the runtime class. getDeclaringClass
     * names the class that last declared it, so the answer is true when some subclass overrides
     * it. The method is declared here, so the lookup finds it and the catch only covers a failed
     * lookup.
     */
    private boolean overridesStatusRow() {
        try {
            return getClass().getMethod("createViewHolder", ViewGroup.class).getDeclaringClass() != BaseRecyclerAdapter.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private int headerCount() { return hasHeader() ? 1 : 0; }

    /**
     * The empty row appears only when it is enabled and there is no data; header, footer and
     * load-more rows still count alongside it.
     */
    private boolean showsEmptyRow() { return isEmptyViewEnabled() && getDataCount() == 0; }

    // ---- creating rows ----

    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) { return createHeaderHolder(parent, viewType); }
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) { return createHeader(parent, viewType); }
    public RecyclerView.ViewHolder createHeader(ViewGroup parent, int viewType) { return createSpecialViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder createSpecialViewHolder(ViewGroup parent, int viewType) { return onCreateHeaderViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return createHeaderViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) { return createHeaderHolder(parent); }
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) { return onCreateHeaderViewHolder(parent); }
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) { return createHeaderViewHolder(parent); }
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) { return null; }

    /**
     * Footer creation chain ending in createViewHolder(parent). Overriding that last method both
     * builds the footer and, through overridesStatusRow, turns hasFooter on. Overriding an earlier
     * link instead leaves the footer off unless isFooterEnabled is overridden too.
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) { return createFooterViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) { return createFooterHolder(parent, viewType); }
    public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) { return onCreateFooterViewHolder(parent); }
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) { return createFooterViewHolder(parent); }
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) { return createFooterHolder(parent); }
    public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) { return onCreateFooterHolder(parent); }
    public RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup parent) { return createFooter(parent); }
    public RecyclerView.ViewHolder createFooter(ViewGroup parent) { return createStatusViewHolder(parent); }
    public RecyclerView.ViewHolder createStatusViewHolder(ViewGroup parent) { return createViewHolder(parent); }
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) { return null; }

    public RecyclerView.ViewHolder onCreateLoadMoreViewHolder(ViewGroup parent) { return createLoadingHolder(parent); }
    /**
     * The load-more row enters the footer chain, and its viewType is dropped at
     * createFooterHolder, so by default the same hook builds it as builds the footer.
     */
    public RecyclerView.ViewHolder createLoadingHolder(ViewGroup parent) { return onCreateFooterViewHolder(parent, TYPE_LOAD_MORE); }

    /**
     * Returns null unless overridden; a subclass that turns on isEmptyViewEnabled supplies the
     * holder here.
     */
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) { return null; }

    /**
     * Item creation chain ending in null. viewType is whatever getItemViewType gave the row, which
     * is 0 for every data row unless a subclass overrides getItemViewType.
     */
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) { return createItemHolder(parent, viewType); }
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) { return createItem(parent, viewType); }
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) { return onCreateItemViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) { return createItemViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) { return createCommentViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder createCommentViewHolder(ViewGroup parent, int viewType) { return createContainerViewHolder(parent, viewType); }
    public RecyclerView.ViewHolder createContainerViewHolder(ViewGroup parent, int viewType) { return createPlaceholderHolder(parent, viewType); }
    public RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup parent, int viewType) { return null; }

    // ---- binding rows ----

    public void onBindHeaderHolder(RecyclerView.ViewHolder holder) { onBindHeaderViewHolder(holder); }
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) { bindHeaderViewHolder(holder); }
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) { bindHeader(holder); }
    public void bindHeader(RecyclerView.ViewHolder holder) { }

    /**
     * Footer binding ends in recycleStatusHolder, which does nothing; the load-more row arrives
     * here too, through bindLoadingHolder.
     */
    public void onBindFooterHolder(RecyclerView.ViewHolder holder) { onBindFooterViewHolder(holder); }
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) { bindFooterViewHolder(holder); }
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) { bindFooter(holder); }
    public void bindFooter(RecyclerView.ViewHolder holder) { bindStatusViewHolder(holder); }
    public void bindStatusViewHolder(RecyclerView.ViewHolder holder) { updateFooterStatus(holder); }
    public void updateFooterStatus(RecyclerView.ViewHolder holder) { recycleStatusHolder(holder); }
    public void recycleStatusHolder(RecyclerView.ViewHolder holder) { }

    public void onBindLoadMoreViewHolder(RecyclerView.ViewHolder holder) { bindLoadingHolder(holder); }
    /**
     * A footer and a load-more row therefore bind alike unless onBindLoadMoreViewHolder or
     * bindLoadingHolder is overridden.
     */
    public void bindLoadingHolder(RecyclerView.ViewHolder holder) { onBindFooterHolder(holder); }

    /** Binds an item row; position is the adapter position (see getRealPosition). */
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) { onBindItemViewHolder(holder, position); }
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) { bindItemViewHolder(holder, position); }
    /**
     * The chain ends at bindModule, which does nothing, so a subclass overrides one link to fill
     * its rows.
     */
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) { bindItemHolder(holder, position); }
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) { bindItem(holder, position); }
    public void bindItem(RecyclerView.ViewHolder holder, int position) { bindCommentItem(holder, position); }
    public void bindCommentItem(RecyclerView.ViewHolder holder, int position) { bindModule(holder, position); }
    public void bindModule(RecyclerView.ViewHolder holder, int position) { }

    // ---- attach, detach, recycle ----

    public void onFooterAttached(RecyclerView.ViewHolder holder) { }
    public void onViewAttached(RecyclerView.ViewHolder holder) { }
    public void onViewDetached(RecyclerView.ViewHolder holder) { }

    /**
     * Recycle chain for item rows only, since onViewRecycled skips extra rows. It ends in
     * onHolderRecycled, which does nothing.
     */
    public void onItemViewRecycled(RecyclerView.ViewHolder holder) { releaseItemHolder(holder); }
    public void releaseItemHolder(RecyclerView.ViewHolder holder) { unbindItem(holder); }
    public void unbindItem(RecyclerView.ViewHolder holder) { unbindViewHolder(holder); }
    public void unbindViewHolder(RecyclerView.ViewHolder holder) { recycleHolder(holder); }
    public void recycleHolder(RecyclerView.ViewHolder holder) { onHolderRecycled(holder); }
    public void onHolderRecycled(RecyclerView.ViewHolder holder) { }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Example: a header, 5 items, a footer, no load-more and no empty row give 1 + 5 + 1 = 7.
        // With the empty row enabled and no items, the empty row adds 1 to the other extra rows.
        int count = headerCount() + getDataCount();
        if (hasFooter()) count++;
        if (hasLoadMore()) count++;
        if (showsEmptyRow()) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the rows in order: header, items, footer, load-more. Example with a header, 5
        // items, a footer and load-more: position 0 is the header, 1 to 5 are type 0, 6 is the
        // footer and 7 is load-more.
        int header = headerCount();
        if (position < header) {
            return TYPE_HEADER;
        }
        int index = position - header;
        if (index < getDataCount()) {
            return 0;
        }
        index -= getDataCount();
        if (hasFooter()) {
            if (index == 0) return TYPE_FOOTER;
            index--;
        }
        if (hasLoadMore()) {
            if (index == 0) return TYPE_LOAD_MORE;
        }
        // Whatever position is left past those rows is the empty row, which getItemCount only
        // counts while the list is empty.
        return TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderHolder(parent, viewType);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, viewType);
            case TYPE_LOAD_MORE:
                return onCreateLoadMoreViewHolder(parent);
            case TYPE_EMPTY:
                return createEmptyViewHolder(parent);
            default:
                return onCreateItemHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the view type RecyclerView stored in the holder when it was created; the
        // empty row gets no binding.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                onBindHeaderHolder(holder);
                break;
            case TYPE_FOOTER:
                onBindFooterHolder(holder);
                break;
            case TYPE_LOAD_MORE:
                onBindLoadMoreViewHolder(holder);
                break;
            case TYPE_EMPTY:
                break;
            default:
                // The click listener is set only if one exists at bind time. It reads the adapter
                // position when tapped, so a row that moved since binding reports its current data
                // index, and a tap on a row being removed (NO_POSITION) is dropped. A listener
                // left from an earlier bind stays on a reused view, and its own null check keeps
                // it quiet once itemClickListener is cleared.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> {
                        int adapterPosition = holder.getAdapterPosition();
                        if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(getRealPosition(adapterPosition));
                        }
                    });
                }
                // position is the adapter position, header row included.
                onBindItemHolder(holder, position);
                break;
        }
    }

    private static boolean isExtraRow(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_LOAD_MORE || viewType == TYPE_EMPTY;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so each extra row's layout params are marked
        // full-span as the row attaches.
        if (isExtraRow(type) && usesStaggeredLayout() && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        if (type == TYPE_FOOTER || type == TYPE_LOAD_MORE) {
            onFooterAttached(holder);
        } else {
            onViewAttached(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        onViewDetached(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!isExtraRow(holder.getItemViewType())) {
            onItemViewRecycled(holder);
        }
    }

    /** In a grid the extra rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager that is already set when the adapter attaches gets the lookup;
        // one set later keeps its own.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Extra rows take every span, and item rows keep the answer of the lookup that
                    // was there before, or 1. Example: with a span count of 3, header and footer
                    // take 3 spans and each item takes 1.
                    if (isExtraRow(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return previous != null ? previous.getSpanSize(position) : 1;
                }
            });
        }
    }
}
