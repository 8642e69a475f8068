/*
 * Handles a tap on a grid draft item. With no listener it does nothing. In delete mode it flips
 * the item's delete flag icon and reports the new selected state; otherwise it opens the item
 * through onItemClick.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

/**
 * 点击草稿 item
 */
final class DraftGridItemClickListener implements View.OnClickListener {
    final DraftGridItemView itemView;
    final DraftItemActionListener listener;
    final ProjectEntity item;

    DraftGridItemClickListener(DraftGridItemView itemView, DraftItemActionListener listener, ProjectEntity item) {
        this.itemView = itemView;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (listener.isDeleteMode()) {
            // The icon's selected state is the selection itself, so the value read after the
            // toggle is the one reported.
            itemView.deleteFlagIcon.setSelected(!itemView.deleteFlagIcon.isSelected());
            listener.onItemSelected(item, itemView.deleteFlagIcon.isSelected());
        } else {
            listener.onItemClick(item);
        }
    }
}
