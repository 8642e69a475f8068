/*
 * Puts the trim board's clip 0 back to its defaults in the preview: angle 0, a full-size centred
 * background, a reset task, and mirrorState 0.
 */
package unnamed;

import android.view.View;

final class TrimKitResetClickListener implements View.OnClickListener {
    private final TrimKitBoard owner;

    public TrimKitResetClickListener(TrimKitBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TrimKitBoard trimKitBoard = this.owner;
        trimKitBoard.rotateAngle = 0;
        trimKitBoard.engine2.copy().setEventListener(new ClipIntPropertyEffect(0, trimKitBoard.rotateAngle, trimKitBoard.engine2.copy().getPlayerApi().getPlayerController().getCurrentTime()));
        // Width and height of 10000 with a centre of 5000 match the values the scale click writes
        // for scale 1.
        trimKitBoard.posInfo.width = 10000.0f;
        trimKitBoard.posInfo.height = 10000.0f;
        trimKitBoard.posInfo.centerPosX = 5000.0f;
        trimKitBoard.posInfo.centerPosY = 5000.0f;
        trimKitBoard.engine2.copy().setEventListener(new ClipBgParamsOperation(0, trimKitBoard.posInfo, null));
        trimKitBoard.engine2.copy().setEventListener(new ClipResetOperation(0));
        trimKitBoard.mirrorState = 0;
    }
}
