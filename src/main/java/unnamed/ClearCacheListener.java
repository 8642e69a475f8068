/*
 * Dismiss listener for the transcode dialog; a shared stateless instance calls
 * AlbumTemplatePresenter.releaseCache on each dismissal.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearCacheListener implements DialogInterface.OnDismissListener {
    public static final ClearCacheListener INSTANCE = new ClearCacheListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        AlbumTemplatePresenter.releaseCache();
    }
}
