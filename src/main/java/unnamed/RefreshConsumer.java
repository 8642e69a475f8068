/*
 * The last step of scheduleParse, run on the main thread: clears coverPending and then calls
 * refreshView, in that order, since refreshView does nothing while coverPending is set.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class RefreshConsumer implements Consumer {
    private final AlbumTemplatePresenter presenter;

    public RefreshConsumer(AlbumTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object item) {
        presenter.coverPending = false;
        presenter.refreshView();
    }
}
