/*
 * Completable observer whose callbacks all do nothing, so subscribing with it runs a Completable
 * without reacting to its subscription, completion or errors.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class DraftLoadingObserver implements CompletableObserver {
   final DraftLoadingView view;

   @Override
   public final void onComplete() {
   }

   @Override
   public final void onError(Throwable error) {
   }

   @Override
   public final void onSubscribe(Disposable disposable) {
   }

   public DraftLoadingObserver(DraftLoadingView view) {
      this.view = view;
   }
}
