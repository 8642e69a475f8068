package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final TemplateGalleryCategoryFragment fragment;

    DialogDismissListener(final TemplateGalleryCategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any dismissal, including the one after a successful download, tells the loader to delete its
     * media.
     */
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final MediaLoader2 mediaSelector = TemplateGalleryCategoryFragment.getMediaSelector(this.fragment);
        if (mediaSelector != null) {
            mediaSelector.deleteMedia();
        }
    }
}
