package unnamed;

import android.widget.Toast;

public final class ToastErrorObserver implements Observer2 {
    final MessageAdapter adapter;

    public ToastErrorObserver(MessageAdapter messageAdapter) {
        adapter = messageAdapter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        adapter.disposables.a(disposable);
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
