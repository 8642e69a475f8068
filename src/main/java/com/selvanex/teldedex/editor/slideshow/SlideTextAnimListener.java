/*
 * Receives the text panel's callbacks and applies them to the presenter's slideshow session and
 * player. A removal only seeks the preview. An edited text animation is written into the session,
 * the player is paused with its position saved, and two delayed messages are queued on the
 * presenter's handler. Nothing happens while the activity has no presenter.
 */
package com.selvanex.teldedex.editor.slideshow;

import teldedex.engine.base.QTextAnimationInfo;
import teldedex.engine.slideshowsession.QSlideShowSession;

import unnamed.DebugLogger;
import unnamed.TextAnimationListener;
import unnamed.SlideEditorPresenter;
import unnamed.PlayerEngine;

final class SlideTextAnimListener implements TextAnimationListener {
    final SlideEditorActivity activity;

    /**
     * The int argument is passed straight to seekTo as a preview position.
     */
    @Override
    public final void onItemRemoved(int i) {
        if (this.activity.presenter != null) {
            this.activity.presenter.seekTo(i);
        }
    }

    @Override
    public final void onItemAdded(QTextAnimationInfo qTextAnimationInfo) {
        if (this.activity.presenter != null) {
            SlideEditorPresenter slideEditorPresenter = this.activity.presenter;
            // Cleared on every call. It is set again below when playback messages are queued,
            // so those messages see true when they run.
            slideEditorPresenter.autoPlay = false;
            // With a null info or no session, the call stops here, and autoPlay stays false
            // because no messages are queued.
            if (qTextAnimationInfo != null) {
                QSlideShowSession slideSession = slideEditorPresenter.slideSession;
                if (slideSession != null) {
                    slideSession.setTextAnimationInfo(qTextAnimationInfo);
                    PlayerEngine playerEngine = slideEditorPresenter.playerEngine;
                    if (playerEngine != null) {
                        // The position is saved before pausing so the presenter keeps the current
                        // preview point.
                        slideEditorPresenter.playbackPosition = playerEngine.getPosition();
                        slideEditorPresenter.playerEngine.pause();
                        slideEditorPresenter.seekOffset = 0;
                    }
                    SlideEditorPresenter.Handler handler = slideEditorPresenter.handler;
                    if (handler != null) {
                        slideEditorPresenter.autoPlay = true;
                        // Any pending message 32770 is removed before it is queued again at 40 ms.
                        // Message 32773 follows at 120 ms, so it runs after 32770.
                        handler.removeMessages(32770);
                        handler.sendMessageDelayed(handler.obtainMessage(32770), 40L);
                        DebugLogger.log("xyz SlideEditController : updateTextAnimContent send msg");
                        handler.sendMessageDelayed(handler.obtainMessage(32773), 120L);
                    }
                }
            }
        }
    }

    SlideTextAnimListener(SlideEditorActivity slideEditorActivity) {
        this.activity = slideEditorActivity;
    }
}
