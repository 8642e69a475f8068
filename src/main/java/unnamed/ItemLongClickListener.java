/*
 * Long-press handler for a draft cell: when the view's tag, which must be an Integer, is zero or
 * more and the adapter has a listener, it reports this item and consumes the event; otherwise it
 * returns false.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

final class ItemLongClickListener implements View.OnLongClickListener {
   private final DraftAdapter holder;
   private final ProjectEntity item;

   @Override
   public final boolean onLongClick(View view) {
      if (((Integer) view.getTag()).intValue() >= 0) {
         DraftActionListener listener = holder.listener;
         if (listener != null) {
            listener.onItemLongClick(item);
            return true;
         }
      }
      return false;
   }

   public ItemLongClickListener(DraftAdapter holder, ProjectEntity item) {
      this.holder = holder;
      this.item = item;
   }
}
