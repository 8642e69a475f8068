package unnamed;

import android.widget.Toast;

final class AddMessageObserver implements Observer3 {
    final MessageAdapter adapter;

    AddMessageObserver(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        adapter.disposables.a(disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        Toast.makeText(adapter.context, adapter.context.getString(R.string.fcm_notification_error_message), 0).show();
    }
}
