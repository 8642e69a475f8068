/*
 * Observes a server call about one message and sets its isRead flag from the outcome: false on
 * success and true on failure. Either way it then scrolls the callback's list to the bottom.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class ItemUpdateObserver implements SingleObserver {
    final FeedbackMessage item;
    final HistoryPresenter presenter;

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        th.printStackTrace();
        item.isRead = true;
        presenter.callback.scrollToBottom();
    }

    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResponse) obj, "t");
        // Success clears the flag that the error path sets.
        item.isRead = false;
        presenter.callback.scrollToBottom();
    }

    public ItemUpdateObserver(HistoryPresenter historyPresenter, FeedbackMessage feedbackMessage) {
        this.presenter = historyPresenter;
        this.item = feedbackMessage;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }
}
