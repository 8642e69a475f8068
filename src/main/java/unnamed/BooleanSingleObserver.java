package unnamed;

/**
 * Subscriptions are added to the view model's disposables. An error reports the delete status as
 * FALSE, the same as a failed result.
 */
public final class BooleanSingleObserver implements ResponseObserver {
   final DraftViewModel viewModel;

   public BooleanSingleObserver(DraftViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final void onSubscribe(Disposable2 d) {
      sda.d(d, "d");
      DraftViewModel.getDisposables(this.viewModel).add(d);
   }

   @Override
   public final void onSuccess(Object o) {
      boolean t = (Boolean) o;
      DraftViewModel.getDeleteStatus(this.viewModel).setValue(Boolean.valueOf(t));
   }

   @Override
   public final void onError(Throwable e) {
      sda.d(e, "e");
      DraftViewModel.getDeleteStatus(this.viewModel).setValue(Boolean.FALSE);
   }
}
