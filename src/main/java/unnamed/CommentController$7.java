package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class CommentController$7 implements SingleObserver {

    final CommentController controller;

    final BadgeView badgeView;

    /**
     * This routes to the shared send handlers. Success resets the send state, and an error goes
     * through the same error-code parsing as the other send path.
     */
    public CommentController$7(CommentController controller, BadgeView badgeView) {
        this.controller = controller;
        this.badgeView =badgeView;
    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }

    @Override
    public final void onSuccess(Object response) {
        CommentController.handleSendSuccess(controller, badgeView);
        controller.listCallback.onRequestResult(true, (java.util.List<com.selvanex.teldedex.community.comment.model.CommentItemInfoModel>) response);
    }

    @Override
    public final void onError(Throwable e) {
        CommentController.handleSendError(controller, e, badgeView);
    }
}
