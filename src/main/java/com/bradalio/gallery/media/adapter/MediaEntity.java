/*
 * Wraps one list entry as a payload of any type, an optional title, and a fixed view type that the
 * multi-item adapter reads through getItemType to choose a layout.
 */
package com.bradalio.gallery.media.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MediaEntity<T> implements MultiItemEntity {
    private String title;
    private T data;

    private final int itemType;

    public MediaEntity(T data, int type, String title) {
        this.data = data;
        this.itemType = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
