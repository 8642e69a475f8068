/*
 * A click handler bound to the download dialog's close button. It casts the clicked object to a
 * View, reports it to ClickTracker, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import unnamed.ClickBinder;
import com.selvanex.mobile.component.utils.tracker.ClickTracker;

final class DownloadDialogCloseListener implements ClickBinder.ClickListener<Object> {
    private final TemplateDownloadProgressDialog dialog;

    public DownloadDialogCloseListener(TemplateDownloadProgressDialog downloadProgressDialog2) {
        dialog = downloadProgressDialog2;
    }

    @Override
    public final void onClick(Object obj) {
        ClickTracker.trackClick((View) obj);
        dialog.dismiss();
    }
}
