/*
 * Consumes the Boolean result of a delete. True publishes the deleted id list and false clears the
 * editor intent; in both cases a studio action event is posted to the default EventBus.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.StudioActionEvent;

import java.util.List;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class DeleteResultConsumer<T> implements Consumer {
   final DraftViewModel viewModel;
   final List ids;

   public DeleteResultConsumer(DraftViewModel viewModel, List ids) {
      this.viewModel = viewModel;
      this.ids = ids;
   }

   @Override
   public final void accept(Object o) {
      Boolean result = (Boolean) o;
      ObservableLiveData target;
      Object value;
      // A null result fails this check before any value is set or any event is posted.
      Intrinsics.checkNotNullExpressionValue(result, "result");
      if (result) {
         target = DraftViewModel.getDeletedIds(this.viewModel);
         value = this.ids;
      } else {
         target = DraftViewModel.getEditorIntent(this.viewModel);
         value = null;
      }

      target.setValue(value);
      EventBus.getDefault().post(new StudioActionEvent(0));
   }
}
