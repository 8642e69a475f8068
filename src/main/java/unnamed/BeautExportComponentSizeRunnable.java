package unnamed;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.export.beaut.BeautExportComponent;
import com.selvanex.teldedex.editor.export.beaut.BeautExportComponentVideoListener;

/**
 * Captures the callback and size so setPreviewSize can run later. The progress layout is looked up
 * through callback.component only at run time.
 */
public final class BeautExportComponentSizeRunnable implements Runnable {
    private final BeautExportComponentVideoListener callback;
    private final MSize size;

    public BeautExportComponentSizeRunnable(BeautExportComponentVideoListener callback, MSize size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final void run() {
        BeautExportComponentVideoListener callback = this.callback;
        MSize size = this.size;
        BeautExportComponent.getProgressLayout(callback.component).setPreviewSize(size);
    }
}
