/*
 * Handles a tap on a list draft item. A tap that ClickThrottle.isFastClick(500) reports is dropped
 * first. After that, a null listener ends the call, delete mode flips the delete flag icon and
 * reports its new state, and otherwise onItemClick opens the item.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

/**
 * 点击草稿 item
 */
final class DraftListItemClickListener implements View.OnClickListener {
    final DraftListItemView itemView;
    final DraftItemActionListener listener;
    final ProjectEntity item;

    DraftListItemClickListener(DraftListItemView itemView, DraftItemActionListener listener, ProjectEntity item) {
        this.itemView = itemView;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (listener.isDeleteMode()) {
            itemView.deleteFlagIcon.setSelected(!itemView.deleteFlagIcon.isSelected());
            listener.onItemSelected(item, itemView.deleteFlagIcon.isSelected());
        } else {
            listener.onItemClick(item);
        }
    }
}
