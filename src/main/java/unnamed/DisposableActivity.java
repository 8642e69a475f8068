package unnamed;

public class DisposableActivity extends BaseAct {
   protected final CompositeDisposable2 disposables = new CompositeDisposable2();

   /**
    * Runs after super.onDestroy; every subscription added to disposables ends with the activity.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      this.disposables.dispose();
   }
}
