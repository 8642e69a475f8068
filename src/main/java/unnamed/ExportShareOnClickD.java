/*
 * Click listener that calls ExportShareView.copyLinkOrUpload with the share view captured at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareOnClickD implements View.OnClickListener {
    private final ExportShareView shareView;
    public ExportShareOnClickD(ExportShareView shareView) {
        this.shareView = shareView;
    }


    @Override
    public final void onClick(View view) {
        ExportShareView.copyLinkOrUpload(shareView);
    }
}
