/*
 * Click listener that captures a share view, a login provider and a ShareMedia builder, and on
 * each click passes all three to ExportShareView.performShare.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareOnClickWithArgs implements View.OnClickListener {
    private final ExportShareView shareView;
    private final LoginProviderList.LoginProvider shareItem;
    private final ShareMedia.Builder shareCallback;

    public ExportShareOnClickWithArgs(ExportShareView shareView, LoginProviderList.LoginProvider shareItem, ShareMedia.Builder shareCallback) {
        this.shareView = shareView;
        this.shareItem = shareItem;
        this.shareCallback = shareCallback;
    }


    @Override
    public final void onClick(View view) {
        // The fields are final, so every click passes the same three references.
        ExportShareView.performShare(shareView, shareItem, shareCallback);
    }
}
