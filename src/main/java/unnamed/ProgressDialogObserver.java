/*
 * Observer for an export-task stream. On each item it creates a progress dialog, stores it in the
 * presenter, attaches a ProcessDialogKeyListener that asks before cancelling, sets the hint and
 * shows it. Errors are only printed.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ProgressDialogObserver implements Observer {
    final ExportProgressPresenter presenter;
    final FragmentActivity activity;
    final String hint;

    public ProgressDialogObserver(ExportProgressPresenter exportPresenter, FragmentActivity mVPBaseStoryboardActivity, String str) {
        this.presenter = exportPresenter;
        this.activity = mVPBaseStoryboardActivity;
        this.hint = str;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
    }

    @Override
    public final void onNext(Object obj) {
        // The presenter keeps the dialog so its progress and finish callbacks can update and
        // dismiss it.
        presenter.progressDialog = new ProgressDialogFragment();
        presenter.progressDialog.keyListener = new ProcessDialogKeyListener(this, activity);
        presenter.progressDialog.hint = hint;
        presenter.progressDialog.show(activity.getSupportFragmentManager(), "ExportProcessDialog");
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
