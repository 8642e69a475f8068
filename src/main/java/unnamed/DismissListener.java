/*
 * Closes a dialog when clicked and, as a dismiss listener, finishes the IapHelperActivity it was
 * built with.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener implements DialogBuilder.DialogClickListener, DialogInterface.OnDismissListener {
    IapHelperActivity activity;

    public DismissListener() {
    }

    DismissListener(IapHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Needs the activity constructor: with the no-arg one the field is null and this throws
        // NullPointerException.
        this.activity.finish();
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        dialog.dismiss();
    }
}
