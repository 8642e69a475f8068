/*
 * Reports a long press on a list draft item to onItemLongClick. It returns true to consume the
 * event when a listener is set, and false, leaving the press unhandled, when the listener is null.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

/**
 * 长按 item
 */
final class DraftListItemLongClickListener implements View.OnLongClickListener {
    final DraftListItemView itemView;
    final DraftItemActionListener listener;
    final ProjectEntity item;

    DraftListItemLongClickListener(DraftListItemView itemView, DraftItemActionListener listener, ProjectEntity item) {
        this.itemView = itemView;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onItemLongClick(item);
            return true;
        }
        return false;
    }
}
