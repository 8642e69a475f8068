/*
 * Stores the picked issue type id on the presenter and passes its title to the view's showError.
 */
package unnamed;

public final class IssueTypeSelectListener implements IssueTypeDialog.OnIssueTypeSelectedListener {
    final FeedbackPresenter presenter;

    public IssueTypeSelectListener(FeedbackPresenter feedbackPresenter) {
        this.presenter = feedbackPresenter;
    }

    public final void onIssueTypeSelected(int i, String str) {
        this.presenter.selectedIssueTypeId = i;
        ((FeedbackConfigView) this.presenter.view).showError(str);
    }
}
