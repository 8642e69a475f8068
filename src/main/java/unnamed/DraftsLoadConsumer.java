/*
 * Consumes a loaded draft list: it logs the size, publishes the list to the drafts field, and
 * refreshes the tips flag when the list is not empty.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.List;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class DraftsLoadConsumer<T> implements Consumer {
   final DraftViewModel viewModel;

   public DraftsLoadConsumer(DraftViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void accept(Object o) {
      List t = (List) o;
      // A null list is logged as null and still published before the null check below throws.
      StringBuilder message = (new StringBuilder("[loadDrafts] ")).append(t != null ? Integer.valueOf(t.size()) : null);
      Log.d("DraftViewModel", message.toString());
      DraftViewModel.getDrafts(this.viewModel).setValue(t);
      Intrinsics.checkNotNullExpressionValue(t, "t");
      // XOR with true negates, so this is true for a non-empty list. An empty list leaves showTips
      // unchanged.
      boolean hasDrafts = ((Collection)t).isEmpty() ^ true;
      if (hasDrafts) {
         this.viewModel.updateShowTips();
      }
   }
}
