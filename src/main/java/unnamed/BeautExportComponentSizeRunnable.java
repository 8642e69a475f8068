package unnamed;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.export.beaut.BeautExportComponent;
import com.selvanex.teldedex.editor.export.beaut.BeautExportComponent$1;

/**
 * Captures the callback and size so setPreviewSize can run later. The progress layout is looked up
 * through callback.val$a only at run time.
 */
public final class BeautExportComponentSizeRunnable implements Runnable {
    private final BeautExportComponent$1 callback;
    private final MSize size;

    public BeautExportComponentSizeRunnable(BeautExportComponent$1 callback, MSize size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final void run() {
        BeautExportComponent$1 callback = this.callback;
        MSize size = this.size;
        BeautExportComponent.getProgressLayout(callback.val$a).setPreviewSize(size);
    }
}
