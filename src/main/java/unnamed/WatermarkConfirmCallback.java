package unnamed;

import com.selvanex.teldedex.app.share.ShareResultActivity;
import com.selvanex.teldedex.router.editor.IEditorService;

/**
 * The watermark dialog's confirm on the share-result page: the video is exported without
 * watermark, then shared to the item's platform.
 */
public final class WatermarkConfirmCallback implements Runnable {
    private final ShareResultActivity activity;
    private final IEditorService editorService;
    private final LoginProviderList.LoginProvider item;

    public WatermarkConfirmCallback(ShareResultActivity activity, IEditorService editorService, LoginProviderList.LoginProvider item) {
        this.activity = activity;
        this.editorService = editorService;
        this.item = item;
    }

    @Override
    public void run() {
        ShareResultActivity.exportThenShare(activity, editorService, item);
    }
}
