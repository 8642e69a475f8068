/*
 * Connects a MosaicBoardView panel to the editor's board lifecycle. The constructor builds the
 * panel once from the inherited managers, and setProject passes the project on to the panel and
 * its MosaicController. onActivate attaches the fake-layer action listener, preview mode,
 * listeners and trim bar, and installs dragListener on the clip registry; onDeactivate undoes most
 * of this. dragListener routes timeline track events to the panel, and dragStartTime and dragModel
 * carry the state of a segment drag from its Start event to the later events.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.control.PlayControl;

import java.util.HashMap;

public final class MosaicBoard extends EditorComponent {
    /**
     * Snapshot of the edited model taken when a drag starts, passed to each later updateEffectClip
     * call in the same drag.
     */
    EffectDataModel dragModel;
    int dragStartTime;
    MosaicBoardView panel;
    private ProjectHandle workSpace;
    /**
     * Installed on the clip registry in onActivate; every callback except onTrackRemoved does
     * nothing while panel is null.
     */
    private TrackListener dragListener = new TrackListener() {
        @Override
        public final void onTrackRemoved(EffectClip clip) {
            // The effect board is applied only when the project holds a valid effect model for the
            // removed clip.
            if (!EffectBoardRouter.hasValidEffectModel(MosaicBoard.this.project, clip)) {
                return;
            }
            EffectBoardRouter.applyEffectBoard(MosaicBoard.this.boardManager, clip, MosaicBoard.this.project);
        }

        @Override
        public final void onSegmentAdded(EffectClip clip, long time, long duration, int effectLayer, RecognizeState intoVal, int trackPos) {
            // Only the Start event records the start time (the long is truncated to int) and a
            // model copy, so later events of the same drag are computed against the state at drag
            // start.
            if (intoVal == RecognizeState.Start) {
                MosaicBoard.this.dragStartTime = (int) time;
                MosaicBoard.this.dragModel = MosaicBoard.this.panel.getController().getModelCopy();
            }
            EffectDataModel updateEffectClip = EffectClipUpdater.updateEffectClip(MosaicBoard.this.dragStartTime, clip, time, duration, effectLayer, intoVal, trackPos, MosaicBoard.this.project, MosaicBoard.this.engine, MosaicBoard.this.dragModel, MosaicBoard.this.panel.getController().currentModel);
            // Selection happens only on End, and only when updateEffectClip returned a model.
            if (intoVal == RecognizeState.End && MosaicBoard.this.panel != null && updateEffectClip != null) {
                MosaicBoard.this.engine.selectClip(((MosaicController) MosaicBoard.this.panel.getController()).effectTarget, false);
            }
            if (MosaicBoard.this.panel != null) {
                MosaicBoardView mosaicBoardView = MosaicBoard.this.panel;
                // The effect is reapplied only when the event's clip is the one the controller is
                // editing, so other clips do not redraw this panel.
                if (clip == mosaicBoardView.mosaicController.effectTarget) {
                    mosaicBoardView.applyEffect(mosaicBoardView.mosaicController.effectTarget, true, 0);
                }
            }
        }

        @Override
        public final void onSegmentRemoved(EffectClip clip, EffectChangeInfo changeInfo) {
            if (MosaicBoard.this.panel != null) {
                MosaicBoardView view = MosaicBoard.this.panel;
                // Clears the clip's keyframe selection flags, marks the change handled, and pushes
                // the flags to the effect track before any progress or seek happens.
                MosaicBoardView.clearKeyframeSelection(clip.popFlags);
                changeInfo.handled = true;
                view.timelineApi.getEffectTrackApi().updateKeyframes(clip, clip.popFlags);
                // Without a keyframe manager only the flags are updated; otherwise progress is
                // applied at the removal time, keyframe state is set to 2 and the timeline seeks
                // there.
                if (view.keyFrameManager != null) {
                    view.keyFrameManager.applyProgress(true, (int) changeInfo.time);
                    view.keyFrameControl.setKeyframeState(2);
                    view.timelineApi.seekTo((int) changeInfo.time, PlayControl.SeekMode.EFFECT);
                }
            }
        }

        @Override
        public final void onTrackVolume(EffectClip clip, int kind, float fl1, float fl2) {
            if (MosaicBoard.this.panel != null) {
                MosaicBoardView mosaicBoardView = MosaicBoard.this.panel;
                // A NONE keyframe kind is ignored; any other kind reapplies the effect with that
                // kind's ordinal.
                if (kind != KeyframeMode.KeyframeKind.NONE.ordinal()) {
                    mosaicBoardView.applyEffect(clip, false, kind);
                }
            }
        }

        @Override
        public final void onClear() {
            if (MosaicBoard.this.panel != null) {
                MosaicBoardView view = MosaicBoard.this.panel;
                EffectTrimHelper helper = EffectTrimHelper.INSTANCE;
                // Refreshes the trim bar's cursor buttons for the edited clip and the current
                // model.
                EffectTrimHelper.refreshCursorButtons(view.mosaicController.effectTarget, view.trimBarView, view.getController().currentModel, view.timelineApi);
            }
        }

        @Override
        public final void onUpdate() {
            if (MosaicBoard.this.panel != null) {
                // onUpdate simply leaves the board.
                MosaicBoard.this.panel.exitBoard();
            }
        }
    };

    public MosaicBoard(HashMap<Class, Object> map) {
        super(map);
        // The panel is created once here and never replaced; createView returns this same
        // instance.
        this.panel = new MosaicBoardView(this.boardManager, this.engine, this.layoutManager, this.timelineManager, this.context, this.effectManager, this.playerManager);
        this.panel.setTitleApi(this.clipManager);
    }

    @Override
    public final void onActivate() {
        if (this.panel != null) {
            if (this.panel.getController() != null) {
                // Per MosaicController, onHide registers its project state listener, so it listens
                // while this board is active.
                this.panel.getController().onHide();
            }
            MosaicBoardView mosaicBoardView = this.panel;
            mosaicBoardView.fakeLayerApi.setActionListener(new MosaicBoardView.EditActionListener(mosaicBoardView));
            // Preview mode is turned on only when popMode is 1.
            mosaicBoardView.setPreviewMode(mosaicBoardView.popMode == 1);
            mosaicBoardView.registerListeners();
            // 0 and 8 are Android's VISIBLE and GONE, so the trim bar shows only while the board
            // is active.
            mosaicBoardView.trimBarView.setVisibility(0);
        }
        // The track listener is installed after the panel is set up, even when panel is null.
        this.engine.getClipRegistry().setTrackListener(this.dragListener);
    }

    @Override
    public final void onDeactivate(Object data) {
        if (this.panel != null) {
            this.panel.resetFakeLayer();
            // The engine and play listeners come off only when the panel has a workspace; onShow
            // then removes the controller's project listener.
            ProjectHandle workSpace = this.panel.workSpace;
            if (workSpace != null) {
                workSpace.removeStateListener(this.panel.engineListener);
                this.panel.workSpace.getResourceHandle().getPlayStateApi().removePlayListener(this.panel.playListener);
            }
            if (this.panel.getController() != null) {
                this.panel.getController().onShow();
            }
            this.panel.timelineApi.setSelectMode(false);
            this.panel.setPreviewMode(false);
            this.panel.trimBarView.setVisibility(8);
        }
    }

    @Override
    public final void onBoardChanged(BoardType nextType, Object data) {
        super.onBoardChanged(nextType, data);
        // Only a switch to the EFFECT board that carries an EffectClip rebinds the panel.
        if (nextType == BoardType.EFFECT && (data instanceof EffectClip)) {
            EffectClip fromVal = (EffectClip) data;
            this.panel.setPopBean(fromVal);
        }
    }

    @Override
    public final void onData(Object payload) {
        super.onData(payload);
        if (this.panel != null && this.panel.workSpace != null) {
            // The workspace's current group is set to the controller's effect type as a string.
            this.panel.workSpace.getEngineInfo().setCurrentGroup(String.valueOf(this.panel.getController().getEffectType()));
        }
        if (this.panel != null && (payload instanceof EffectClip)) {
            EffectClip effectClip = (EffectClip) payload;
            // When the project no longer has an effect with this id in group 40, the current board
            // is shown again instead of binding a clip that no longer exists.
            if (this.project.getClipHandle().getEffect(effectClip.uniqueId, 40) == null) {
                this.boardManager.showBoard(this.boardManager.currentBoard());
            } else {
                this.panel.setPopBean(effectClip);
            }
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Activity results are never consumed here.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.panel != null && this.panel.workSpace != null) {
            this.panel.workSpace.getResourceHandle().savePosition(this.panel.workSpace.getResourceHandle().getPlayerApi().getLastPosition());
        }
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final View createView() {
        return this.panel;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        if (this.panel != null) {
            // Unsaved state is whatever the panel's handleBack reports; with no panel it is false.
            return this.panel.handleBack();
        }
        return false;
    }

    @Override
    public final void release() {
        if (this.panel != null) {
            this.panel.release();
        }
        // The timeline manager is deactivated even when there is no panel.
        this.timelineManager.setActive(false);
    }

    @Override
    public final void setProject(ProjectHandle project) {
        super.setProject(project);
        this.workSpace = project;
        // With a null project only the base and the field are updated; otherwise the panel's
        // workspace, the controller's project and the listener registration all follow.
        if (project != null) {
            MosaicBoardView panel = this.panel;
            panel.workSpace = project;
            panel.mosaicController.setProject(project);
            panel.registerListeners();
        }
    }
}
