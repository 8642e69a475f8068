/*
 * Takes the Boolean outcome of a Single and writes it to the view model's delete status. A failed
 * Single stores false instead. The subscription handle is kept in the view model's shared
 * disposables.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanSingleObserver implements SingleObserver {
   final DraftViewModel viewModel;

   public BooleanSingleObserver(DraftViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onSubscribe(Disposable d) {
      Intrinsics.checkNotNullParameter(d, "d");
      // Adding the handle to the shared CompositeDisposable means disposing that composite also
      // cancels this Single.
      DraftViewModel.getDisposables(this.viewModel).add(d);
   }

   @Override
   public final void onSuccess(Object o) {
      boolean t = (Boolean) o;
      DraftViewModel.getDeleteStatus(this.viewModel).setValue(Boolean.valueOf(t));
   }

   @Override
   public final void onError(Throwable e) {
      Intrinsics.checkNotNullParameter(e, "e");
      DraftViewModel.getDeleteStatus(this.viewModel).setValue(Boolean.FALSE);
   }
}
