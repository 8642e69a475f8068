package unnamed;

/**
 * Holds a disposable set; this class never disposes it itself.
 */
public class DisposableFragment extends BaseFragment {
   protected final CompositeDisposable2 disposables = new CompositeDisposable2();
}
