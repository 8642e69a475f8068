package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

final class SelectItemClickListener implements View.OnClickListener {
   private final DraftAdapter holder;
   private final int position;
   private final ProjectEntity item;

   @Override
   public final void onClick(View view) {
      // Clicks within 500 ms of the previous one are dropped entirely, in both modes.
      if (!ClickThrottle.isFastClick(500)) {
         // In select mode (the read-only multi-edit grid) a click toggles this adapter position in
         // selectedItems and reports the change instead of opening the item.
         if (holder.readOnly) {
            // toggle the item in the selection
            if (holder.selectedItems.containsKey(position)) {
               holder.selectedItems.remove(Integer.valueOf(position));
            } else {
               holder.selectedItems.put(position, item);
            }
            DraftActionListener listener = holder.listener;
            if (listener != null) {
               listener.onItemClick(item);
               return;
            }
         } else {
            DraftActionListener listener = holder.listener;
            if (listener != null) {
               listener.onItemDelete(item);
            }
         }
      }
   }

   public SelectItemClickListener(DraftAdapter holder, int position, ProjectEntity item) {
      this.holder = holder;
      this.position = position;
      this.item = item;
   }
}
