/*
 * Editor component that hosts the FX effect board: the constructor builds an FxEffectBoard from
 * the host's managers, and createView returns it. onData and onBoardChanged point the board at an
 * effect clip, find the clip's template through its effect path and load the FX packages for that
 * template's group. onData also installs a track listener on the engine's clip registry that
 * forwards timeline events to the board. setProject passes the project on and re-runs onActivate
 * when the panel is already active. onActivate binds the board only once a project is set, and
 * onDeactivate unbinds it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.util.TtidConverter;

import java.util.HashMap;

public final class EffectBoardPanel extends EditorComponent {
    FxEffectBoard effectBoard;
    EffectDataModel effectModel;
    int startPosition;

    /**
     * Handles track events from the clip registry and is installed in onData; most handlers just
     * forward to the board when it exists.
     */
    private TrackListener effectListener = new TrackListener() {
        @Override
        public void onTrackRemoved(EffectClip paramEffectSplitFunc) {
            // Removals for clips without a valid effect model in this project are ignored.
            if (!EffectBoardRouter.hasValidEffectModel(project, paramEffectSplitFunc)) {
                return;
            }

            if (effectBoard != null && paramEffectSplitFunc != effectBoard.getSelfPopbean()) {
                // For another clip the controller is reset before applyEffectBoard runs (the board keeps its own).
                effectBoard.getController().detachModel();
            }

            // Every removal that passes the model check re-applies the board through the router
            // for the removed clip.
            EffectBoardRouter.applyEffectBoard(boardManager, paramEffectSplitFunc, project);
        }

            @Override
            public void onSegmentAdded(EffectClip paramEffectSplitFunc, long paramLong1, long paramLong2, int paramInt1, RecognizeState state, int paramInt2) {
                // A Start event opens a recognition run: its first long is stored as the start
                // position (narrowed to int), the controller's model is copied as a snapshot, and
                // board clicks are disabled until End.
                if (state == RecognizeState.Start) {
                    startPosition = (int) paramLong1;

                    effectModel = effectBoard.getController().getModelCopy();
                    if (effectBoard != null){
                        effectBoard.clickable = false;
                    }
                }

                // Every event of the run, Start included, goes to EffectClipUpdater with the
                // stored start position, the Start snapshot and the controller's current model;
                // the returned model only decides the End selection update below.
                EffectDataModel model = EffectClipUpdater.updateEffectClip(
                        startPosition, paramEffectSplitFunc, paramLong1,
                        paramLong2, paramInt1, state, paramInt2,
                        project, engine, effectModel, effectBoard.getController().currentModel);

                // End re-enables clicks whether or not the update returned a model.
                if (state == RecognizeState.End && effectBoard != null) {
                    effectBoard.clickable = true;
                }

                // Only an End that produced a model re-selects the board's own clip in the engine,
                // with false as the second argument.
                if (state == RecognizeState.End && effectBoard != null && model != null){
                    engine.updateSelection(effectBoard.getSelfPopbean(), false);
                }

                // The board refreshes its clip for every event, including the intermediate ones.
                if (effectBoard != null){
                    effectBoard.refreshPopBean(paramEffectSplitFunc);
                }

            }

            @Override
            public void onSegmentRemoved(EffectClip paramEffectSplitFunc, EffectChangeInfo paramInt) {
                // A segment removal is passed on as a key-frame selection for that clip and change
                // info.
                if (effectBoard != null) {
                    effectBoard.selectKeyFrame(paramEffectSplitFunc, paramInt);
                }
            }

            @Override
            public void onTrackVolume(EffectClip paramEffectSplitFunc, int paramInt, float paramLong1, float paramLong2) {
                // Only the int argument reaches the board; the two floats are not used.
                if (effectBoard != null) {
                    effectBoard.onTrimKindChanged(paramEffectSplitFunc, paramInt);
                }
            }


        @Override
        public void onClear() {
            // Clearing the registry empties the board's page adapter.
            if (effectBoard != null) {
                effectBoard.clearPageAdapter();
            }
        }

        @Override
        public void onUpdate() {
            if (effectBoard != null) {
                effectBoard.refreshSelection();
            }
        }
    };

    public EffectBoardPanel(HashMap<Class, Object> paramHashMap) {
        super(paramHashMap);
        // The board is created once here and is the same view that createView returns; setTitleApi
        // hands it the clip manager.
        effectBoard = new FxEffectBoard(context, boardManager, engine, layoutManager, effectManager, timelineManager, playerManager);
        effectBoard.setTitleApi(clipManager);
    }

    @Override
    public void onBoardChanged(BoardType paramBoardType, Object paramO) {
        // Only EFFECT boards that carry an EffectClip are handled; anything else leaves the board
        // as it is.
        if (paramBoardType == BoardType.EFFECT && paramO instanceof EffectClip) {
            effectBoard.setIsInitFirstItem(true);
            EffectClip effectClip = (EffectClip) paramO;
            effectBoard.setPopBean(effectClip);
            // The clip's model is fetched by its timeline index; with no model the call returns
            // after the clip is set, without loading packages.
            EffectDataModel model = project.getClipHandle().getModel(effectClip.timelineIndex, 6);
            if (model == null) {
                return;
            }
            XytInfo info = XytManager
                    .getXytInfoByPath(model.getEffectPath());

            // A found template opens the packages at its group and template code, with
            // initialSelectPending cleared. An XytInfo without a database row loads with empty
            // codes. No XytInfo loads nothing here, unlike onData.
            if (info != null) {
                QETemplateInfo qeTemplateInfo = TemplateDataManager.getInstance()
                        .getInfoDao()
                        .queryByTtid(TtidConverter.toHexCode(info.ttidLong));

                if (qeTemplateInfo != null) {
                    effectBoard.getFxPageAdapter().initialSelectPending = false;
                    effectBoard.getFxPageAdapter()
                            .loadPackages(qeTemplateInfo.groupCode, qeTemplateInfo.templateCode, TemplateType.FX);
                    return;
                }
                effectBoard.getFxPageAdapter().initialSelectPending = false;
                effectBoard.getFxPageAdapter()
                        .loadPackages("", "", TemplateType.FX);
            }
        }
    }

    @Override
    public void setProject(ProjectHandle paramProjectHandle) {
        super.setProject(paramProjectHandle);
        // The project is only forwarded when the board exists; an already active panel re-runs
        // onActivate so the board binds against the new project.
        if (effectBoard != null) {
            effectBoard.setProject(paramProjectHandle);
            if (active) {
                onActivate();
            }
        }
    }

    @Override
    public void onData(Object data) {
        super.onData(data);

        // Old pages are cleared before any new load, for every kind of data.
        if (effectBoard != null) {
            effectBoard.clearPageAdapter();
        }

        if (effectBoard != null) {
            // Three cases choose the first page. An EffectClip opens its own template with
            // initialSelectPending false. EditorIntentInfo opens its group code and template id
            // with it true. Any other data loads with empty codes and it true.
            if (data instanceof EffectClip) {
                effectBoard.setIsInitFirstItem(true);
                EffectClip effectClip = (EffectClip) data;
                effectBoard.setPopBean(effectClip);
                EffectDataModel model = project.getClipHandle().getModel(effectClip.timelineIndex, 6);
                // Without a model the current board is shown again, and this call does not install
                // the track listener below.
                if (model == null) {
                    boardManager.showBoard(boardManager.currentBoard());
                    return;
                }
                XytInfo info = XytManager
                        .getXytInfoByPath(model.getEffectPath());
                // A missing XytInfo and a missing database row both fall back to empty group and
                // template codes.
                if (info != null) {
                    QETemplateInfo qeTemplateInfo = TemplateDataManager.getInstance()
                            .getInfoDao()
                            .queryByTtid(TtidConverter.toHexCode(info.ttidLong));

                    if (qeTemplateInfo != null) {
                        effectBoard.getFxPageAdapter().initialSelectPending = false;
                        effectBoard.getFxPageAdapter()
                                .loadPackages(qeTemplateInfo.groupCode, qeTemplateInfo.templateCode, TemplateType.FX);
                    } else {
                        effectBoard.getFxPageAdapter().initialSelectPending = false;
                        effectBoard.getFxPageAdapter()
                                .loadPackages("", "", TemplateType.FX);
                    }
                } else {
                    effectBoard.getFxPageAdapter().initialSelectPending = false;
                    effectBoard.getFxPageAdapter()
                            .loadPackages("", "", TemplateType.FX);
                }
            } else if (!(data instanceof EditorIntentInfo)) {
                effectBoard.getFxPageAdapter().initialSelectPending = true;
                effectBoard.getFxPageAdapter()
                        .loadPackages("", "", TemplateType.FX);
            } else {
                effectBoard.getFxPageAdapter().initialSelectPending = true;
                effectBoard.getFxPageAdapter()
                        .loadPackages(((EditorIntentInfo) data).groupCode, ((EditorIntentInfo) data).templateId, TemplateType.FX);

            }
        }

            // Reached for every data kind except an EffectClip without a model, so the listener is
            // only set after the pages were requested.
            engine.getClipRegistry().setTrackListener(effectListener);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the board exists it gets the activity result first, and its answer is returned.
        return effectBoard != null
                ? effectBoard.handleActivityResult(requestCode, resultCode, data)
                : super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDeactivate(Object param) {
        // Unbinding matches the bind in onActivate.
        effectBoard.unbind();
    }

    @Override
    public void onUpdate(Object data) {
            super.onUpdate(data);
            // Updates only change the board's clip; unlike onData, no packages are reloaded.
            if (effectBoard != null&& data instanceof EffectClip) {
                effectBoard.setIsInitFirstItem(true);
                EffectClip effectClip = (EffectClip) data;
                effectBoard.setPopBean(effectClip);

            }
    }

    @Override
    public boolean canGoBack() {
        // Always false for this panel.
        return false;
    }

    @Override
    public View createView() {
        return effectBoard;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Whether changes are unsaved is answered by the board's handleBack.
        return effectBoard != null ? effectBoard.handleBack() : super.hasUnsavedChanges();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onActivate() {
        // setProject calls this again when the panel is active, so a bind skipped here is retried
        // then.
        if(this.project == null) return; //工程还未设置，直接返回

        if (effectBoard != null) effectBoard.bind();

    }
}
