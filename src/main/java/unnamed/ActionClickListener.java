package unnamed;

import android.view.View;

/**
 * Forwards any click to the editor's actionCallback, ignoring the view.
 */
final class ActionClickListener implements View.OnClickListener {
    private final KitBoardPanel editor;

    public ActionClickListener(KitBoardPanel kitEditor) {
        this.editor = kitEditor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.actionCallback.onAction();
    }
}
