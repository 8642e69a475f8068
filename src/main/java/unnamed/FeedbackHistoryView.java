/*
 * Callbacks for a feedback history screen: it supplies its host Context and receives the report
 * list or a submit-success notice.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;

import java.util.List;

public interface FeedbackHistoryView extends BaseView{
    Context getHostContext();

    void showReportList(List<FBUserHistoryModel.ReportBean> list);

    void showSubmitSuccess();
}
