/*
 * Click listener bound to one BeautExportActivity. Each click passes that activity to the static
 * BeautExportActivity.backToHome, and the clicked view itself is never read.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;

public final class BeautExportActivityBackHomeClickListener implements View.OnClickListener {
    private final BeautExportActivity activity;

    public BeautExportActivityBackHomeClickListener(BeautExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BeautExportActivity.backToHome(this.activity);
    }
}
