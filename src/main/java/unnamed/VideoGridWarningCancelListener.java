/*
 * Closes the history-video warning dialog on click, leaving the video untouched and starting no
 * refresh.
 */
package unnamed;

import android.view.View;

final class VideoGridWarningCancelListener implements View.OnClickListener {
    private final BottomDialog dialog;

    public VideoGridWarningCancelListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
