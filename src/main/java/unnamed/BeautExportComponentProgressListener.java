/*
 * Adapts the ExportProgressLayout export event callback to BeautExportComponent. When the layout
 * reports onFinished, the captured component is passed to the static restartExport; nothing else
 * happens here.
 */
package unnamed;

import com.selvanex.teldedex.editor.export.beaut.BeautExportComponent;
import com.selvanex.teldedex.editor.export.beaut.ExportProgressLayout;

public final class BeautExportComponentProgressListener implements ExportProgressLayout.ExportEventListener {
    private final BeautExportComponent component;

    public BeautExportComponentProgressListener(BeautExportComponent component) {
        this.component = component;
    }

    @Override
    public final void onFinished() {
        BeautExportComponent.restartExport(this.component);
    }
}
