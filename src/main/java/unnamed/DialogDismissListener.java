/*
 * Dismiss listener whose mode is chosen by the constructor. For a template gallery fragment, it
 * asks that fragment's media selector, if any, to delete media. Otherwise it forwards to the
 * ContentDialog's dismiss callback when one is set.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final ContentDialog dialog;
    final TemplateGalleryCategoryFragment fragment;

    public DialogDismissListener(ContentDialog dialog) {
        this.dialog = dialog;
        this.fragment = null;
    }

    DialogDismissListener(final TemplateGalleryCategoryFragment fragment) {
        this.dialog = null;
        this.fragment = fragment;
    }

    public final void onDismiss(DialogInterface dialog) {
        if (this.fragment != null) {
            final MediaFileResolver mediaSelector = TemplateGalleryCategoryFragment.getMediaSelector(this.fragment);
            if (mediaSelector != null) {
                mediaSelector.deleteMedia();
            }
            return;
        }
        ContentDialog.OnDismissCallback callback = this.dialog.dismissCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
