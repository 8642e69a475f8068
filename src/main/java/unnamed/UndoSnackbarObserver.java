/*
 * Observes a delete task for the message adapter. On completion it shows a short snackbar with an
 * undo action, and undo adds the adapter's selected message back through the view model, with
 * AddMessageObserver reporting any failure. Subscriptions join the adapter's shared disposables,
 * and errors show a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

final class UndoSnackbarObserver implements CompletableObserver {
    final MessageAdapter adapter;
    final View view;

    UndoSnackbarObserver(MessageAdapter messageAdapter, View view) {
        this.adapter = messageAdapter;
        this.view = view;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.adapter.disposables.add(disposable);
    }

    @Override
    public final void onComplete() {
        try {
            Snackbar shortAnchor = Snackbar.make(view, R.string.p2_message_deleted, Snackbar.LENGTH_SHORT);
            // Undo reads selectedMessage when tapped, not when the snackbar is shown, so it adds
            // back whichever message is selected at that moment.
            shortAnchor.setAction(R.string.p2_undo, v -> UndoSnackbarObserver.this.onUndoClick(v));
            shortAnchor.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUndoClick(View clickedView) {
        // singleOrError turns the view model's stream into a Single that fails unless exactly one
        // item arrives.
        adapter.viewModel.addMessage(adapter.selectedMessage)
                .singleOrError().subscribe(new AddMessageObserver(adapter));
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        Toast.makeText(adapter.context, adapter.context.getString(R.string.fcm_notification_error_message), 0).show();
    }
}
