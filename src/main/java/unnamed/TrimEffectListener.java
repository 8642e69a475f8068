/*
 * Keeps the trim board's gesture layer on the background that a finished, successful
 * ClipBgParamsOperation produced, by making its new background info the layout target.
 */
package unnamed;

import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

final class TrimEffectListener implements ProjectStateListener {
    private final TrimKitBoard owner;

    public TrimEffectListener(TrimKitBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void onTaskFinished(ClipModifyResult result) {
        TrimKitBoard trimKitBoard = this.owner;
        // Ignored unless the task succeeded, modified the clip, and the board still has a project.
        if (result.success() && trimKitBoard.engine2 != null && (result instanceof ClipBgParamsOperation) && result.isModified()) {
            trimKitBoard.layoutManager.setTarget(((ClipBgParamsOperation) result).newBgInfo);
        }
    }
}
