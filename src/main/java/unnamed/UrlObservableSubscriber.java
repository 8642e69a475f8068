/*
 * Starts one upload each time the Observable is subscribed, passing submitFeedback the file path,
 * the remote file name and a UrlCallback bound to the emitter. If the FeedbackActions given at
 * construction is null, no upload starts and the Observable neither emits nor ends.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

final class UrlObservableSubscriber implements ObservableOnSubscribe<String> {
    final FeedbackActions feedbackActions;
    final String filePath;
    final String fileName;

    UrlObservableSubscriber(FeedbackActions feedbackActions, String filePath, String fileName) {
        this.feedbackActions = feedbackActions;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        FeedbackActions actions = this.feedbackActions;
        if (actions != null) {
            actions.submitFeedback(this.filePath, this.fileName, (FeedbackCallback) new UrlCallback(emitter));
        }
    }
}
