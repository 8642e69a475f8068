/*
 * Click listener bound to one BeautExportActivity. Each click hands that captured activity to the
 * static showDownloaderDialog, and the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;

public final class BeautExportActivityDownloaderClickListener implements View.OnClickListener {
    private final BeautExportActivity activity;

    public BeautExportActivityDownloaderClickListener(BeautExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeautExportActivity.showDownloaderDialog(this.activity);
    }
}
