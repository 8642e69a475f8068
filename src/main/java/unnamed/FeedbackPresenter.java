/*
 * Holds the feedback form's state: issue types from the config fetch, the selected type id, and
 * screenshots with their paths.
 */
package unnamed;

import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;
import com.selvanex.teldedex.component.feedback.model.FBScreenshot;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackPresenter extends BasePresenter<FeedbackConfigView> {
    public IssueTypeDialog issueTypeDialog;
    public List<FBConfigModel.IssueTypeBean> issueTypes;
    public List<FBScreenshot> screenshots = new ArrayList<>();
    public List<String> screenshotPaths = new ArrayList<>();
    public UploadConfigParser uploadHelper;
    /**
     * 0 means no type has been chosen, and FeedbackConfigCallback then shows no title.
     */
    public int selectedIssueTypeId;

    public final void showScreenshots() {
        ((FeedbackConfigView) this.view).showScreenshots(this.screenshots);
    }

    public final void detachView() {
        // Dismisses a showing issue-type dialog and calls FeedbackHelper.release before the view
        // reference is dropped.
        IssueTypeDialog dialog = this.issueTypeDialog;
        if (dialog != null && dialog.isShowing()) {
            this.issueTypeDialog.dismiss();
        }
        FeedbackHelper.release();
        super.detachView();
    }

    public final void attachView(FeedbackConfigView feedbackConfigView) {
        super.attachView(feedbackConfigView);
    }
}
