/*
 * Discard menu item handler. It hides the keyboard and dismisses without calling finishWithResult,
 * so the edited text never reaches the target fragment.
 */
package unnamed;

import android.view.View;

final class DescEditorDiscardMenuClickListener implements View.OnClickListener {
    private final VideoDescEditorDialog descDialog;

    public DescEditorDiscardMenuClickListener(VideoDescEditorDialog descDialog) {
        this.descDialog = descDialog;
    }

    @Override
    public final void onClick(View view) {
        KeyboardUtils.hideKeyboard(AppContextProvider.getContext(), descDialog.descEdit);
        descDialog.dismiss();
    }
}
