/*
 * Applies the fetched feedback config to FeedbackPresenter and its view.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;

public final class FeedbackConfigCallback extends ResultCallback {
    final FeedbackPresenter presenter;

    public FeedbackConfigCallback(FeedbackPresenter feedbackPresenter) {
        this.presenter = feedbackPresenter;
    }

    public final void onSuccess(Object obj) {
        String str = null;
        FBConfigModel fBConfigModel = (FBConfigModel) obj;
        if (fBConfigModel != null) {
            // Stores the issue types on the presenter, so the lookup below and later selections
            // use this list.
            this.presenter.issueTypes = fBConfigModel.getIssueTypeList();
            ((FeedbackConfigView) this.presenter.view).showContactList(fBConfigModel.getContactInfoList());
            if (this.presenter.issueTypes != null && this.presenter.issueTypes.size() != 0) {
                for (FBConfigModel.IssueTypeBean issueTypeBean : this.presenter.issueTypes) {
                    // Finds the title of the entry whose id equals selectedIssueTypeId, skipping
                    // null entries. The first match wins.
                    if (!(issueTypeBean == null || this.presenter.selectedIssueTypeId != issueTypeBean.getId())) {
                        str = issueTypeBean.getTitle();
                        break;
                    }
                }
            }
            // A zero id, or a missing or empty title, shows nothing. Id 3 with an entry {3,
            // "Crash"} passes "Crash" to showError.
            if (this.presenter.selectedIssueTypeId != 0 && !TextUtils.isEmpty(str)) {
                ((FeedbackConfigView) this.presenter.view).showError(str);
            }
        }
    }

    /**
     * A failed fetch still calls showContactList, passing null.
     */
    public final void onFailure(String str) {
        super.onFailure(str);
        ((FeedbackConfigView) this.presenter.view).showContactList(null);
    }
}
