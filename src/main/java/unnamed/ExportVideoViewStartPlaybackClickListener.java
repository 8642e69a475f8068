/*
 * Click listener that passes its captured ExportVideoView to the static startPlayback on each
 * click. It makes no check of its own and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.ExportVideoView;

public final class ExportVideoViewStartPlaybackClickListener implements View.OnClickListener {
    private final ExportVideoView exportVideoView;

    public ExportVideoViewStartPlaybackClickListener(ExportVideoView exportVideoView) {
        this.exportVideoView = exportVideoView;
    }

    @Override
    public final void onClick(View view) {
        ExportVideoView.startPlayback(exportVideoView);
    }
}
