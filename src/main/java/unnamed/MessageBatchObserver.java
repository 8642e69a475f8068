package unnamed;

import android.widget.Toast;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Result of a change to all stored messages (mark read, delete all). The list follows the
 * database by itself, so success needs no work; a failure is shown.
 */
public final class MessageBatchObserver implements CompletableObserver {
    final MessageAdapter adapter;

    public MessageBatchObserver(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        adapter.disposables.add(d);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(adapter.context, adapter.context.getString(R.string.fcm_notification_error_message), Toast.LENGTH_SHORT).show();
    }
}
