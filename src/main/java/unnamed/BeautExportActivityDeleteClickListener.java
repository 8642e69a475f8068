/*
 * Click listener bound to one BeautExportActivity. Each click hands that captured activity to the
 * static showDeleteDialog, so the dialog is opened for it rather than for the view.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;

public final class BeautExportActivityDeleteClickListener implements View.OnClickListener {
    private final BeautExportActivity activity;

    public BeautExportActivityDeleteClickListener(BeautExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeautExportActivity.showDeleteDialog(this.activity);
    }
}
