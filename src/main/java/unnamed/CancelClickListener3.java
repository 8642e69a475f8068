package unnamed;

import android.view.View;

/**
 * Positive button of the cancel confirmation. Asks the task controller to cancel the export.
 */
final class CancelClickListener3 implements View.OnClickListener {
    private final ExportProgressPresenter parent;

    public CancelClickListener3(ExportProgressPresenter exportPresenter) {
        this.parent = exportPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.parent.presenter.cancelExport();
    }
}
