package unnamed;

import com.selvanex.teldedex.editor.share.ExportShareView;

/**
 * Shows the tip bubble over the share item at the position.
 */
public final class ExportShareRunnableB implements Runnable {
    private final ExportShareView view;
    private final int position;
    private final String text;

    public ExportShareRunnableB(ExportShareView view, int position, String text) {
        this.view = view;
        this.position = position;
        this.text = text;
    }

    @Override
    public void run() {
        ExportShareView.showShareTips(view, position, text);
    }
}
