package unnamed;

public final class ReplySentCallback extends ResultCallback {
    final FeedbackDetailPresenter presenter;
    final String content;

    public ReplySentCallback(FeedbackDetailPresenter feedbackDetailPresenter, String str) {
        this.presenter = feedbackDetailPresenter;
        this.content = str;
    }

    /**
     * The view is called only when the response's "isSuccess" value is 1. Any other value or a
     * null result is dropped. The sent content goes to showError.
     */
    public final void onSuccess(Object obj) {
        jyb result = (jyb) obj;
        if (result != null) {
            jxy isSuccess = result.b("isSuccess");
            if (isSuccess != null && isSuccess.f() == 1) {
                ((FeedbackDetailView) this.presenter.view).showError(this.content);
            }
        }
    }

    /**
     * Failures are handled only by the base class.
     */
    public final void onFailure(String str) {
        super.onFailure(str);
    }
}
