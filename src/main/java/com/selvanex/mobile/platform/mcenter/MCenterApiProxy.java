/*
 * Builds the service and the request body for the token report, passing the same path string to
 * both builders, and returns the call as an Observable. An exception while building is logged and
 * turned into an error Observable, so the caller gets a failing stream instead of a thrown
 * exception.
 */
package com.selvanex.mobile.platform.mcenter;

import android.util.Log;

import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.mcenter.model.PushClientResponse;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import okhttp3.RequestBody;

public class MCenterApiProxy {

    public static Observable<PushClientResponse> reportToken2(JSONObject content) {
        Log.d("AIVideoHttpCore", "MCenterApiProxy->reportToken->content=" + content.toString());
        try {
            MCenterApi mCenterApi = ServiceFactory.create(MCenterApi.class, "api/rest/mc/push/reportToken/v2");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/mc/push/reportToken/v2", content);
            // The predicate returns false for every error, so retry never resubscribes and the
            // first failure reaches the subscriber.
            return mCenterApi.reportToken(requestBody).retry(Long.MAX_VALUE, new Predicate<Throwable>() {
                @Override
                public boolean test(Throwable throwable) throws Exception {
                    return false;
                }
            });
        } catch (Exception e) {
            Log.e("AIVideoHttpCore", String.valueOf(e.getMessage()));
            return Observable.error((Throwable) e);
        }
    }
}
