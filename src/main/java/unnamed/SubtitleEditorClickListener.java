/*
 * Click handler that toggles the apply-all option of the SubtitleEditorView it holds.
 */
package unnamed;

import android.view.View;

final class SubtitleEditorClickListener implements View.OnClickListener {

    private final SubtitleEditorView owner;

    public SubtitleEditorClickListener(SubtitleEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.toggleApplyAll();
    }
}
