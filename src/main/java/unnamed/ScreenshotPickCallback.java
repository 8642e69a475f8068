/*
 * Keeps the feedback presenter for a PickedFileUploadCallback and declares no methods.
 */
package unnamed;

public final class ScreenshotPickCallback implements PickedFileUploadCallback {
    final FeedbackPresenter presenter;

    public ScreenshotPickCallback(FeedbackPresenter feedbackPresenter) {
        this.presenter = feedbackPresenter;
    }
}
