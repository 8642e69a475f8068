/*
 * Forwards the result of a comment request to a RequestCallback: success passes the new list
 * through, and failure reports false together with the store's current flattened list so existing
 * comments stay visible. It does not touch the store's loading flag or page.
 */
package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class CommentLoadObserver implements SingleObserver<List<CommentItemInfoModel>> {
    final CommentDataStore store;
    final RequestCallback callback;

    public CommentLoadObserver(CommentDataStore store, RequestCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(List<CommentItemInfoModel> commentItemInfoModels) {
        RequestCallback requestCallback = callback;
        if (requestCallback != null) {
            requestCallback.onRequestResult(true, commentItemInfoModels);
        }
    }

    @Override
    public final void onError(Throwable th) {
        RequestCallback requestCallback = callback;
        if (requestCallback != null) {
            requestCallback.onRequestResult(false, store.groupedItems.flattenWithSubLists());
        }
    }
}
