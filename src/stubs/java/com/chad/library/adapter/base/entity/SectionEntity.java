// Replacement for BaseRecyclerViewAdapterHelper 2.x SectionEntity: a list entry that is either a section header (with its title) or an item.

package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String title;

    public SectionEntity(boolean isHeader, String title) {
        this.isHeader = isHeader;
        this.title = title;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.title = null;
        this.t = t;
    }
}
