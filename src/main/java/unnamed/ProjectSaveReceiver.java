/*
 * Waits for the slideshow save-finish broadcast. It then has the slide editor load the saved
 * project with auto play on, and delivers the result on the main thread to the load and load-error
 * consumers.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** Save broadcasts of a new slideshow project: once it is saved the editor loads it. */
public final class ProjectSaveReceiver extends BroadcastReceiver {
    private final SlideEditorPresenter presenter;

    public ProjectSaveReceiver(SlideEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (!"slideshow.intent.action.prj.save.finish".equals(intent.getAction())) {
            return;
        }
        // The flag is set before the load is subscribed, so it is already in place when the result
        // arrives.
        presenter.autoPlay = true;
        // The subscription is kept on the presenter as its load disposable.
        presenter.loadDisposable = presenter.loadProject(false, 0L).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectLoadConsumer(presenter), new ProjectLoadErrorConsumer(presenter, presenter.activity));
    }
}
