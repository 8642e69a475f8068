package com.selvanex.teldedex.editorx.controller;

import androidx.fragment.app.FragmentActivity;

import android.util.Log;

import com.selvanex.mobile.engine.project.handle.ResourceHandle;

import java.util.HashMap;

import unnamed.EditorGuideDialog;
import unnamed.GuideController;
import unnamed.GuideDialogListener;
import unnamed.ProgressListener2;

/**
 * Timeline progress and zoom callbacks that drive the player and the zoom guide.
 */
final class BoardController$14 implements ProgressListener2 {
    final BoardController controller;

    BoardController$14(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onSeek(long j, Object obj) {
        // Seeks only when the source is a SeekSource, and other objects are ignored. The cast to
        // int wraps any progress above Integer.MAX_VALUE.
        if (obj instanceof ResourceHandle.Player.SeekSource) {
            controller.project.getResourceHandle().getPlayerApi().seekTo((int) j, (ResourceHandle.Player.SeekSource) obj);
        }
    }

    @Override
    public final void onProgressChanged(long j, boolean z) {
        Log.d("ProgressDebug", "onProgressChanged() called with: progress = [" + j + "], fromUser = [" + z + "]");
        if (controller.project == null) {
            return;
        }
        // Only changes made by the user seek the player, and they use TIME_LINE as the source.
        if (z) {
            controller.project.getResourceHandle().getPlayerApi().seekTo((int) j, ResourceHandle.Player.SeekSource.TIME_LINE);
        }
    }

    @Override
    public final void onScaleEnd() {
        // offer the zoom guide once the timeline content is far wider than the view
        if (controller.timeline.getProgressApi().getContentWidth() > controller.timeline.getWidth() * 5) {
            GuideController guideController = controller.guideManager;
            // Threshold example: a 1080 px view needs content wider than 5400 px. The step is
            // marked shown before show(), so a later scale end never opens a second dialog.
            if (!GuideController.GuideStep.DIALOG_ZOOM.shown) {
                guideController.splitDialog = new EditorGuideDialog();
                guideController.splitDialog.listener = new GuideDialogListener(guideController);
                guideController.splitDialog.setGuideType(EditorGuideDialog.GuideType.ZOOM);
                GuideController.markShown(GuideController.GuideStep.DIALOG_ZOOM);
                // The guide controller's context must be a FragmentActivity, or this cast throws.
                guideController.splitDialog.show(((FragmentActivity) guideController.context).getSupportFragmentManager());
            }
        }
        new HashMap<>();
    }

    @Override
    public final void onScaleStart() {
        new HashMap<>();
    }
}
