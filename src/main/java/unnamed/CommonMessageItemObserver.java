/*
 * Bridges an RxJava Single to a RequestCallback: a success is cast to CommonMessageItemInfo and
 * reported as (true, result), and any error is reported as (false, null).
 */
package unnamed;

import com.selvanex.teldedex.community.message.model.CommonMessageItemInfo;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class CommonMessageItemObserver implements SingleObserver {
    private final MessageDetailRepository messageRepository;
    private final RequestCallback callback;

    public CommonMessageItemObserver(MessageDetailRepository messageRepository, RequestCallback callback) {
        this.messageRepository = messageRepository;
        this.callback = callback;
    }

    /**
     * The Disposable is not kept, so nothing here can cancel the subscription.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(Object o) {
        CommonMessageItemInfo result = (CommonMessageItemInfo) o;
        callback.onRequestResult(true, result);
    }

    @Override
    public final void onError(Throwable throwable) {
        // The throwable itself is dropped, so callers learn only that the request failed.
        callback.onRequestResult(false, null);

    }
}
