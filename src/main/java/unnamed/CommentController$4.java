package unnamed;

final class CommentController$4 implements ResponseObserver {

    final CommentController controller;

    CommentController$4(CommentController controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onSubscribe(SubscriptionHandle handle) {

    }

    /**
     * The merged list from the map step is discarded, and errors are only printed.
     */
    @Override
    public final void onSuccess(Object response) {

    }
}
