// Replacement for BaseRecyclerViewAdapterHelper 2.x AbstractExpandableItem: keeps the expanded flag and the sub item list.

package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    /**
     * Holds the expanded state and starts collapsed.
     */
    protected boolean mExpandable = false;
    /**
     * Null until the first addSubItem. getSubItems returns it as is, so callers can receive null.
     */
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    public T getSubItem(int position) {
        // Returns null for a null or empty list and for a position past the end; for example, with
        // 2 sub items, position 2 gives null.
        if (hasSubItem() && position < mSubItems.size()) {
            return mSubItems.get(position);
        }
        return null;
    }

    public void addSubItem(T subItem) {
        // The list is created lazily on the first addition.
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
