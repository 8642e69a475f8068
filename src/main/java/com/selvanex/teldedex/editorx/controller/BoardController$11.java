package com.selvanex.teldedex.editorx.controller;

import android.util.Log;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;

import unnamed.CrashReporter;
import unnamed.EditorComponent;
import unnamed.ErrorException;
import unnamed.GuideController;
import unnamed.TabStateManager;
import unnamed.TimelineListener3;

/**
 * Timeline callbacks for errors, clip sorting, touches and clicks outside any item.
 */
final class BoardController$11 implements TimelineListener3 {
    final BoardController controller;

    BoardController$11(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onError(String str) {
        // Timeline errors only go to the crash reporter, and nothing is shown to the user.
        CrashReporter.report(new ErrorException(str));
    }

    @Override
    public final void onSortEnd() {
        TabStateManager tabStateManager = controller.boardTypeManager;
        BoardType boardType = tabStateManager.currentBoard;
        if (boardType != null) {
            // The current board is looked up in the permanent or the temporary map, chosen by its
            // type. A board missing from that map is skipped, and its view keeps its visibility.
            EditorComponent board = (boardType.isPermanent() ? tabStateManager.permanentViews
                    : tabStateManager.tempViews).get(tabStateManager.currentBoard);
            if (board != null) {
                board.createView().setVisibility(View.VISIBLE);
            }
        }
        controller.tabBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sorting hides the current board's content and the tab bar, and onSortEnd makes both visible
     * again, so the two must stay paired.
     */
    @Override
    public final void onSortStart() {
        TabStateManager tabStateManager = controller.boardTypeManager;
        BoardType boardType = tabStateManager.currentBoard;
        if (boardType != null) {
            EditorComponent board = (boardType.isPermanent() ? tabStateManager.permanentViews
                    : tabStateManager.tempViews).get(tabStateManager.currentBoard);
            if (board != null) {
                board.createView().setVisibility(View.GONE);
            }
        }
        controller.tabBar.setVisibility(View.GONE);
        GuideController guideController = controller.guideManager;
        // Every sort start marks the sort-clips guide step as shown.
        GuideController.markShown(GuideController.GuideStep.SORT_CLIPS);
    }

    @Override
    public final void onTimelineTouch() {
        // Each listener is notified on its own, and either may be null.
        if (controller.clipListener != null) {
            controller.clipListener.onTimelineTouch();
        }
        if (controller.popListener != null) {
            controller.popListener.onTimelineTouch();
        }
    }

    @Override
    public final void onOutsideClick() {
        Log.e("BoardController", "onOutsideClick: ");
        // Routed by the timeline's current mode: both music modes stop the music controller and
        // Sticker goes to the pop listener. Clip and other modes do not forward the click.
        switch (controller.timeline.getState()) {
            case Music:
            case Music_Record:
                if (controller.musicListener() != null) {
                    controller.musicListener().onStop();
                    return;
                }
                return;
            case Clip:
                if (controller.clipListener != null) {
                    BoardController.ClipBoardListener clipListener = controller.clipListener;
                    return;
                }
                return;
            case Sticker:
                if (controller.popListener != null) {
                    controller.popListener.onOutsideClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
