package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

final class CommentController$4 implements SingleObserver {

    final CommentController controller;

    CommentController$4(CommentController controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        controller.listCallback.onRequestResult(false, null);
    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }

    /**
     * The merged list from the map step goes to the list callback. An error reaches it as a
     * failure with no list.
     */
    @Override
    public final void onSuccess(Object response) {
        controller.listCallback.onRequestResult(true, (java.util.List<com.selvanex.teldedex.community.comment.model.CommentItemInfoModel>) response);

    }
}
