/*
 * ViewModel base giving subclasses a shared CompositeDisposable for their subscriptions.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    final CompositeDisposable disposables = new CompositeDisposable();
}
