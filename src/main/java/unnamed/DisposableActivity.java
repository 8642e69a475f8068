/*
 * Base activity that disposes every subscription added to disposables once the activity is
 * destroyed.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableActivity extends BaseAct {
   protected final CompositeDisposable disposables = new CompositeDisposable();

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.disposables.dispose();
   }
}
