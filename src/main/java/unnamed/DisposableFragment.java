/*
 * Base fragment giving subclasses a CompositeDisposable; nothing in this class disposes it.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableFragment extends BaseFragment {
   protected final CompositeDisposable disposables = new CompositeDisposable();
}
