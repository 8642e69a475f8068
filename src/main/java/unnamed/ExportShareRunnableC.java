/*
 * Runnable that, when run, calls ExportShareView.performExportShare with the captured share view
 * and login provider; nothing is computed here.
 */
package unnamed;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareRunnableC implements Runnable {
    private final ExportShareView shareView;
    private final LoginProviderList.LoginProvider progressListener;

    public ExportShareRunnableC(ExportShareView shareView, LoginProviderList.LoginProvider progressListener) {
        this.shareView = shareView;
        this.progressListener = progressListener;
    }

    @Override
    public final void run() {
        ExportShareView.performExportShare(shareView, progressListener);
    }
}
