/*
 * Loads the user's feedback history, 50 reports per page, into reportList and shows the list after
 * each success. Page 1 replaces the list with the response's list, while later pages append. Every
 * success overwrites the feedback_issue_item file, which IssueSubmitCallback also appends to. The
 * loading flag guards refresh against overlapping requests.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UserHistoryPresenter extends BasePresenter<FeedbackHistoryView> {
    public Activity activity;
    List<FBUserHistoryModel.ReportBean> reportList = new ArrayList();
    public boolean isLastPage;
    public boolean loading;
    public int nextPage;

    public final void detachView() {
        super.detachView();
    }

    public final void loadHistoryPage(final int i) {
        // Cleared in both callbacks. loadHistoryPage itself does not check the flag; only refresh
        // does.
        this.loading = true;
        HashMap hashMap = new HashMap();
        hashMap.put("pageSize", Integer.valueOf(50));
        hashMap.put("pageNum", Integer.valueOf(i));
        // Uses the activity field rather than the view's host context, so activity must be set
        // before loading.
        FeedbackApiClient.fetchUserHistory(this.activity, hashMap, new ResultCallback() {
            public final void onFailure(String str) {
                super.onFailure(str);
                UserHistoryPresenter.this.loading = false;
            }

            public final void onSuccess(Object obj) {
                FBUserHistoryModel fBUserHistoryModel = (FBUserHistoryModel) obj;
                UserHistoryPresenter.this.loading = false;
                if (fBUserHistoryModel != null) {
                    boolean z = true;
                    if (fBUserHistoryModel.getIsEnd() != 1) {
                        z = false;
                    }
                    UserHistoryPresenter.this.isLastPage = z;
                    // Page 1 takes the response's list object itself, so later appends and
                    // refresh's clear act on that object.
                    if (i == 1) {
                        UserHistoryPresenter.this.reportList = fBUserHistoryModel.getReport();
                    } else if (fBUserHistoryModel.getReport()
                            .size() > 0) {
                        UserHistoryPresenter.this.reportList.addAll(fBUserHistoryModel.getReport());
                    }
                    ((FeedbackHistoryView) UserHistoryPresenter.this.view)
                            .showReportList(UserHistoryPresenter.this.reportList);
                    // Saves everything loaded so far, for example pages 1 and 2 after two loads,
                    // over the previous file.
                    ObjectFileStore.writeObjectToFile(UserHistoryPresenter.this.activity, "feedback_issue_item",
                            UserHistoryPresenter.this.reportList);
                    UserHistoryPresenter.this.nextPage = i + 1;
                }
            }
        });
    }

    public final void attachView(FeedbackHistoryView feedbackHistoryView) {
        super.attachView(feedbackHistoryView);
    }

    public final void refresh() {
        if (!this.loading) {
            this.reportList.clear();
            loadHistoryPage(1);
        }
    }
}
