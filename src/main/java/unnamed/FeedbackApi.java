/*
 * Retrofit interface for the feedback service. Each method POSTs its map to the relative path in
 * its annotation, resolved against the base URL of the Retrofit instance that creates it. Calls
 * return cold Flowables, so a request is sent only when something subscribes.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;
import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel;
import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;
import io.reactivex.Flowable;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Feedback service calls, one per annotation name. Each posts its parameters as the JSON body.
 */
public interface FeedbackApi {

    /**
     * The config, history and chat-log replies are parsed into their model classes.
     */
    @POST(value = "beforeReport")
    Flowable<FBConfigModel> fetchConfig(@Body Map<String, Object> params);

    @POST(value = "getIssueReport")
    Flowable<FBUserHistoryModel> fetchUserHistory(@Body Map<String, Object> params);

    @POST(value = "getIssueReportChatLog")
    Flowable<FBDetailModel> fetchChatLog(@Body Map<String, Object> params);

    /**
     * Submitting and replying return untyped JSON, so callers read any result fields themselves.
     */
    @POST(value = "reportIssue")
    Flowable<JsonObject> submitIssue(@Body Map<String, Object> params);

    @POST(value = "replyIssueReport")
    Flowable<JsonObject> replyIssue(@Body Map<String, Object> params);
}
