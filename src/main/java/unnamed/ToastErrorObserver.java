/*
 * Observes a completable RxJava task for the message adapter, where completion needs no action.
 * The subscription joins the adapter's shared disposables. A failure prints the stack trace and
 * shows a short error toast.
 */
package unnamed;

import android.widget.Toast;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

public final class ToastErrorObserver implements CompletableObserver {
    final MessageAdapter adapter;

    public ToastErrorObserver(MessageAdapter messageAdapter) {
        adapter = messageAdapter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        adapter.disposables.add(disposable);
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        Toast.makeText(adapter.context, adapter.context.getString(R.string.fcm_notification_error_message), 0).show();
    }

    @Override
    public final void onComplete() {
    }
}
