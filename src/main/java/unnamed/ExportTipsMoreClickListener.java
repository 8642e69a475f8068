/*
 * A click on "more" calls ExportTipsView.showH5Tips with the tips view given at construction.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.ExportTipsView;

/**
 * "More" on the export tips opens the tips page.
 */
public final class ExportTipsMoreClickListener implements View.OnClickListener {
    private final ExportTipsView tipsView;

    public ExportTipsMoreClickListener(ExportTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View view) {
        ExportTipsView.showH5Tips(tipsView);
    }
}
