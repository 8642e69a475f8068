// Replacement for BaseRecyclerViewAdapterHelper 2.x BaseSectionQuickAdapter: header entries use the section layout and convertHead, the rest the item layout and convert.

package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * View type given to header entries, while ordinary entries get 0; onCreateDefViewHolder and
     * onBindViewHolder both test for this value to choose the header path.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        // The position indexes mData directly, so it is a data index, not an adapter position that
        // counts header rows.
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Adds the section header type to whatever types the base class already treats as fixed.
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            // Header entries are inflated from mSectionHeadResId instead of the item layout passed
            // to the constructor.
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Header layout rows are subtracted to turn the adapter position into a data index.
            // For example, with one header layout, adapter position 3 binds getItem(2). Header
            // entries skip super.onBindViewHolder, so convert is never called for them.
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
