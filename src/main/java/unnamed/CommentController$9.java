package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class CommentController$9 implements SingleObserver {

    final CommentController controller;

    final BadgeView badgeView;


    public CommentController$9(CommentController controller, BadgeView badgeView) {
        this.controller = controller;
        this.badgeView = badgeView;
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
        // This uses the same handlers as CommentController$7, except the stack trace is printed
        // before the error is parsed.
        e.printStackTrace();
        CommentController.handleSendError(controller, e, badgeView);
    }
}
