/*
 * Forwards a ClickBinder action on a grid draft item to onItemDelete. onAction casts its argument
 * to View, so the binder must pass the clicked view. EditorViewAnimations.debounceClick runs on
 * that view before the listener is told, and a null listener is skipped.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

final class DraftGridItemDeleteListener implements ClickBinder.ClickListener {
    final DraftGridItemView itemView;
    final DraftItemActionListener listener;
    final ProjectEntity item;

    DraftGridItemDeleteListener(DraftGridItemView itemView, DraftItemActionListener listener, ProjectEntity item) {
        this.itemView = itemView;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onAction(Object o) {
        onClick((View) o);
    }

    public void onClick(View view) {
        EditorViewAnimations.debounceClick(view);
        if (listener != null) {
            listener.onItemDelete(item);
        }
    }
}
