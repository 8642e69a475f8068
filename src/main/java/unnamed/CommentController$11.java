package unnamed;

import io.reactivex.disposables.Disposable;

final class CommentController$11 implements ValueObserver {

    final CommentController controller;

    final BadgeView badgeView;

    CommentController$11(CommentController controller, BadgeView badgeView) {
        this.controller = controller;
        this.badgeView = badgeView;
    }

    @Override
    public final void onNext(Object value) {
        // Restores pendingText and selects all of it, e.g. "hello" selects 0 to 5. pendingText
        // must not be null.
        badgeView.setText(controller.pendingText);
        badgeView.setSelection(0, controller.pendingText.length());
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }
}
