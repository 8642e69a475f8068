/*
 * Click listener that calls ExportShareView.shareDefaultPlatform with the share view captured at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareOnClickE implements View.OnClickListener {
    private final ExportShareView shareView;

    public ExportShareOnClickE(ExportShareView shareView) {
        this.shareView = shareView;
    }


    @Override
    public final void onClick(View view) {
        ExportShareView.shareDefaultPlatform(shareView);
    }
}
