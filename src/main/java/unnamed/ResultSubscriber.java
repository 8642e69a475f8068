/*
 * Base subscriber that turns each item into onSuccess and an error into one onFail message, and
 * disposes itself on completion or error.
 */
package unnamed;

import java.io.IOException;

abstract class ResultSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {
    abstract void onFail(String errorMsg);

    abstract void onSuccess(T data);

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // A null throwable becomes a built error JSON. An ApiException2 passes the raw error body
        // text, or the IOException's message if reading the body fails. Any other throwable passes
        // its own message, which may be null.
        if (e == null) {
            onFail(ErrorJsonHelper.buildErrorJson("No Error Msg"));
            return;
        } else {
            String msg = "";
            if ((e instanceof ApiException2)) {
                ApiResponse2 apiResponse = ((ApiException2) e).response;
                try {
                    // string reads and consumes the error body, so it cannot be read again
                    // afterwards.
                    onFail(apiResponse.errorBody.string());
                } catch (IOException e2) {
                    e2.printStackTrace();
                    msg = e2.getMessage();
                    onFail(msg);
                }
            } else {
                msg = e.getMessage();
                onFail(msg);
            }
        }
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public final void onNext(T response) {
        onSuccess(response);
    }
}
