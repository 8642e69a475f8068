/*
 * Confirm button handler. It hides the keyboard, then has the dialog send its text to the target
 * fragment through finishWithResult, and only after that dismisses.
 */
package unnamed;

import android.view.View;

final class DescEditorConfirmClickListener implements View.OnClickListener {
    private final VideoDescEditorDialog descDialog;

    public DescEditorConfirmClickListener(VideoDescEditorDialog descDialog) {
        this.descDialog = descDialog;
    }

    @Override
    public final void onClick(View view) {
        KeyboardUtils.hideKeyboard(view.getContext(), descDialog.descEdit);
        descDialog.finishWithResult();
        descDialog.dismiss();
    }
}
