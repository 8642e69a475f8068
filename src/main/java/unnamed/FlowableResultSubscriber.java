/*
 * Receives each item or failure of an executed request and passes it to up to three DataCallbacks.
 * completeCallback is called on an IO thread through a one-item Flowable. errorCallback and
 * successCallback run on the calling thread, which is the main thread after FlowableRequest's
 * observeOn. Whatever their names, all three get the same onSuccess or onFailure call. After the
 * first item or failure the subscriber disposes itself, which cancels the upstream request.
 */
package unnamed;

import android.util.Log;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class FlowableResultSubscriber<T> extends ResultSubscriber<T> {
    final DataCallback completeCallback;
    final DataCallback errorCallback;
    final DataCallback successCallback;

    FlowableResultSubscriber(DataCallback completeCallback, DataCallback errorCallback, DataCallback successCallback) {
        this.completeCallback = completeCallback;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    final void onSuccess(T data) {
        if (completeCallback != null) {
            // The IO hop keeps no handle to its own subscription, so disposing this subscriber
            // does not cancel it, and completeCallback may run before or after the other two.
            Flowable.just(true)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object o) throws Exception {
                            Log.d("callback IO", Thread.currentThread().getName());
                            completeCallback.onSuccess(data);
                        }
                    });
        }
        if (errorCallback != null) {
            errorCallback.onSuccess(data);
        }
        if (successCallback != null) {
            successCallback.onSuccess(data);
        }

        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    final void onFail(String errorMsg) {
        // Follows the same order and threading as onSuccess, with onFailure in place of onSuccess.
        if (completeCallback != null) {
            Flowable.just(true)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object o) throws Exception {
                            completeCallback.onFailure(errorMsg);
                        }
                    });
        }
        if (errorCallback != null) {
            errorCallback.onFailure(errorMsg);
        }
        if (successCallback != null) {
            successCallback.onFailure(errorMsg);
        }
        if (!isDisposed()) {
            dispose();
        }
    }
}
