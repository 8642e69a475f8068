/*
 * Hosts the collage effect editing board. A CollageEffectView built in the constructor is the
 * board's view, and EffectClip data from onData, onUpdate and onBoardChanged picks the clip it
 * shows. While the board is active, an anonymous TrackListener installed on the engine's clip
 * registry sends timeline gestures to the view and to EffectClipUpdater. A segment gesture shares
 * state across calls: its Start phase records playStartTime and a copy of the controller's model,
 * and every later phase reuses both until the next Start. setProject rebinds the view, and
 * onDeactivate and release undo activation and showing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.ResourceHandle;

import java.util.HashMap;

public final class EffectBoardHost extends EditorComponent {

    /**
     * Installed on the clip registry by onActivate and set back to null by onDeactivate, so
     * timeline callbacks reach this board only between those two calls.
     */
    private TrackListener effectCallback;
    /**
     * Copy of the view controller's model taken at a gesture's Start phase, passed unchanged to
     * every updateEffectClip call of that gesture.
     */
    EffectDataModel currentEffect;
    CollageEffectView effectView;
    /**
     * Start time of the gesture's Start phase, cast to int; for example a Start at 1500L stores
     * 1500, and later phases still pass 1500 whatever their own startTime is.
     */
    int playStartTime;

    public EffectBoardHost(HashMap<Class, Object> map) {
        super(map);
        this.effectCallback = new TrackListener() {
            @Override
            public final void onClear() {
                if (EffectBoardHost.this.effectView != null) {
                    EffectBoardHost.this.effectView.clearSelection();
                }
            }

            @Override
            public final void onTrackRemoved(EffectClip clip) {
                // Clips that have no valid effect model in the current project are ignored, so
                // neither the view nor the board changes.
                if (!EffectBoardRouter.hasValidEffectModel(EffectBoardHost.this.project, clip)) {
                    return;
                }
                // If the view currently shows a different clip, its controller drops that model
                // before applyEffectBoard routes the board to the new clip.
                if (EffectBoardHost.this.effectView != null && clip != EffectBoardHost.this.effectView.getSelfPopbean()) {
                    EffectBoardHost.this.effectView.getController().detachModel();
                }
                EffectBoardRouter.applyEffectBoard(EffectBoardHost.this.boardManager, clip, EffectBoardHost.this.project);
            }

            @Override
            public final void onSegmentAdded(EffectClip clip, long startTime, long endTime, int trackIndex, RecognizeState recognizeState, int segmentIndex) {
                // Only the Start phase takes the snapshot; later phases of the same gesture read
                // the saved start time and model.
                if (recognizeState == RecognizeState.Start) {
                    EffectBoardHost.this.playStartTime = (int) startTime;
                    EffectBoardHost.this.currentEffect = EffectBoardHost.this.effectView.getController().getModelCopy();
                    if (EffectBoardHost.this.effectView != null) {
                        // The view stays non-operable from Start until the End phase below turns
                        // it back on.
                        EffectBoardHost.this.effectView.operable = false;
                    }

                }
                // Runs for every phase, Start included, with the saved start and snapshot plus the
                // controller's live model.
                EffectDataModel updatedModel = EffectClipUpdater.updateEffectClip(EffectBoardHost.this.playStartTime, clip, startTime, endTime, trackIndex, recognizeState, segmentIndex, EffectBoardHost.this.project, EffectBoardHost.this.engine, EffectBoardHost.this.currentEffect, EffectBoardHost.this.effectView.getController().currentModel);

                if (recognizeState == RecognizeState.End && EffectBoardHost.this.effectView != null) {
                    EffectBoardHost.this.effectView.operable = true;
                }
                // At End, the engine selection is refreshed from the view's pop bean only when
                // updateEffectClip returned a model.
                if (recognizeState == RecognizeState.End && EffectBoardHost.this.effectView != null && updatedModel != null) {
                    EffectBoardHost.this.engine.updateSelection(EffectBoardHost.this.effectView.getSelfPopbean(), false);
                }
                if (EffectBoardHost.this.effectView != null) {
                    // The pop bean is refreshed on every phase, so the view follows the clip while
                    // it is being dragged.
                    EffectBoardHost.this.effectView.refreshPopBean(clip);
                }
            }

            @Override
            public final void onSegmentRemoved(EffectClip clip, EffectChangeInfo changeInfo) {
                if (EffectBoardHost.this.effectView != null) {
                    EffectBoardHost.this.effectView.markKeyFrameSelected(clip, changeInfo);
                }
            }

            @Override
            public final void onTrackVolume(EffectClip clip, int mode, float posX, float posY) {
                if (EffectBoardHost.this.effectView != null) {
                    EffectBoardHost.this.effectView.showPopBeanWithMode(clip, mode);
                }
            }

            @Override
            public final void onUpdate() {
                if (EffectBoardHost.this.effectView != null) {
                    EffectBoardHost.this.effectView.openCurrentPopBean();
                }
            }
        };

        // Built once here and handed the shared managers from the component map; setTitleApi then
        // gives it the clip manager.
        this.effectView = new CollageEffectView(this.context, this.boardManager, this.engine, this.layoutManager, this.effectManager, this.timelineManager, this.playerManager);
        this.effectView.setTitleApi(this.clipManager);
    }

    @Override
    public final View createView() {
        return effectView;
    }

    @Override
    public final void onData(Object data) {
        super.onData(data);
        // Showing the board calls onShown and expands the timeline; release reverses both with
        // onHidden and setExpanded(false).
        if (effectView != null) {
            effectView.onShown();
        }
        if (this.timelineManager != null) {
            this.timelineManager.setExpanded(true);
        }

        if (this.effectView != null && data instanceof EffectClip) {
            this.effectView.setIsInitFirstItem(true);
            EffectClip effectClip = (EffectClip) data;
            // If the project has no model of type 20 for this clip's unique id, the current board
            // is shown again instead of binding the clip.
            if (project.getClipHandle().findModel(effectClip.uniqueId, 20) == null) {
                boardManager.showBoard(boardManager.currentBoard());
            } else {
                this.effectView.setPopBean(effectClip);
            }
        }
    }

    @Override
    public final void onUpdate(Object data) {
        super.onUpdate(data);
        // Unlike onData, this binds the clip without checking that the project still holds its
        // model.
        if (this.effectView != null && (data instanceof EffectClip)) {
            this.effectView.setIsInitFirstItem(true);
            EffectClip effectClip = (EffectClip) data;
            this.effectView.setPopBean(effectClip);
        }
    }

    @Override
    public final void setProject(ProjectHandle project) {
        super.setProject(project);
        if (this.effectView != null) {
            // The view is pointed at the new project; if the board is already active, onActivate
            // runs again so the engine binding and track listener follow the new project.
            this.effectView.setEngineApi(project);
            if (this.active) {
                onActivate();
            }
        }
    }

    @Override
    public final void onActivate() {
        // Without a project nothing is bound; a later setProject while active calls this method
        // again.
        if (project == null) {
            return;
        }
        if (this.effectView != null) {
            this.effectView.bindEngine();
        }
        // Clip editing is enabled before the track listener is installed, so events reach a board
        // that is ready for them.
        this.clipManager.setEnabled(true);
        engine.getClipRegistry().setTrackListener(this.effectCallback);
    }

    @Override
    public final void onDeactivate(Object data) {
        if (this.effectView != null) {
            this.effectView.unbindEngine();
        }
        if (project != null) {
            // The listener is cleared only when a project is set, which matches onActivate
            // installing it only in that case.
            engine.getClipRegistry().setTrackListener(null);
        }
    }

    @Override
    public final void onBoardChanged(BoardType boardType, Object data) {
        // Only an EFFECT change carrying an EffectClip binds a pop bean. EFFECT_COLLAGE_IMAGE_CUT
        // replays the playhead as a timeline seek (refreshing the overlay and image-cut button),
        // and anything else is ignored.
        if (this.effectView == null || boardType != BoardType.EFFECT || !(data instanceof EffectClip)) {
            if (this.effectView != null && boardType == BoardType.EFFECT_COLLAGE_IMAGE_CUT) {
                this.effectView.dispatchSeek(project.getResourceHandle().getPlayer().getPlayheadPosition(),
                        ResourceHandle.Source.SeekSource.TIME_LINE);
            }
            return;
        }
        this.effectView.setIsInitFirstItem(true);
        EffectClip effectClip = (EffectClip) data;
        this.effectView.setPopBean(effectClip);
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        if (this.effectView != null) {
            // The view's confirmExit result is returned as this board's unsaved-changes answer;
            // the superclass is asked only when no view exists.
            return this.effectView.confirmExit();
        }
        return super.hasUnsavedChanges();
    }

    @Override
    public final void release() {
        if (this.effectView != null) {
            this.effectView.onHidden();
        }

        if (this.timelineManager != null) {
            this.timelineManager.setExpanded(false);
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        CollageEffectView effectView = this.effectView;
        if (effectView != null) {
            // The media picker fragment gets its own results; the result is reported as not consumed.
            return false;
        } else {
            return super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
