/*
 * Sends a change-deep-link report and turns the reply into a LinkChangeCallback call. The request
 * is built from whichever ids are present and runs on the IO scheduler. Its result is delivered on
 * the Android main thread, so the callback runs there. Exceptions thrown while setting up the
 * request are rethrown unchanged.
 */
package unnamed;

import com.selvanex.mobile.platform.report.api.ReportApiClient;
import com.selvanex.mobile.platform.report.api.model.ChangeLinkResponse;

import org.json.JSONObject;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class LinkChangeReporter {
    public static final LinkChangeReporter INSTANCE = new LinkChangeReporter();

    private LinkChangeReporter() {
    }

    public static void reportChangeLink(String adid, String oaid, final LinkChangeCallback callback) {
        try {
            Intrinsics.checkNotNullParameter(callback, "callback");
            JSONObject param = new JSONObject();
            // Null ids are left out of the request instead of being sent as JSON null.
            if (adid != null) {
                param.put("adid", adid);
            }
            if (oaid != null) {
                param.put("oaid", oaid);
            }
            ReportApiClient.reportChangeDeepLink(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new Observer() {
                @Override
                public final void onSubscribe(Disposable d) {
                    Intrinsics.checkNotNullParameter(d, "d");
                }

                @Override
                public final void onNext(Object obj) {
                    ChangeLinkResponse result = (ChangeLinkResponse) obj;
                    Intrinsics.checkNotNullParameter(result, "result");
                    if (result.success && result.data != null) {
                        LinkChangeCallback linkChangeCallback = callback;
                        LinkResult linkResult = new LinkResult(LinkType.CHANGE);
                        linkResult.todoCode = result.data.todocode;
                        linkResult.todoContent = result.data.todocontent;
                        linkResult.extraStr = result.data.extra;
                        linkChangeCallback.onResult(true, linkResult);
                        return;
                    }
                    callback.onResult(false, null);
                }

                @Override
                public final void onError(Throwable e) {
                    Intrinsics.checkNotNullParameter(e, "e");
                    e.printStackTrace();
                    // A failed request is printed and then reported the same way as an
                    // unsuccessful reply.
                    callback.onResult(false, null);
                }

                @Override
                public final void onComplete() {
                }
            });
        } catch (Throwable th) {
            // JSONObject.put declares the checked JSONException, and rethrow passes it on without
            // wrapping it. Its RuntimeException return type only lets this line be written as a
            // throw.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
