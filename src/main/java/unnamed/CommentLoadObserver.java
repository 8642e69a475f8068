package unnamed;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;

import java.util.List;

public final class CommentLoadObserver implements ResponseObserver<List<CommentItemInfoModel>> {
    final CommentDataStore store;
    final RequestCallback callback;

    public CommentLoadObserver(CommentDataStore store, RequestCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable2 disposable) {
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
