/*
 * Handles the cancel button of VideoDescEditorDialog. With no host activity it hides the keyboard
 * and dismisses at once. Otherwise it builds a two-item popup of save and discard entries, routed
 * to the save and discard menu listeners and anchored to the dialog's cancel button, then hides
 * the keyboard. In that branch this listener does not dismiss; the menu item listeners do.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class DescEditorCancelClickListener implements View.OnClickListener {
    private final VideoDescEditorDialog descDialog;

    public DescEditorCancelClickListener(VideoDescEditorDialog descDialog) {
        this.descDialog = descDialog;
    }

    @Override
    public final void onClick(View view) {
        // The activity supplies the strings, drawables and popup host. Without it the menu cannot
        // be built, so the dialog is simply closed.
        if (this.descDialog.getActivity() == null) {
            KeyboardUtils.hideKeyboard(AppContextProvider.getContext(), this.descDialog.descEdit);
            this.descDialog.dismiss();
            return;
        }
        List<MenuItem> items = new ArrayList<>();
        MenuItem saveItem = new MenuItem();
        saveItem.text = this.descDialog.getActivity().getString(R.string.xiaoying_str_new_publish_store_change);
        saveItem.icon = this.descDialog.getActivity().getDrawable(R.drawable.editor_icon_desc_menu_save);
        saveItem.clickListener = new DescEditorSaveMenuClickListener(this.descDialog);
        items.add(saveItem);
        MenuItem discardItem = new MenuItem();
        discardItem.text = this.descDialog.getActivity().getString(R.string.xiaoying_str_new_publish_discard_change);
        discardItem.icon = this.descDialog.getActivity().getDrawable(R.drawable.editor_icon_desc_menu_del);
        discardItem.clickListener = new DescEditorDiscardMenuClickListener(this.descDialog);
        items.add(discardItem);
        PopupMenuHelper.MenuData menuData = new PopupMenuHelper.MenuData();
        menuData.items = items;
        PopupMenuHelper.showPopupMenu(this.descDialog.getActivity(), this.descDialog.cancelButton, false, menuData);
        // Runs after the popup is shown, so the soft keyboard is hidden on both paths.
        KeyboardUtils.hideKeyboard(AppContextProvider.getContext(), this.descDialog.descEdit);
    }
}
