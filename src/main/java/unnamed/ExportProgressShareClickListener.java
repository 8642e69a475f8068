/*
 * Click listener that ignores the tapped view and passes each click to
 * ExportProgressLayout.retryAfter4kFailure for the layout it was constructed with.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.ExportProgressLayout;

public final class ExportProgressShareClickListener implements View.OnClickListener {

    private final ExportProgressLayout layout;

    public ExportProgressShareClickListener(ExportProgressLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        ExportProgressLayout.retryAfter4kFailure(layout);
    }

}
