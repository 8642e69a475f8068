/*
 * Click listener bound to one share view and one login provider; each click calls
 * ExportShareView.retryExportShare with those same two references.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareOnClickWithItem implements View.OnClickListener {
    private final ExportShareView shareView;
    private final LoginProviderList.LoginProvider shareItem;

    public ExportShareOnClickWithItem(ExportShareView shareView, LoginProviderList.LoginProvider shareItem) {
        this.shareView = shareView;
        this.shareItem = shareItem;
    }


    @Override
    public final void onClick(View view) {
        ExportShareView.retryExportShare(shareView, shareItem);
    }
}
