/*
 * Runs a Flowable request through a small builder. create sets the stream and the success
 * callback, the caller may also set activity and completeCallback, and execute subscribes. execute
 * runs the upstream on the IO scheduler and delivers on the Android main thread. It lifts the
 * stream through ActivityBoundTransformer and feeds a FlowableResultSubscriber, which passes
 * results on to the callbacks.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableLift;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class FlowableRequest {

    protected static String noBaseUrlError = ErrorJsonHelper.buildErrorJson("no base url");

    public static final class RequestBuilder<T> {
        Flowable<T> flowable;
        public Activity activity;
        DataCallback<T> successCallback;
        DataCallback<T> errorCallback;
        public DataCallback<T> completeCallback;

        public static <T> RequestBuilder<T> create(Flowable<T> flowable, DataCallback<T> successCallback) {
            RequestBuilder<T> builder = new RequestBuilder<>();
            builder.flowable = flowable;
            builder.successCallback = successCallback;
            return builder;
        }

        protected RequestBuilder() {
        }

        public final void execute() {
            // Fails before anything subscribes if create was given a null Flowable.
            if (flowable == null) {
                throw new RuntimeException("flowable can not be NULL !");
            }
            DisposableSubscriber<T> resultSubscriber =
                    new FlowableResultSubscriber<>(completeCallback, errorCallback, successCallback);

            // subscribeOn and observeOn are applied before the lift, so the lifted wrapper and the
            // result subscriber both receive items on the main thread.
            Flowable<T> scheduled = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // lift the stream through the operator that ties the subscription to the activity
            ActivityBoundTransformer<T> lifter = new ActivityBoundTransformer<>(activity);
            ObjectHelper.requireNonNull(lifter, "lifter is null");
            // onAssembly lets any installed RxJavaPlugins assembly hook see the lifted Flowable,
            // as Flowable.lift does.
            RxJavaPlugins.onAssembly(new FlowableLift<T, T>(scheduled, lifter)).subscribe(resultSubscriber);
        }
    }
}
