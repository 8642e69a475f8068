/*
 * Hosts the sticker editing board by building a StickerBoardPanel in the constructor, returning it
 * as the board's view and forwarding back presses, activity results and lifecycle calls to it when
 * it exists. When the board opens on an effect clip, it reads the clip's effect model from the
 * project and looks up the stored template through the effect file's ttid. It then asks the
 * panel's page adapter to load and select that sticker package. While active, a track listener on
 * the engine's clip registry keeps the panel in step with clip removals, trim gestures, key-frame
 * changes and clears.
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

public final class EffectStickerBoard extends EditorComponent {
    /**
     * startPosition and originalModel are captured when a segment gesture starts. They are passed
     * to EffectClipUpdater on every later event of that gesture, so each update works from the
     * state before the gesture began.
     */
    int startPosition;
    EffectDataModel originalModel;
    StickerBoardPanel stickerView;

    /**
     * Installed on the engine's clip registry in onActivate, this listener turns engine track
     * events into panel updates.
     */
    private TrackListener effectListener = new TrackListener() {
        @Override
        public final void onTrackRemoved(EffectClip effectClip) {
            // Clips that have no usable effect model in the project are ignored entirely.
            if (!EffectBoardRouter.hasValidEffectModel(project, effectClip)) {
                return;
            }

            if (stickerView != null && effectClip != stickerView.getSelfPopbean()) {
                // For another clip the selection is cleared before the router applies the board; the
                // clip the board holds keeps its model.
                stickerView.getController().detachModel();
            }
            // The router receives the board manager, the removed clip and the project, so it can
            // act on the board for that clip.
            EffectBoardRouter.applyEffectBoard(boardManager, effectClip, project);
        }

        @Override
        public final void onSegmentAdded(EffectClip effectClip, long startTime, long endTime, int trimStart, RecognizeState recognizeState, int totalProgress) {
            // A Start event opens a gesture: the start time, truncated to int, and a copy of the
            // controller's current model are kept for the whole gesture.
            if (recognizeState == RecognizeState.Start) {
                startPosition = (int) startTime;
                originalModel = stickerView.getController().getModelCopy();

                // The panel stays busy until the gesture ends
                if (stickerView != null) {
                    stickerView.clickable = false;
                }
            }
            // Runs for every state, Start and End included, with both the saved original model and
            // the controller's live model; a null result skips the reselection below.
            EffectDataModel model = EffectClipUpdater.updateEffectClip(startPosition, effectClip, startTime, endTime, trimStart, recognizeState, totalProgress, project, engine, originalModel, stickerView.getController().currentModel);

            // End turns clicks on the panel back on after Start turned them off.
            if (recognizeState == RecognizeState.End && stickerView != null) {
                stickerView.clickable = true;
            }

            // The board's own clip is reselected in the engine only when a gesture has finished
            // and produced a model.
            if (recognizeState == RecognizeState.End && stickerView != null && model != null) {
                engine.updateSelection(stickerView.getSelfPopbean(), false);
            }

            // The pop bean is refreshed on every event, so the panel reflects the clip after each
            // step.
            if (stickerView != null) {
                stickerView.refreshPopBean(effectClip);
            }
        }

        @Override
        public final void onSegmentRemoved(EffectClip effectClip, EffectChangeInfo info) {
            if (stickerView != null) {
                // A segment removal reaches the panel as a key-frame selection, together with its
                // change info.
                stickerView.selectKeyFrame(effectClip, info);
            }
        }

        @Override
        public final void onTrackVolume(EffectClip effectClip, int oldDuration, float lvol, float rvol) {
            if (stickerView != null) {
                // Only the clip and its previous duration are passed on; the two volume values are
                // not used.
                stickerView.onTrimKindChanged(effectClip, oldDuration);
            }
        }

        @Override
        public final void onClear() {
            if (stickerView != null) {
                stickerView.clearPageAdapter();
            }
        }

        @Override
        public final void onUpdate() {
            if (stickerView != null) {
                stickerView.refreshSelection();
            }
        }
    };

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final void onBoardChanged(BoardType boardType, Object data) {
        // Only EFFECT boards with an EffectClip payload are handled; any other call does nothing.
        if (boardType == BoardType.EFFECT && data instanceof EffectClip) {
            stickerView.setIsInitFirstItem(true);
            EffectClip effectClip = (EffectClip) data;
            stickerView.setPopBean(effectClip);
            // Without an effect model the method returns, leaving the pop bean already set on the
            // panel.
            EffectDataModel model = project.getEffectApi().getEffect(effectClip.uniqueId, 8);
            if (model == null) {
                return;
            }

            // The extension picks the path. xyt files go through their template info, gif files
            // load the gif_id group, and any other path loads nothing. An xyt file without info
            // also loads nothing.
            if (model.getEffectPath().endsWith("xyt")) {
                XytInfo info = XytManager.getXytInfo(model.getEffectPath());

                if (info != null) {
                    // The xyt info's ttid, converted to hex, is the key into the local template
                    // database; a match supplies the group and template code to load.
                    QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao().queryByTtid(TtidConverter.toHexCode(info.ttidLong));
                    if (templateInfo != null) {
                        // fromEditorIntent is set to false before every select except the
                        // EditorIntentInfo branch in onData.
                        stickerView.getStickerPageAdapter().initialSelectPending = false;
                        stickerView.getStickerPageAdapter().loadPackages(templateInfo.groupCode, templateInfo.templateCode, TemplateType.STICKER);
                    } else {
                        stickerView.getStickerPageAdapter().initialSelectPending = false;
                        stickerView.getStickerPageAdapter().loadPackages("", "", TemplateType.STICKER);
                    }
                }
            } else if (model.getEffectPath().endsWith("gif")) {
                stickerView.getStickerPageAdapter().initialSelectPending = false;
                stickerView.getStickerPageAdapter().loadPackages("gif_id", "", TemplateType.STICKER);
            }
        }
    }

    /**
     * Resets the panel, then selects a template from the payload. An EffectClip selects its own
     * sticker, and an EditorIntentInfo selects its group and template id. Any other payload
     * clears the selection.
     */
    @Override
    public final void onData(Object data) {
        super.onData(data);
        // The page adapter is cleared before any of the loads below.
        if (stickerView != null) {
            stickerView.clearPageAdapter();
        }

        if (stickerView != null) {
            if (data instanceof EffectClip) {
                stickerView.setIsInitFirstItem(true);
                EffectClip effectClip = (EffectClip) data;
                stickerView.setPopBean(effectClip);
                EffectDataModel model = project.getEffectApi().getEffect(effectClip.uniqueId, 8);
                // Unlike onBoardChanged, a clip without an effect model hides the current board
                // here.
                if (model == null) {
                    boardManager.hideBoard(boardManager.getCurrentBoard());
                    return;
                }

                // Here every path is tried as xyt first. A path without xyt info falls back to the
                // gif_id group for gif files and to empty codes otherwise.
                XytInfo info = XytManager.getXytInfo(model.getEffectPath());
                if (info != null) {
                    QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao().queryByTtid(TtidConverter.toHexCode(info.ttidLong));

                    if (templateInfo != null) {
                        stickerView.getStickerPageAdapter().initialSelectPending = false;
                        stickerView.getStickerPageAdapter().loadPackages(templateInfo.groupCode, templateInfo.templateCode, TemplateType.STICKER);
                    } else {
                        stickerView.getStickerPageAdapter().initialSelectPending = false;
                        stickerView.getStickerPageAdapter().loadPackages("", "", TemplateType.STICKER);
                    }
                } else {
                    if (model.getEffectPath().endsWith("gif")) {
                        stickerView.getStickerPageAdapter().initialSelectPending = false;
                        stickerView.getStickerPageAdapter().loadPackages("gif_id", "", TemplateType.STICKER);
                    } else {
                        stickerView.getStickerPageAdapter().initialSelectPending = false;
                        stickerView.getStickerPageAdapter().loadPackages("", "", TemplateType.STICKER);
                    }
                }
            } else if (data instanceof EditorIntentInfo) {
                EditorIntentInfo intentInfo = (EditorIntentInfo) data;

                // This is the only branch that sets initialSelectPending to true before it loads
                // the intent's group and template id.
                stickerView.getStickerPageAdapter().initialSelectPending = true;
                stickerView.getStickerPageAdapter().loadPackages(intentInfo.groupCode, intentInfo.templateId, TemplateType.STICKER);
            } else {
                stickerView.getStickerPageAdapter().initialSelectPending = false;
                stickerView.getStickerPageAdapter().loadPackages("", "", TemplateType.STICKER);
            }
        }
    }

    @Override
    public final View createView() {
        // Returns the panel built in the constructor, so every call gives the same instance.
        return stickerView;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        if (stickerView != null) {
            // The panel's back handling decides the answer; with no panel there are no unsaved
            // changes.
            return stickerView.handleBack();
        }
        return false;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (stickerView != null) {
            return stickerView.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public final void onActivate() {
        // Without a project nothing is bound or registered; setProject calls this again if a
        // project arrives while the board is active.
        if (project == null) return;
        if (stickerView != null) {
            stickerView.bind();
        }
        // The listener goes on the engine's clip registry after the panel is bound.
        engine.getClipRegistry().setTrackListener(effectListener);
    }

    @Override
    public final void onDeactivate(Object data) {
        if (stickerView != null) {
            stickerView.unbind();
        }
    }

    @Override
    public final void release() {
        super.release();
    }

    @Override
    public final void onUpdate(Object obj) {
        super.onUpdate(obj);
        // Only the pop bean is updated here, with no package load as in onData.
        if (stickerView != null && obj instanceof EffectClip) {
            stickerView.setIsInitFirstItem(true);
            EffectClip effectClip = (EffectClip) obj;
            stickerView.setPopBean(effectClip);
        }
    }

    @Override
    public final void setProject(ProjectHandle projectHandle) {
        super.setProject(projectHandle);
        if (stickerView != null) {
            stickerView.setProject(projectHandle);
            // Re-activates so the panel is bound and the listener set against the new project.
            if (active) {
                onActivate();
            }
        }
    }

    public EffectStickerBoard(HashMap<Class, Object> clazzMap) {
        super(clazzMap);
        // The layout manager's target is cleared before the panel is built with that manager.
        layoutManager.setTarget(null);
        stickerView = new StickerBoardPanel(context, boardManager, engine, layoutManager, effectManager, timelineManager, playerManager);
        // clipManager is handed to the panel as its title API.
        stickerView.setTitleApi(clipManager);
    }
}
