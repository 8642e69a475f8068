/*
 * Closes the slide editor when its project load fails: the error message is logged, the loading
 * dialog dismissed, the presenter released and the hosting activity finished.
 */
package unnamed;

import android.app.Activity;

import io.reactivex.functions.Consumer;

/** The slideshow project could not be loaded: the editor closes. */
public final class ProjectLoadErrorConsumer implements Consumer<Throwable> {
    private final SlideEditorPresenter presenter;
    private final Activity activity;

    public ProjectLoadErrorConsumer(SlideEditorPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        DebugLogger.log("xyz SlideEditController : load failed " + error.getMessage());
        LoadingDialogHelper.dismiss();
        presenter.release();
        activity.finish();
    }
}
