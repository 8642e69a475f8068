/*
 * Click listener that passes its captured ExportVideoView to the static startPlaybackIfNotHandled
 * on each click. Whether playback starts is decided there, not in this class.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.ExportVideoView;

public final class ExportVideoViewPlayRequestClickListener implements View.OnClickListener {
    private final ExportVideoView exportVideoView;

    public ExportVideoViewPlayRequestClickListener(ExportVideoView exportVideoView) {
        this.exportVideoView = exportVideoView;
    }

    @Override
    public final void onClick(View view) {
        ExportVideoView.startPlaybackIfNotHandled(exportVideoView);
    }
}
