/*
 * Implements ClipSelectionListener with empty bodies, so a subclass overrides only the callbacks
 * it needs and the rest do nothing.
 */
package unnamed;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.List;

/**
 * No-op export listener that allows selective override of callbacks.
 */
public class NoOpExportListener implements ClipSelectionListener {
    @Override
    public void onPickerClosed() {
    }

    @Override
    public void onClipsSelected(List<TrimedClipItemDataModel> list) {
    }

    @Override
    public void onClipsReplaced(List<TrimedClipItemDataModel> list) {
    }

    @Override
    public void onClipRemoved(TrimedClipItemDataModel dataModel) {
    }

    @Override
    public void onClipsRemoved(List<TrimedClipItemDataModel> list) {
    }

    @Override
    public void onClipAdded(TrimedClipItemDataModel dataModel) {
    }

    /**
     * Receives the value computed in ExternalClipImporter.onProgress, which is an overall percent
     * when progress scaling is on.
     */
    @Override
    public void onPositionChanged(int progress) {
    }

    @Override
    public void onPickerReset() {
    }
}
