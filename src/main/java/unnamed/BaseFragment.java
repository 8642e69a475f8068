package unnamed;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments: a disposable bag cleared with the fragment, a first-resume hook,
 * back-press handling and a result callback for fragments that finish a task for their host.
 */
public abstract class BaseFragment extends Fragment {
    /** Receives the outcome of a fragment's task, as an activity result code. */
    public interface ResultCallback {
        void onResult(int resultCode);
    }

    protected final CompositeDisposable disposables = new CompositeDisposable();
    public ResultCallback resultCallback;
    private boolean resumedOnce;

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            onFirstResume();
        }
    }

    /** Called once, on the fragment's first onResume. */
    public void onFirstResume() {
    }

    /** Lets the fragment consume a back press; true when it did. */
    public boolean onBackPressed() {
        return false;
    }

    /** Parameters handed over by the host after the fragment was created. */
    public void setFragmentParams(Object... params) {
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
