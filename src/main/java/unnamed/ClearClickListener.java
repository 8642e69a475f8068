/*
 * Toggles the owning board dialog's clearEnabled flag on each click and swaps the delete icon to
 * the matching on or off drawable; the start button later reads that flag.
 */
package unnamed;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

    private final SpeechBoardDialog owner;

    public ClearClickListener(SpeechBoardDialog dialog1) {
        this.owner = dialog1;
    }

    @Override
    public final void onClick(View view) {
        SpeechBoardDialog dialog = owner;
        boolean enabled = !dialog.clearEnabled;
        dialog.clearEnabled = enabled;
        int icon = R.drawable.editorx_speech_icon_clear_on;

        if (!enabled) {
            icon = R.drawable.editorx_speech_icon_clear_off;
        }
        owner.deleteIcon.setImageResource(icon);
    }

}
