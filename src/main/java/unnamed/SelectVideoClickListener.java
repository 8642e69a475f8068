/*
 * Switches the owning board dialog to video-source mode on click, restyling both source options.
 */
package unnamed;

import android.view.View;

final class SelectVideoClickListener implements View.OnClickListener {
    private final SpeechBoardDialog owner;

    public SelectVideoClickListener(SpeechBoardDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.selectMode(true);
    }
}
