/*
 * Initializes MediaDbFacade with the given context on creation and keeps an optional dialog, which
 * dismissDialog closes only while it is showing.
 */
package unnamed;

import android.content.Context;

public final class LoadingDialogHolder {
    public TranscodeDialog dialog;

    public LoadingDialogHolder(Context context) {
        MediaDbFacade.init(context);
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
