package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

final class UndoSnackbarObserver implements Observer2 {
    final MessageAdapter adapter;
    final View view;

    UndoSnackbarObserver(MessageAdapter messageAdapter, View view) {
        this.adapter = messageAdapter;
        this.view = view;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.adapter.disposables.a(disposable);
    }

    @Override
    public final void onComplete() {
        try {
            Snackbar shortAnchor = Snackbar.a(view);
            shortAnchor.a(v -> UndoSnackbarObserver.this.onUndoClick(v));
            shortAnchor.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUndoClick(View clickedView) {
        adapter.viewModel.addMessage(adapter.selectedMessage)
                .a(new AddMessageObserver(adapter));
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        Toast.makeText(adapter.context, adapter.context.getString(R.string.fcm_notification_error_message), 0).show();
    }
}
