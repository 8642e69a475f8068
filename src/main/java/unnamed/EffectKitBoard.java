package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.resource.ResourceListener;
import com.selvanex.mobile.engine.project.resource.category.track.TrackType;
import com.selvanex.mobile.engine.project.state.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EffectKitBoard extends EditorComponent {
    // Token to signal refresh
    public static final Object REFRESH_TOKEN = new Object();

    /**
     * Handles touches on the preview: it hit-tests models at the current frame and picks a board
     * from what was hit.
     */
    private FakeLayerApi.LocationListener locationListener;
    private ResourceListener layerListener;
    private TrackListener keyFrameListener;
    private EffectFragment effectPresenter;
    private ProjectStateListener templateLoadListener;
    /**
     * Clone of the touched clip's model made at a gesture's Start phase and reused for the rest of
     * that gesture.
     */
    private EffectDataModel cloneModel;
    /**
     * Start time of the gesture's Start phase, cast to int and passed to each updateEffectClip
     * call until the next Start.
     */
    private int startFrame;


    public EffectKitBoard(HashMap<Class, Object> map) {
        super(map);

        this.locationListener = new FakeLayerApi.LocationListener() {
            @Override
            public final void onLocationChanged(float touchX, float touchY) {
                super.onLocationChanged(touchX, touchY);
                if (boardManager.currentBoard() == BoardType.KIT) {
                    return;
                }
                EffectDataModel effectModel;
                // On the EFFECT board, any touch first clears the presenter's selection view.
                if (effectPresenter != null && boardManager.currentBoard() == BoardType.EFFECT) {
                    effectPresenter.updateSelectView(false);
                }
                BoardType boardType = boardManager.currentBoard();
                int clickType = 0;
                // First tries a model hit at its start point. A hit sets clickType to 1; with no
                // hit, the end-point test runs and clickType stays 0.
                EffectDataModel clickStartModel = project.getClipHandle().findModelAtStart(new Point((int) touchX, (int) touchY), project.getResourceHandle().getDisplaySize(), project.getResourceHandle().getCurrentFrame());
                if (clickStartModel != null) {
                    clickType = 1;
                    effectModel = clickStartModel;
                } else {
                    EffectDataModel clickEndModel = project.getClipHandle().findModelAtEnd(new Point((int) touchX, (int) touchY), project.getResourceHandle().getDisplaySize(), project.getResourceHandle().getCurrentFrame());
                    effectModel = clickEndModel;
                }
                // On THEME, a locked theme VIP and a hit model open the VIP dialog, and
                // RefreshCallback is bound to this board.
                if (boardType == BoardType.THEME && effectManager.isVipLocked(new VipType[]{VipType.VIP_THEME}) && effectModel != null) {
                    new TemplateVipDialog((Activity) context, TemplateType2.theme.key, TemplateType2.theme.backgroundType.key, effectManager, new RefreshCallback(EffectKitBoard.this)).build().show();
                } else if (!boardType.isPermanent()) {
                } else {
                    if (clickType != 0) {
                        EffectDataModel clickedModel = effectModel;
                        if (clickedModel == null) {
                            return;
                        }
                        // The hit model is matched to a timeline clip by unique id; a missing clip
                        // or one without a valid model stops here.
                        EffectClip clipFind = engine.getClipRegistry().findClip(clickedModel.getUniqueId());
                        if (clipFind == null || !EffectBoardRouter.hasValidEffectModel(project, clipFind)) {
                            return;
                        }
                        // The clip is selected before the EFFECT board is shown, and
                        // applyEffectBoard then routes to that clip's sub-board.
                        engine.selectClip(clipFind, true);
                        boardManager.showBoardWithData(BoardType.EFFECT, null);
                        EffectBoardRouter.applyEffectBoard(boardManager, clipFind, project);
                    } else if (effectModel != null) {
                        // An end-point hit opens CLIP and then CLIP_END, in that order.
                        boardManager.showBoardWithData(BoardType.CLIP, null);
                        boardManager.showBoardWithData(BoardType.CLIP_END, null);
                    }
                }
            }
        };
        this.layerListener = new ResourceListener() {
            @Override
            public final void onResourceAdded(int index, TrackType trackType) {
                if (boardManager.currentBoard() == BoardType.KIT) {
                    return;
                }
                if (effectPresenter == null || !effectPresenter.selectShown) {
                    return;
                }
                // The select view is refreshed only when the highest layer id over all models is
                // above LAYER_ID_INIT + 1; getLayerIdInit(false) is the starting value for the
                // search.
                if (project != null && EffectRangeUtils.getMaxLayerId(project.getClipHandle().getAllModels(), EffectRangeUtils.getLayerIdInit(false)) > EffectRangeUtils.LAYER_ID_INIT + 1) {
                    effectPresenter.updateSelectView(false);
                }
            }

            @Override
            public final void onResourceSelected(int index, TrackType trackType) {
            }

            @Override
            public final void onResourceReleased(int index, TrackType trackType) {
            }

            @Override
            public final void onResourceRemoved(int index, TrackType trackType) {
                if (boardManager.currentBoard() == BoardType.KIT) {
                    return;
                }
                if (effectPresenter == null || !effectPresenter.selectShown) {
                    return;
                }
                // Same rule as onResourceAdded, so adding and removing a layer refresh the select
                // view alike.
                if (project != null && EffectRangeUtils.getMaxLayerId(project.getClipHandle().getAllModels(), EffectRangeUtils.getLayerIdInit(false)) > EffectRangeUtils.LAYER_ID_INIT + 1) {
                    effectPresenter.updateSelectView(false);
                }
            }
        };
        this.keyFrameListener = new TrackListener() {
            @Override
            public final void onClear() {
            }

            @Override
            public final void onSegmentAdded(EffectClip clip, long startTime, long endTime, int trackIndex, RecognizeState recognizeState, int segmentIndex) {
                if (boardManager.currentBoard() == BoardType.KIT) {
                    return;
                }
                // At Start, the clip kind is mapped to the type number that findModel and
                // getModelsOfType use; a kind not listed here leaves clipType at -1.
                if (recognizeState == RecognizeState.Start) {
                    startFrame = (int) startTime;
                    int clipType = -1;
                    if (clip.kind == EffectClip.EffectKind.Sticker || clip.kind == EffectClip.EffectKind.Giltch) {
                        clipType = 8;
                    } else if (clip.kind == EffectClip.EffectKind.Subtitle) {
                        clipType = 3;
                    } else if (clip.kind == EffectClip.EffectKind.Pic_pip || clip.kind == EffectClip.EffectKind.Video_pip || clip.kind == EffectClip.EffectKind.Gif_pip) {
                        clipType = 20;
                    } else if (clip.kind != EffectClip.EffectKind.SpecialSticker) {
                        if (clip.kind == EffectClip.EffectKind.Mosaic) {
                            clipType = 40;
                        }
                    } else {
                        clipType = 6;
                    }

                    try {
                        // If the project has no model of that type for the clip, the whole
                        // callback returns, so updateEffectClip is not called for this Start.
                        if (project.getClipHandle().findModel(clip.uniqueId, clipType) == null) {
                            return;
                        }
                        // A clone is stored so that the model as it was at Start stays in
                        // cloneModel while later phases change the live model.
                        cloneModel = project.getClipHandle().findModel(clip.uniqueId, clipType).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // Unlike EffectBoardHost, this passes null as the last argument, so no live view
                // model is given to the updater.
                EffectClipUpdater.updateEffectClip(startFrame, clip, startTime, endTime, trackIndex, recognizeState, segmentIndex, project, engine, cloneModel, null);
            }

            @Override
            public final void onSegmentRemoved(EffectClip clip, EffectChangeInfo changeInfo) {
            }

            @Override
            public final void onTrackVolume(EffectClip clip, int mode, float posX, float posY) {
            }

            @Override
            public final void onTrackRemoved(EffectClip clip) {
                // A removed track is ignored on KIT or when its clip has no valid model; otherwise
                // the clip is selected and routed like a start-point touch.
                if (!EffectBoardRouter.hasValidEffectModel(project, clip) || boardManager.currentBoard() == BoardType.KIT) {
                    return;
                }
                if (effectPresenter != null) {
                    effectPresenter.updateSelectView(false);
                }
                engine.selectClip(clip, true);
                EffectBoardRouter.applyEffectBoard(boardManager, clip, project);

            }

            @Override
            public final void onUpdate() {
                if (boardManager.currentBoard() == BoardType.KIT) {
                    return;
                }

                if (effectPresenter != null) {
                    effectPresenter.updateSelectView(false);
                }
                // Clears the engine selection after the presenter's select view is reset.
                engine.updateSelection(null, true);
            }
        };
        this.templateLoadListener = new ProjectStateListener() {
            @Override
            public final void onModifyResult(ClipModifyResult projectHandle) {
                // Failed modify results are ignored.
                if (!projectHandle.success()) {
                    return;
                }
                if (projectHandle instanceof DeleteEffectOperation) {
                    // A single first effect sends StickerBoardSwitchData(false), and onBoardChanged inverts
                    // that into updateSelectView(true). Otherwise the call is
                    // updateSelectView(false).
                    if (EffectRangeUtils.isSingleFirstEffect(project)) {
                        boardManager.switchBoard(BoardType.EFFECT, BoardType.EFFECT_STICKER, new StickerBoardSwitchData(false));
                    } else {
                        boardManager.switchBoard(BoardType.EFFECT, BoardType.EFFECT_STICKER, new StickerBoardSwitchData(true));
                    }
                } else if (projectHandle instanceof KeyFrameClearAction) {
                    if (layoutManager != null) {
                        layoutManager.resetLayout();
                    }
                }
            }
        };
        this.effectPresenter = new EffectFragment(this.context, this.boardManager, this.engine, this.playerManager, this.effectManager, this.clipManager);
        // Changes to the key-frame VIP state run refreshEffectList, which clears key frames on
        // every effect model type it collects.
        effectManager.registerVipListener(VipType.VIP_KEY_FRAME, new TimelineController.Listener() {
            @Override
            public final void onChanged() {
                refreshEffectList();
            }
        });
    }

    @Override
    public final View createView() {
        return effectPresenter.rootView;
    }

    @Override
    public final void setProject(ProjectHandle project) {
        super.setProject(project);
        // The location listener is also set again in onActivate and cleared in release.
        layoutManager.setLocationListener(this.locationListener);
        if (this.effectPresenter != null) {
            this.effectPresenter.project = project;
        }
        // The state listener is added here and again in onActivate, while onDeactivate removes it
        // once.
        this.project.addStateListener(this.templateLoadListener);
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only STICKER, SUBTITLE and FX request codes are handled; any other code, a null intent
        // or an empty group code returns false so another handler can take it.
        if (!(requestCode == TemplateType.STICKER.getTypeId() || requestCode == TemplateType.SUBTITLE.getTypeId() || requestCode == TemplateType.FX.getTypeId())) {
            return false;
        }
        if (intent == null) {
            return false;
        }
        String groupCode = intent.getStringExtra("TEMPLATE_GROUP_CODE");
        // The template code may be null; only the group code is required.
        String templateCode = intent.getStringExtra("TEMPLATE_CODE");
        if (TextUtils.isEmpty(groupCode)) {
            return false;
        }
        EditorIntentInfo info = new EditorIntentInfo();
        info.groupCode = groupCode;
        info.templateId = templateCode;
        // The request code chooses the target board, and the built EditorIntentInfo travels to it
        // as board data.
        if (requestCode == TemplateType.STICKER.getTypeId()) {
            this.boardManager.showBoardWithData(BoardType.EFFECT_STICKER, info);
            return true;
        } else if (requestCode == TemplateType.SUBTITLE.getTypeId()) {
            this.boardManager.showBoardWithData(BoardType.EFFECT_SUBTITLE, info);
            return true;
        } else if (requestCode != TemplateType.FX.getTypeId()) {
            return false;
        } else {
            this.boardManager.showBoardWithData(BoardType.EFFECT_FX, info);
            return true;
        }
    }

    /**
     * Collects models of types 8, 3, 6, 40 and 20, the same numbers used for the kinds in
     * onSegmentAdded, and runs one KeyFrameClearAction over all of them. Null lists are skipped,
     * and with no project nothing happens.
     */
    private void refreshEffectList() {
        if (project == null) {
            return;
        }
        List<EffectDataModel> effectModels = new ArrayList<>();
        List<EffectDataModel> stickerModels = project.getClipHandle().getModelsOfType(8);
        List<EffectDataModel> subtitleModels = project.getClipHandle().getModelsOfType(3);
        List<EffectDataModel> specialStickerModels = project.getClipHandle().getModelsOfType(6);
        List<EffectDataModel> mosaicModels = project.getClipHandle().getModelsOfType(40);
        List<EffectDataModel> picpipModels = project.getClipHandle().getModelsOfType(20);
        if (stickerModels != null) {
            effectModels.addAll(stickerModels);
        }
        if (subtitleModels != null) {
            effectModels.addAll(subtitleModels);
        }
        if (specialStickerModels != null) {
            effectModels.addAll(specialStickerModels);
        }
        if (mosaicModels != null) {
            effectModels.addAll(mosaicModels);
        }
        if (picpipModels != null) {
            effectModels.addAll(picpipModels);
        }
        KeyFrameClearAction keyFrameClearOperation = new KeyFrameClearAction(effectModels);
        // When this result reaches templateLoadListener, the layout is reset.
        project.execute(keyFrameClearOperation);
    }

    @Override
    public final void onActivate() {
        // Puts the layout in FINE_TUNE mode and the timeline in sticker clip mode before the
        // listeners are installed.
        layoutManager.setMode(FakeLayerApi.EditMode.FINE_TUNE);
        engine.setClipMode(BaseTimeline.ClipMode.Sticker);
        if (effectPresenter != null) {
            effectPresenter.onPause();
        }
        layoutManager.setLocationListener(this.locationListener);
        // Replaces whatever track listener the registry holds with this board's key-frame
        // listener.
        engine.getClipRegistry().setTrackListener(this.keyFrameListener);
        if (project != null) {
            project.getResourceHandle().getLayerManager().register(layerListener);
            project.addStateListener(this.templateLoadListener);
        }
        timelineManager.setScrollEnabled(false);
        timelineManager.setToolbarVisible(true);
        // Setting the VIP lock here is undone by setVipLocked(false) in onDeactivate.
        effectManager.setVipLocked(true);
    }

    @Override
    public final void onDeactivate(Object data) {
        if (effectPresenter != null) {
            effectPresenter.onResume();
        }
        // The track listener is cleared whether or not a project is set, while the layer and state
        // listeners are removed only with a project.
        engine.getClipRegistry().setTrackListener(null);
        if (project != null) {
            project.getResourceHandle().getLayerManager().unregister(layerListener);
            project.removeStateListener(this.templateLoadListener);
        }
        effectManager.setVipLocked(false);
    }

    @Override
    public final void onIntentInfo(EditorIntentInfo info) {
        super.onIntentInfo(info);
        if (info == null) {
            return;
        }
        int todoCode = info.todoCode;
        if (todoCode == 450009) {
            boardManager.showBoardWithData(BoardType.EFFECT_SUBTITLE, info);
        } else if (todoCode == 450010) {
            boardManager.showBoardWithData(BoardType.EFFECT_STICKER, info);
        } else if (todoCode == 450011) {
            boardManager.showBoardWithData(BoardType.EFFECT_FX, info);
        } else if (todoCode == 450012) {
            boardManager.showBoardWithData(BoardType.EFFECT_COLLAGE, info);
        } else if (todoCode == 450013) {
            boardManager.showBoardWithData(BoardType.EFFECT_MOSAIC, info);
        }
    }

    @Override
    public final boolean canGoBack() {
        // Back navigation is allowed only while the key-frame VIP is not locked.
        return !this.effectManager.isVipLocked(new VipType[]{VipType.VIP_KEY_FRAME});
    }

    @Override
    public final boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public final void onBoardChanged(BoardType boardType, Object data) {
        if (data instanceof StickerBoardSwitchData) {
            // The enabled flag is inverted before it reaches updateSelectView.
            effectPresenter.updateSelectView(!((StickerBoardSwitchData) data).enabled);
        }

        // Compared by identity, so only the shared REFRESH_TOKEN object starts a refresh.
        if (data == REFRESH_TOKEN) {
            refreshEffectList();
        }
    }

    @Override
    public final void release() {
        if (effectPresenter != null) {
            // Detaches the presenter and clears the location listener that setProject and
            // onActivate set.
            effectPresenter.detach();
        }
        layoutManager.setLocationListener(null);

    }
}
