/*
 * Wraps the feedback server's help-center and chat endpoints as RxJava Single calls. Each static
 * method looks up a Retrofit service for its path, builds the request body from that path and its
 * JSON parameters with RequestBodyBuilder, and returns the call's Single. Any exception while
 * building the body or the service becomes a failed Single, so callers handle every error in one
 * place, in the stream. Nothing is kept between calls.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.moblie.component.feedbackapi.model.FAQResult;
import com.selvanex.moblie.component.feedbackapi.model.HistoryLogResult;
import com.selvanex.moblie.component.feedbackapi.model.NewMessageStateResult;
import com.selvanex.moblie.component.feedbackapi.model.QuestionResult;

import com.google.gson.Gson;
import com.selvanex.moblie.component.feedbackapi.model.NewIssueRequest;

import org.json.JSONObject;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The help-center and support-chat calls of the feedback server. Each sends its JSON parameters
 * in the app's request envelope; a body that cannot be built comes back as an error.
 */
public final class FeedbackApiProxy {
    /**
     * Sole instance, since the constructor is private; every call shown here is static and does
     * not use it.
     */
    public static final FeedbackApiProxy INSTANCE = new FeedbackApiProxy();

    /**
     * Each path is used three times: as the Retrofit POST route, as the key for
     * ServiceFactory.create and as the first argument to RequestBodyBuilder.build, so changing one
     * constant moves all three together.
     */
    static final String FAQ_LIST = "api/rest/feedback/faq/list";
    static final String NEW_MESSAGE = "api/rest/feedback/message/new";
    static final String QUESTION_LIST = "api/rest/feedback/question/list";
    static final String FEEDBACK = "api/rest/feedback/chat/send";
    static final String UPDATE_ISSUE = "api/rest/feedback/issue/update";
    static final String HISTORY_LOG = "api/rest/feedback/chat/history";
    static final String NEW_ISSUE = "api/rest/feedback/issue/new";

    /**
     * Retrofit fills in these methods; every one posts a prebuilt body and emits one response or
     * an error.
     */
    interface Api {
        @POST(FAQ_LIST)
        Single<FAQResult> getFAQList(@Body RequestBody body);

        @POST(NEW_MESSAGE)
        Single<NewMessageStateResult> checkNewMessage(@Body RequestBody body);

        @POST(QUESTION_LIST)
        Single<QuestionResult> getQuestionList(@Body RequestBody body);

        @POST(FEEDBACK)
        Single<BaseResponse> feedback(@Body RequestBody body);

        @POST(UPDATE_ISSUE)
        Single<BaseResponse> updateIssue(@Body RequestBody body);

        @POST(HISTORY_LOG)
        Single<HistoryLogResult> getHistoryLog(@Body RequestBody body);

        @POST(NEW_ISSUE)
        Single<BaseResponse> newIssue(@Body RequestBody body);
    }

    private FeedbackApiProxy() {
    }

    /**
     * Asked once per call; whether the service is reused across calls is up to ServiceFactory.
     */
    private static Api api(String path) {
        return ServiceFactory.create(Api.class, path);
    }

    public static Single<FAQResult> getFAQList(JSONObject params) {
        // If building the body throws, no request is made and the caller gets Single.error with
        // that exception instead of a thrown one.
        try {
            return api(FAQ_LIST).getFAQList(RequestBodyBuilder.build(FAQ_LIST, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<NewMessageStateResult> checkNewMessage(JSONObject params) {
        try {
            return api(NEW_MESSAGE).checkNewMessage(RequestBodyBuilder.build(NEW_MESSAGE, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<QuestionResult> getQuestionList(JSONObject params) {
        try {
            return api(QUESTION_LIST).getQuestionList(RequestBodyBuilder.build(QUESTION_LIST, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /** Sends one chat message of the user (text, image or video) to support. */
    public static Single<BaseResponse> feedback(JSONObject params) {
        try {
            return api(FEEDBACK).feedback(RequestBodyBuilder.build(FEEDBACK, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /** Changes an issue (e.g. marks its replies read, rates the answer). */
    public static Single<BaseResponse> updateIssue(JSONObject params) {
        try {
            return api(UPDATE_ISSUE).updateIssue(RequestBodyBuilder.build(UPDATE_ISSUE, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<HistoryLogResult> getHistoryLog(JSONObject params) {
        try {
            return api(HISTORY_LOG).getHistoryLog(RequestBodyBuilder.build(HISTORY_LOG, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /** Opens a new issue (support conversation) for a question picked in the help center. */
    public static Single<BaseResponse> newIssue(NewIssueRequest request) {
        try {
            // Converts the request to JSON with Gson and parses it back into a JSONObject, so its
            // fields become the body's parameters; a parse failure lands in the catch below.
            JSONObject params = new JSONObject(new Gson().toJson(request));
            return api(NEW_ISSUE).newIssue(RequestBodyBuilder.build(NEW_ISSUE, params));
        } catch (Exception e) {
            return Single.error(e);
        }
    }
}
