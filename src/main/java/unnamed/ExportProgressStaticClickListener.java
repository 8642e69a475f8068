/*
 * Shared stateless click listener that passes the clicked view itself to
 * ExportProgressLayout.showFeedbackThanks, so one instance can serve any number of views.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.ExportProgressLayout;

public final class ExportProgressStaticClickListener implements View.OnClickListener {

    public static final ExportProgressStaticClickListener instance = new ExportProgressStaticClickListener();

    @Override
    public final void onClick(View v) {
        ExportProgressLayout.showFeedbackThanks(v);
    }

}
