/*
 * Cancels the held export task whenever the dialog this listener is attached to is cancelled,
 * rather than dismissed in some other way.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvanex.mobile.engine.project.export.ExportManager;

final class CancelListener implements DialogInterface.OnCancelListener {
    private final ExportManager task;

    @Override
    public final void onCancel(DialogInterface di) {
        task.cancel();
    }

    public CancelListener(ExportManager task) {
        this.task = task;
    }
}
