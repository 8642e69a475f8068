/*
 * Click listener that passes its captured VideoDescEditorView to the static addHashTag on each
 * click. The clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editor.export.beaut.VideoDescEditorView;

public final class VideoDescEditorViewFirstClickListener implements View.OnClickListener {
    private final VideoDescEditorView editorView;

    public VideoDescEditorViewFirstClickListener(VideoDescEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public final void onClick(View view) {
        VideoDescEditorView.addHashTag(editorView);
    }
}
