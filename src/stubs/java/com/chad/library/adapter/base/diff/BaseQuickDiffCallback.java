// Replacement for BaseRecyclerViewAdapterHelper 2.x BaseQuickDiffCallback: compares the adapter's list with a new list for DiffUtil.

package com.chad.library.adapter.base.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickDiffCallback<T> extends DiffUtil.Callback {
    /**
     * A null list becomes an empty one, so getNewListSize returns 0 instead of failing.
     */
    private final List<T> newList;
    /**
     * setOldList must be called before DiffUtil uses this callback, because every size and compare
     * method reads this field.
     */
    private List<T> oldList;

    public BaseQuickDiffCallback(List<T> newList) {
        this.newList = newList == null ? new ArrayList<T>() : newList;
    }

    public List<T> getNewList() {
        return newList;
    }

    public void setOldList(List<T> oldList) {
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Maps both positions to elements and hands them to the typed abstract method. The compare
        // methods below follow the same pattern.
        return areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    /**
     * Should report whether two elements are the same item. DiffUtil only calls areContentsTheSame
     * for pairs that pass this test.
     */
    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);
}
