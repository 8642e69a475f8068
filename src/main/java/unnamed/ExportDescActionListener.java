/*
 * Opens the description editor dialog when the user asks to change the video description; the
 * edited text comes back through BeautExportFragment.onActivityResult.
 */
package unnamed;

import android.os.Bundle;

import com.selvanex.teldedex.editor.export.beaut.VideoDescEditorView;

final class ExportDescActionListener implements VideoDescEditorView.DescEditorListener {
    private final BeautExportFragment parent;

    public ExportDescActionListener(BeautExportFragment fragment) {
        parent = fragment;
    }

    @Override
    public final void onDescChanged() {
        // The label sent to the usage report depends on whether an export is still running.
        CommunityUsageReporter.recordDescEditClick(parent.exporting ? "导出中" : "导出完成后");
        // With no fragment manager, no dialog is shown.
        if (parent.getFragmentManager() != null) {
            VideoDescEditorDialog videoDescEditorDialog = new VideoDescEditorDialog();
            Bundle bundle = new Bundle();
            bundle.putString("input_data_desc", parent.descEditor.getDesc());
            bundle.putString("input_data_puid", parent.intentModel.publishVideoInfo.puid);
            bundle.putString("input_data_pver", parent.intentModel.publishVideoInfo.pver);
            videoDescEditorDialog.setArguments(bundle);
            // onActivityResult matches request code 1 to read the new text.
            videoDescEditorDialog.setTargetFragment(parent, 1);
            videoDescEditorDialog.show(parent.getFragmentManager(), "VideoDescEditor");
        }
    }
}
