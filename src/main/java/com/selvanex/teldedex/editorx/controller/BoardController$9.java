package com.selvanex.teldedex.editorx.controller;

import unnamed.EffectChangeInfo;
import unnamed.EffectClip;
import unnamed.GuideController;
import unnamed.KeyframeMode;
import unnamed.RecognizeState;
import unnamed.SourceReporter;

/**
 * Forwards keyframe-mode callbacks to the board's popListener. While no listener is set, each call
 * is dropped silently.
 */
final class BoardController$9 implements KeyframeMode {
    final BoardController boardController;

    BoardController$9(BoardController boardController) {
        this.boardController = boardController;
    }

    @Override // unnamed.KeyframeMode
    public final void onEffectSelected(EffectClip effectClip) {
        if (this.boardController.popListener != null) {
            this.boardController.popListener.onEffectSelected(effectClip);
        }
    }

    @Override // unnamed.KeyframeMode
    public final void onEffectRangeChanged(EffectClip effectClip, int fxGroupId, float ip, float op) {
        if (this.boardController.popListener != null) {
            this.boardController.popListener.onEffectRangeChanged(effectClip, fxGroupId, ip, op);
        }
    }

    @Override // unnamed.KeyframeMode
    public final void onEffectProgress(EffectClip effectClip, long currentTime, long totalTime, int groupId, RecognizeState recognizeState, int progress) {
        if (this.boardController.popListener != null) {
            this.boardController.popListener.onEffectProgress(effectClip, currentTime, totalTime, groupId, recognizeState, progress);
        }
        // Progress is forwarded on every tick. The source report and guide step run only when the
        // state is End; every other state returns right after forwarding.
        if (recognizeState != RecognizeState.End) {
            return;
        }
        // Report which kind of effect has finished
        switch (BoardController$5.$SwitchMap$unnamed$EffectClip$Type[effectClip.getType().ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
                SourceReporter.reportSource("\u753b\u4e2d\u753b");
                return;
            case 5:
                GuideController guideController = this.boardController.guideManager;
                // Only text-type clips (case 5) also complete the EDIT_STICKER guide step, and
                // that happens before the report.
                GuideController.completeStep(GuideController.GuideStep.EDIT_STICKER);
                SourceReporter.reportSource("\u6587\u5b57");
                return;
            case 6:
            case 7:
                SourceReporter.reportSource("\u8d34\u7eb8");
                return;
            case 8:
                SourceReporter.reportSource("\u7279\u6548");
                return;
            case 9:
                SourceReporter.reportSource("\u9a6c\u8d5b\u514b");
                return;
            default:
                return;
        }
    }

    @Override // unnamed.KeyframeMode
    public final void onEffectChanged(EffectClip effectClip, EffectChangeInfo effectChangeInfo) {
        if (this.boardController.popListener != null) {
            this.boardController.popListener.onEffectChanged(effectClip, effectChangeInfo);
        }
    }
}
