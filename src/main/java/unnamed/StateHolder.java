package unnamed;

/**
 * Pairs a coroutine scope with a disposable set; nothing here cancels or disposes them.
 */
public final class StateHolder {
   public final CoroutineScope state = CoroutineScopes.create();
   public final CompositeDisposable2 disposables = new CompositeDisposable2();
}
