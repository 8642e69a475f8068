/*
 * One shared stateless instance forwards dialog clicks to ExtraHelpActivity.handleDialogClick with
 * the dialog; the action argument is ignored.
 */
package unnamed;

import com.selvanex.teldedex.app.activity.ExtraHelpActivity;

public final class ExtraHelpDialogClickListener implements DialogBuilder.DialogClickListener {
    public static final ExtraHelpDialogClickListener INSTANCE = new ExtraHelpDialogClickListener();

    @Override
    public final void onClick(DialogBuilder it, DialogAction action) {
        ExtraHelpActivity.handleDialogClick(it);
    }
}
