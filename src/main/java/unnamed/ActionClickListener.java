package unnamed;

import android.view.View;

/**
 * Positive button of the kit board's cancel dialog: leaves the editor without saving.
 */
final class ActionClickListener implements View.OnClickListener {
    private final KitBoardPanel editor;

    public ActionClickListener(KitBoardPanel kitEditor) {
        this.editor = kitEditor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.stickerManager.dismiss();
    }
}
