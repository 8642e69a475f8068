/*
 * Dismisses the owning tip dialog, then calls onTry on its callback if one is set; the callback is
 * read from the dialog at click time.
 */
package unnamed;

import android.view.View;

final class TryClickListener implements View.OnClickListener {

    private final SpeechTipDialog owner;

    public TryClickListener(SpeechTipDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        SpeechTipDialog dialog = owner;
        dialog.dismiss();
        SpeechTipDialog.SpeechTipCallback callback = dialog.listener;
        if (callback != null) {
            callback.onTry();
        }
    }

}
