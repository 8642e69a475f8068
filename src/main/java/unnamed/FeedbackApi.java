package unnamed;

import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;
import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel;
import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;

/**
 * Feedback service calls, one per annotation name. None takes parameters.
 */
interface FeedbackApi {

    @ryi(a = "beforeReport")
    rqj<FBConfigModel> fetchConfig();

    @ryi(a = "getIssueReport")
    rqj<FBUserHistoryModel> fetchUserHistory();

    @ryi(a = "getIssueReportChatLog")
    rqj<FBDetailModel> fetchChatLog();

    @ryi(a = "reportIssue")
    rqj<JsonParams> submitIssue();

    @ryi(a = "replyIssueReport")
    rqj<JsonParams> replyIssue();
}
