/*
 * Stateless click listener meant to be shared through the single static instance. Every click
 * calls the static BeautExportActivity.doNothing and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;

public final class BeautExportActivityDefaultClickListener implements View.OnClickListener {
    public static final BeautExportActivityDefaultClickListener instance = new BeautExportActivityDefaultClickListener();

    public BeautExportActivityDefaultClickListener() {
    }

    @Override
    public final void onClick(View view) {
        BeautExportActivity.doNothing();
    }
}
