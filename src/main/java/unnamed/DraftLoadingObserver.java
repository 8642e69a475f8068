package unnamed;

/**
 * Every callback is empty, so nothing shown reacts to them.
 */
public final class DraftLoadingObserver implements riq {
   final DraftLoadingView view;

   @Override
   public final void a() {
   }

   @Override
   public final void a(Throwable error) {
   }

   @Override
   public final void a(rik disposable) {
   }

   public DraftLoadingObserver(DraftLoadingView view) {
      this.view = view;
   }
}
