/*
 * Click listener that calls ExportShareView.hideOneKeyShare with the share view captured at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareOnClickF implements View.OnClickListener {
    private final ExportShareView shareView;

    public ExportShareOnClickF(ExportShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public final void onClick(View view) {
        ExportShareView.hideOneKeyShare(shareView);
    }
}
