/*
 * Runnable that captures an ExportVideoView and a string when built. When run, it hands both to
 * the static loadCover, so that call can be deferred.
 */
package unnamed;

import com.selvanex.teldedex.editor.export.beaut.ExportVideoView;

public final class ExportVideoViewTextRunnable implements Runnable {
    private final ExportVideoView exportVideoView;
    private final String text;

    public ExportVideoViewTextRunnable(ExportVideoView exportVideoView, String text) {
        this.exportVideoView = exportVideoView;
        this.text = text;
    }

    @Override
    public final void run() {
        ExportVideoView.loadCover(exportVideoView, text);
    }
}
