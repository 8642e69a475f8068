package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

final class ItemClickListener implements View.OnClickListener {
   private final DraftAdapter holder;
   private final ProjectEntity item;

   @Override
   public final void onClick(View view) {
      ((Integer) view.getTag()).intValue();
      // Passes the clicked view together with the item. Nothing happens when no listener is set.
      DraftItemListener listener = holder.listener;
      if (listener != null) {
         listener.onMoreClick(view, item);
      }
   }

   public ItemClickListener(DraftAdapter holder, ProjectEntity item) {
      this.holder = holder;
      this.item = item;
   }
}
