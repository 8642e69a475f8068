/*
 * Click listener that ignores the tapped view and passes each click to the static
 * BeautExportActivity.goBack for the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;

public final class BeautExportActivityClickListener implements View.OnClickListener {

    private final BeautExportActivity activity;

    public BeautExportActivityClickListener(BeautExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BeautExportActivity.goBack(activity);
    }

}
