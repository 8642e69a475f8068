/*
 * Runnable that captures one ExportVideoView, so the static ExportVideoView.openProject call on it
 * runs only when whatever holds this runnable executes it.
 */
package unnamed;

import com.selvanex.teldedex.editor.export.beaut.ExportVideoView;

public final class ExportVideoViewOpenProjectRunnable implements Runnable {
    private final ExportVideoView exportVideoView;

    public ExportVideoViewOpenProjectRunnable(ExportVideoView exportVideoView) {
        this.exportVideoView = exportVideoView;
    }

    @Override
    public final void run() {
        ExportVideoView.openProject(exportVideoView);
    }
}
