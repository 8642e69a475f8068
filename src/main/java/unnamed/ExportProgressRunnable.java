/*
 * Runnable that calls ExportProgressLayout.show for its layout each time it runs, on whatever
 * thread runs it.
 */
package unnamed;

import com.selvanex.teldedex.editor.export.beaut.ExportProgressLayout;

public final class ExportProgressRunnable implements Runnable {

    private final ExportProgressLayout layout;

    public ExportProgressRunnable(ExportProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        ExportProgressLayout.show(layout);
    }

}
