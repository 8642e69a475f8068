package com.selvanex.teldedex.template.widget.tree;

import android.graphics.Bitmap;

import com.selvanex.teldedex.template.widget.tree.adapter.ChildHolder;
import com.selvanex.teldedex.template.widget.tree.adapter.GroupHolder;

/**
 * Listener interface for template tree item interactions.
 */
public interface TreeItemListener {
    /**
     * Called when a child template item is clicked.
     *
     * @param childHolder ChildHolder for the clicked item
     */
    void onChildClick(ChildHolder childHolder);

    /**
     * Called when a group header is clicked.
     *
     * @param groupHolder GroupHolder for the clicked group
     */
    void onGroupClick(GroupHolder groupHolder);

    /**
     * Called when the store entry button is clicked.
     */
    void onStoreEntryClick();

    /**
     * Called when a group is long-pressed.
     *
     * @param groupHolder GroupHolder for the long-pressed group
     */
    void onGroupLongClick(GroupHolder groupHolder);

    /**
     * Called when a group download is requested.
     *
     * @param groupHolder GroupHolder for the group to download
     */
    void onGroupDownloadRequested(GroupHolder groupHolder);

    /**
     * Called when a group is expanded.
     *
     * @param groupHolder GroupHolder for the expanded group
     */
    void onGroupExpanded(GroupHolder groupHolder);

    /**
     * Gets a thumbnail bitmap for a template.
     *
     * @param templateId Template ID
     * @return Bitmap thumbnail
     */
    Bitmap getThumbnail(long templateId);
}
