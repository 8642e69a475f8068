/*
 * Click listener bound to one BeautExportComponent. Each click passes that captured component to
 * the static cancelExport, and the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.BeautExportComponent;

public final class BeautExportComponentCancelClickListener implements View.OnClickListener {
    private final BeautExportComponent component;

    public BeautExportComponentCancelClickListener(BeautExportComponent component) {
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        BeautExportComponent.cancelExport(component);
    }
}
