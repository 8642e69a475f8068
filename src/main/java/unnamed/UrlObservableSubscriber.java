package unnamed;

/**
 * Starts the upload when subscribed.
 */
final class UrlObservableSubscriber<T> implements rrj<T> {
    final FeedbackActions feedbackActions;
    final String filePath;
    final String fileName;

    UrlObservableSubscriber(FeedbackActions feedbackActions, String filePath, String fileName) {
        this.feedbackActions = feedbackActions;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public final void subscribe(rri<String> emitter) {
        sda.c(emitter, "it");
        FeedbackActions actions = this.feedbackActions;
        // With no FeedbackActions set, nothing is submitted and the emitter is never signalled, so
        // subscribers wait indefinitely.
        if (actions != null) {
            actions.submitFeedback(this.filePath, this.fileName, (FeedbackCallback) new UrlCallback(emitter));
        }
    }
}
