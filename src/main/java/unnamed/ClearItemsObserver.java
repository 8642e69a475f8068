/*
 * Observes a completable RxJava task for the message adapter. The subscription joins the adapter's
 * disposables, and completion empties the adapter's item list. A failure prints the trace and
 * shows a short error toast.
 */
package unnamed;

import android.widget.Toast;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

public final class ClearItemsObserver implements CompletableObserver {
    final MessageAdapter adapter;

    public ClearItemsObserver(MessageAdapter messageAdapter) {
        adapter = messageAdapter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        adapter.disposables.add(disposable);
    }

    @Override
    public final void onComplete() {
        // Only the backing list is cleared; no notify call is made on the adapter here.
        adapter.items.clear();
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(adapter.context, adapter.context.getString(R.string.fcm_notification_error_message), 0).show();
    }
}
