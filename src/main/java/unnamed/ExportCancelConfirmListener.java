/*
 * Positive-button handler of the export cancel confirmation; a click asks the presenter's task
 * controller to cancel the running export.
 */
package unnamed;

import android.view.View;

final class ExportCancelConfirmListener implements View.OnClickListener {
    private final ExportProgressPresenter parent;

    public ExportCancelConfirmListener(ExportProgressPresenter exportPresenter) {
        this.parent = exportPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.parent.presenter.cancelExport();
    }
}
