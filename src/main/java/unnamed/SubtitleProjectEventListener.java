/*
 * Project listener that passes each clip modification result straight to the editor view's
 * handleOperationResult.
 */
package unnamed;

import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class SubtitleProjectEventListener implements ProjectStateListener {

    private final SubtitleEditorView editorView;

    public SubtitleProjectEventListener(SubtitleEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onProjectChanged(ClipModifyResult result) {
        editorView.handleOperationResult(result);
    }
}
