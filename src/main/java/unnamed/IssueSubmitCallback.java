/*
 * After a successful submission, appends the submitted text as a new report to the history list
 * kept in the feedback_issue_item file, then shows the content view.
 */
package unnamed;

import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;

import java.util.ArrayList;
import java.util.List;

public final class IssueSubmitCallback extends ResultCallback {
    final FeedbackPresenter presenter;
    final String issueContent;

    public IssueSubmitCallback(FeedbackPresenter feedbackPresenter, String str) {
        this.presenter = feedbackPresenter;
        this.issueContent = str;
    }

    public final void onSuccess(Object obj) {
        try {
            List list = (List) ObjectFileStore.readObjectFromFile(((FeedbackConfigView) this.presenter.view).getHostContext(), "feedback_issue_item");
            // An absent or unreadable file starts a new empty list.
            if (list == null) {
                list = new ArrayList();
            }
            FBUserHistoryModel.ReportBean reportBean = new FBUserHistoryModel.ReportBean();
            reportBean.setContent(this.issueContent);
            // Stamped with the local time of success and marked as not new.
            reportBean.setGmtModified(System.currentTimeMillis());
            reportBean.setIsNew(0);
            list.add(reportBean);
            // The whole list is rewritten. UserHistoryPresenter also overwrites this same file on
            // each page it loads.
            ObjectFileStore.writeObjectToFile(((FeedbackConfigView) this.presenter.view).getHostContext(),
                    "feedback_issue_item", list);
        } catch (Exception e) {
            // A storage failure is only printed and does not stop showContent.
            e.printStackTrace();
        }
        ((FeedbackConfigView) this.presenter.view).showContent();
    }

    public final void onFailure(String str) {
    }
}
