/*
 * Click listener that hands its captured BottomDialog to ExportShareView.dismissWarningDialog; the
 * clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.share.ExportShareView;

public final class ExportShareOnClickA implements View.OnClickListener {
    private final BottomDialog exportTarget;

    public ExportShareOnClickA(BottomDialog exportTarget) {
        this.exportTarget = exportTarget;
    }


    @Override
    public final void onClick(View view) {
        ExportShareView.dismissWarningDialog(exportTarget);
    }
}
