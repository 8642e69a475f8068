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
      if (!ClickGuard.isFastClick(500)) {
         // In select mode a click toggles this adapter position in selectedMap and reports the
         // change instead of opening the item.
         if (holder.selectMode) {
            // toggle the item in the selection
            if (holder.selectedMap.containsKey(position)) {
               holder.selectedMap.remove(Integer.valueOf(position));
            } else {
               holder.selectedMap.put(position, item);
            }
            DraftItemListener listener = holder.listener;
            if (listener != null) {
               listener.onSelectChanged(item);
               return;
            }
         } else {
            DraftItemListener listener = holder.listener;
            if (listener != null) {
               listener.onItemClick(item);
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
