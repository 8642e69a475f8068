/*
 * Save menu item handler. It first delivers the current text through finishWithResult, then hides
 * the keyboard and dismisses: the confirm steps in another order.
 */
package unnamed;

import android.view.View;

final class DescEditorSaveMenuClickListener implements View.OnClickListener {
    private final VideoDescEditorDialog descDialog;

    public DescEditorSaveMenuClickListener(VideoDescEditorDialog descDialog) {
        this.descDialog = descDialog;
    }

    @Override
    public final void onClick(View view) {
        descDialog.finishWithResult();
        KeyboardUtils.hideKeyboard(AppContextProvider.getContext(), descDialog.descEdit);
        descDialog.dismiss();
    }
}
