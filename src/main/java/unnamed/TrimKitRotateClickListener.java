/*
 * Turns the trim board's rotation a quarter turn and previews it on clip 0 at the player's current
 * time.
 */
package unnamed;

import android.view.View;

final class TrimKitRotateClickListener implements View.OnClickListener {
    private final TrimKitBoard owner;

    public TrimKitRotateClickListener(TrimKitBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TrimKitBoard trimKitBoard = this.owner;
        // Wraps at 360, so 270 becomes 0; from a start of 0 the angle cycles through 0, 90, 180
        // and 270.
        trimKitBoard.rotateAngle = (trimKitBoard.rotateAngle + 90) % 360;
        trimKitBoard.engine2.copy().setEventListener(new ClipIntPropertyEffect(0, trimKitBoard.rotateAngle, trimKitBoard.engine2.copy().getPlayerApi().getPlayerController().getCurrentTime()));
    }
}
