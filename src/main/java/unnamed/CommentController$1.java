package unnamed;

public final class CommentController$1 implements RequestCallback {

    final CommentController controller;

    public CommentController$1(CommentController controller) {
        this.controller = controller;
    }

    /**
     * The request result is ignored, and success and failure are treated alike.
     */
    @Override
    public final void onRequestResult(boolean success, Object result) {

    }


}
