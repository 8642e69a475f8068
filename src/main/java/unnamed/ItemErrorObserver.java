/*
 * Observes a server call about one message. A failure is printed, the message is flagged isRead,
 * and the list is scrolled to the bottom; a success does nothing.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class ItemErrorObserver implements SingleObserver {
    final FeedbackMessage item;
    final HistoryPresenter presenter;

    @Override
    public final void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        th.printStackTrace();
        // Only the error path changes the item; the success path leaves it as it was.
        item.isRead = true;
        presenter.callback.scrollToBottom();
    }

    @Override
    public final void onSuccess(Object obj) {
        Intrinsics.checkNotNullParameter((BaseResponse) obj, "t");
    }

    ItemErrorObserver(HistoryPresenter historyPresenter, FeedbackMessage feedbackMessage) {
        this.presenter = historyPresenter;
        this.item = feedbackMessage;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
    }
}
