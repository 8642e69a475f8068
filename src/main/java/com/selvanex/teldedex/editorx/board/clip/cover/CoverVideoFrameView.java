/*
 * Borrows the editor's player view and timeline view from an EditorPlayer and shows them in this
 * view's two containers while a cover frame is picked. setIClipCover moves them in and records
 * each view with its former parent. restoreViews uses those records to move them back, then stops
 * the player, so it moves views only after a setIClipCover call that moved them. The timeline is
 * moved only when the player view was moved.
 */
package com.selvanex.teldedex.editorx.board.clip.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvanex.teldedex.editorx.player.EditorPlayerView;

import unnamed.EditorPlayer;
import com.selvanex.teldedex.R;

public class CoverVideoFrameView extends LinearLayout {

    private FrameLayout playerContainer;
    private FrameLayout timelineContainer;
    private EditorPlayer clipCover;
    private FrameCallback callback;

    private EditorPlayerView playerView;
    private ViewGroup playerParent;
    private View timelineView;
    private ViewGroup timelineParent;

    public CoverVideoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.editorx_cover_select_video_frame_view, this, true);
        playerContainer = view.findViewById(R.id.cover_player_container);
        timelineContainer = view.findViewById(R.id.cover_timeline_container);
    }

    // Moves the player and timeline views out of their parents into this view's containers
    public void setIClipCover(EditorPlayer coverPlayerStroyBoard) {
        // The player is stored before any checks, so restoreViews can stop it even when neither
        // view was moved.
        this.clipCover = coverPlayerStroyBoard;
        if (clipCover != null) {
            EditorPlayerView playerView = clipCover.getPlayerView();
            if (playerView != null) {
                playerView.setCoverState(true);
                ViewParent parent = playerView.getParent();
                // A player view without a parent is left where it is and not recorded, so
                // restoreViews will not move it.
                if (parent != null) {
                    this.playerView = playerView;
                    this.playerParent = (ViewGroup) parent;
                    // Removal must come first, because Android throws IllegalStateException when a
                    // view that still has a parent is added elsewhere.
                    playerParent.removeView(playerView);
                    playerContainer.addView(playerView);
                    View timelineCoverView = clipCover.getView();
                    if (timelineCoverView != null) {
                        ViewParent timelineParent = timelineCoverView.getParent();
                        if (timelineParent != null) {
                            timelineView = timelineCoverView;
                            this.timelineParent = (ViewGroup) timelineParent;
                            this.timelineParent.removeView(timelineCoverView);
                            timelineContainer.addView(timelineCoverView);
                        }
                    }
                }
            }
        }
    }

    public final void restoreViews() {

        // The child-count check skips the move when the player container holds no children, for
        // example after the view has already been moved back.
        if (playerView != null && playerParent != null && timelineContainer != null && playerContainer.getChildCount() > 0) {
            playerView.setCoverState(false);
            playerContainer.removeView(playerView);
            // The view is put back as the first child of its former parent, whatever index it held
            // before.
            playerParent.addView(playerView, 0);
        }

        if (timelineView != null && timelineParent != null && timelineContainer != null && timelineContainer.getChildCount() > 0) {
            timelineContainer.removeView(timelineView);
            timelineParent.addView(timelineView, 0);
        }

        if (clipCover != null) {
            // The player is stopped after both views are handed back, and also when neither view
            // was moved.
            clipCover.stop();
        }
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public interface FrameCallback {

    }
}
