/*
 * Switches the owning board dialog to recorded-audio mode on click, unless it has no records.
 */
package unnamed;

import android.view.View;

final class SelectRecordClickListener implements View.OnClickListener {
    private final SpeechBoardDialog owner;

    public SelectRecordClickListener(SpeechBoardDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.selectMode(false);
    }
}
