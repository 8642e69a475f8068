package unnamed;

import com.google.gson.JsonObject;
import android.app.Activity;

import com.google.gson.Gson;
import com.selvanex.teldedex.component.feedback.data.model.FBConfigModel;
import com.selvanex.teldedex.component.feedback.data.model.FBDetailModel;
import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The feedback server calls of the report screens (FeedbackApi, on service "s"): each runs off the main thread,
 * is tied to the activity and hands its result to the callback on the main thread.
 */
public final class FeedbackApiClient {
    private static FeedbackApi api() {
        return ApiServiceFactory.create(FeedbackApi.class, AppConfig2.getInstance().get("s"));
    }

    private static <T> void request(Activity activity, Flowable<T> flowable, ResultCallback<T> callback) {
        FlowableRequest.RequestBuilder<T> builder = FlowableRequest.RequestBuilder.create(flowable, callback);
        builder.activity = activity;
        builder.execute();
    }

    /** The form settings (issue types, contact fields) for the country and language in params. */
    public static void loadConfig(Activity activity, Map<String, Object> params, ResultCallback<FBConfigModel> callback) {
        request(activity, api().fetchConfig(params), callback);
    }

    /** One page of the user's reports. */
    public static void fetchUserHistory(Activity activity, Map<String, Object> params, ResultCallback<FBUserHistoryModel> callback) {
        request(activity, api().fetchUserHistory(params), callback);
    }

    /** One page of the conversation about a report. */
    public static void fetchIssueDetail(Activity activity, Map<String, Object> params, ResultCallback<FBDetailModel> callback) {
        request(activity, api().fetchChatLog(params), callback);
    }

    /** Sends a new report. */
    @SuppressWarnings("unchecked")
    public static void submitIssue(Activity activity, FeedbackDraft draft, ResultCallback<JsonObject> callback) {
        Gson gson = new Gson();
        Map<String, Object> params = gson.fromJson(gson.toJson(draft), HashMap.class);
        request(activity, api().submitIssue(params), callback);
    }

    /** Sends the user's reply to a report. */
    public static void replyIssue(Activity activity, Map<String, Object> params, ResultCallback<JsonObject> callback) {
        request(activity, api().replyIssue(params), callback);
    }
}
