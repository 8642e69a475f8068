/*
 * Pairs a main-dispatcher coroutine scope with a CompositeDisposable, so one owner holds both its
 * coroutines and its Rx subscriptions.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

public final class StateHolder {
   public final kotlinx.coroutines.CoroutineScope state = kotlinx.coroutines.CoroutineScopeKt.MainScope();
   public final CompositeDisposable disposables = new CompositeDisposable();
}
