package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.platform.mediasource.link.MediaSourceShareLink;
import com.selvanex.mobile.platform.report.api.ReportApiClient;
import com.selvanex.mobile.platform.report.api.model.ReportVCMResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles deep link (app link) routing: vmsvideo scheme, HTTP referrer links.
 */
public final class DeepLinkHandler {

    public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    private DeepLinkHandler() {
    }

    /**
     * Checks if the launching URI is a whitelisted web link.
     */
    public static boolean isWhitelistedWebLink(Activity activity) {
        // Returns false for a missing intent or data, a scheme other than exactly http or https,
        // or a host outside the six listed ones; Intrinsics.areEqual treats a null scheme or host
        // as simply unequal.
        if (activity.getIntent() == null) return false;

        Uri data = activity.getIntent().getData();
        if (data == null) return false;

        String scheme = data.getScheme();
        boolean isWebLink = Intrinsics.areEqual((Object)scheme, (Object)"http") || Intrinsics.areEqual((Object)data.getScheme(), (Object)"https");
        if (!isWebLink) return false;

        String host = data.getHost();
        boolean isWhitelisted = Intrinsics.areEqual((Object)host, (Object)"staging.vendor.example") || Intrinsics.areEqual((Object)data.getHost(), (Object)"web.vendor.example") || Intrinsics.areEqual((Object)data.getHost(), (Object)"share.vendor.example") || Intrinsics.areEqual((Object)data.getHost(), (Object)"share-a.vendor.example") || Intrinsics.areEqual((Object)data.getHost(), (Object)"share-b.vendor.example") || Intrinsics.areEqual((Object)data.getHost(), (Object)"share-c.vendor.example");

        return isWhitelisted;
    }

    /**
     * Handles deep links from HTTP referrer links with TODO parameters.
     */
    public static void handleReferrerLink(Activity activity, boolean isAppInitialized) {

        if (activity.getIntent() == null) return;

        Intent intent = activity.getIntent();
        logIntentParams(intent);
        Uri data = intent.getData();
        if (data == null) return;

        String referrerParam = data.getQueryParameter("referrer");
        String mSourceParam = MediaSourceShareLink.parseReferrer(referrerParam).extra;

        // Handle deep link TODO parameters
        TODOParamModel todoParam = new TODOParamModel();
        todoParam.mTODOCode = UrlParamParser.getIntParam(mSourceParam, "todocode", 0);
        todoParam.mJsonParam = UrlParamParser.getStringParam(mSourceParam, "todocontent");

        if (mSourceParam == null || todoParam.mTODOCode <= 0 || TextUtils.isEmpty(todoParam.mJsonParam)) return;

        dispatchTodo(activity, todoParam, isAppInitialized);
    }

    /**
     * Runs the action right away when the app is initialized; otherwise it only serializes it into
     * LaunchController.lastPath. Any exception is printed and swallowed so it does not reach the
     * caller.
     */
    private static void dispatchTodo(Activity activity, TODOParamModel todoParam, boolean isAppInitialized) {
        try {
            if (isAppInitialized) TodoHelper.executeTodoParam(activity, todoParam);
            else {
                LaunchController.lastPath = buildTodoJson(todoParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the URI, host, path, scheme and every query parameter, the latter under keys
     * prefixed with params_, into a local map.
     */
    private static void logIntentParams(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("uri", data.toString());
            Uri uri = data;
            logMap.put("host", uri.getHost());
            logMap.put("path", uri.getPath());
            logMap.put("scheme", uri.getScheme());
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null) {
                for (String paramName : queryParameterNames) {
                    logMap.put("params_" + paramName, uri.getQueryParameter(paramName));
                }
            }

        }
    }

    /**
     * Serializes with short keys, e.g. code 5 and content x give {"a":5,"b":"x"}; a JSONException
     * yields an empty string.
     */
    private static String buildTodoJson(TODOParamModel model) {
        try {
            JSONObject json = new JSONObject();
            json.put("a", model.mTODOCode);
            json.put("b", model.mJsonParam);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean applyTodoFromReport(ReportVCMResponse.Data data) {
        if (TextUtils.isEmpty(data.todocode) && TextUtils.isEmpty(data.extra)) {
            return false;
        }
        MediaSourceState.todoCode = data.todocode;
        MediaSourceState.todoContent = data.todocontent;
        MediaSourceState.extra = data.extra;
        return true;
    }

    public static void handleAppLink(Activity activity, boolean isAppInitialized) {
        if (activity.getIntent() == null) return;
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        logIntentParams(intent);
        Uri vmsVideoLink = data;
        if (vmsVideoLink == null) return;
        Uri uri = vmsVideoLink;
        Map<String, String> params = new HashMap<>();
        String uriString = uri.toString();
        params.put("link", uriString);
        String invitationCode = uri.toString();
        // Unlike handleReferrerLink, the whole URI string is passed to
        // MediaSourceShareLink.parseLink rather than one query parameter.
        String mSourceParam = MediaSourceShareLink.parseLink(invitationCode).extra;
        TODOParamModel todoParam = new TODOParamModel();
        todoParam.mTODOCode = UrlParamParser.getIntParam(mSourceParam, "todocode", 0);
        todoParam.mJsonParam = UrlParamParser.getStringParam(mSourceParam, "todocontent");
        DebugLogger.log("AppLinkTest : todoCode = " + todoParam.mTODOCode + ", isAppInited = " + isAppInitialized + ", TextUtils.isDigitsOnly(todoCode) = ");
        if (mSourceParam == null || todoParam.mTODOCode <= 0 || TextUtils.isEmpty(todoParam.mJsonParam)) {
            String vcmId = uri.getQueryParameter("vcmid");
            if (vcmId == null) return;
            // The vcmid is sent as a body of the form {"vcmId": value}; a JSONException is
            // rethrown unchecked through sneakyThrow.
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("vcmId", vcmId);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
            // Only onNext acts: the raw Observer casts each item to ReportVCMResponse and skips
            // responses whose data is null; errors and completion are ignored.
            Observer observer = new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object t) {
                    if (((ReportVCMResponse)t).data == null) return;
                    applyTodoFromReport(((ReportVCMResponse)t).data);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            // Both the request and the callbacks run on the io scheduler, so MediaSourceState is
            // written off the calling thread, after this method has returned.
            ReportApiClient.reportVcmDeepLink(paramObj).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(observer);
            return;
        }

        dispatchTodo(activity, todoParam, isAppInitialized);
    }

    /**
     * True only when the launching URI's scheme is exactly vmsvideo; a missing intent, URI or
     * scheme gives false.
     */
    public static boolean isVmsVideoScheme(Activity activity) {
        if (activity.getIntent() == null) return false;

        Uri data = activity.getIntent().getData();
        if (data == null) return false;

        String scheme = data.getScheme();
        boolean isVmsVideoScheme = Intrinsics.areEqual(scheme, "vmsvideo");
        return isVmsVideoScheme;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so the checked exception
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
