/*
 * Declares what a feedback host provides: file items, opening a link, starting the feedback flow
 * and submitting a project with a callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface FeedbackActions {
    List<FileInfo> getItems();

    void openLink(Activity activity, String url);

    void startFeedback(Context context);

    void submitFeedback(String projectPath, String projectID, FeedbackCallback feedbackCallback);
}
