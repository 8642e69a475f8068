/*
 * Dismisses the owning speech board dialog when its close view is clicked, without starting
 * recognition.
 */
package unnamed;

import android.view.View;

final class SpeechBoardCloseListener implements View.OnClickListener {
    private final SpeechBoardDialog owner;

    public SpeechBoardCloseListener(SpeechBoardDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
