package unnamed;

import io.reactivex.functions.Consumer;

/** The slideshow project is loaded (or not): the editor shows it. */
public final class ProjectLoadConsumer implements Consumer<Boolean> {
    private final SlideEditorPresenter presenter;

    public ProjectLoadConsumer(SlideEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean loaded) {
        presenter.onProjectLoaded(loaded);
    }
}
