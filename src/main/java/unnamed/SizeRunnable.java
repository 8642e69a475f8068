package unnamed;

import com.selvanex.teldedex.editor.export.beaut.ExportVideoView;

/**
 * Resizes the export preview's surface and cover to the stream size, after the layout pass.
 */
public final class SizeRunnable implements Runnable {
    private final ExportVideoView view;
    private final int width;
    private final int height;

    public SizeRunnable(ExportVideoView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ExportVideoView.applySize(view, width, height);
    }
}
