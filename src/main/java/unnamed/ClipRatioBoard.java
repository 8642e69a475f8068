/*
 * Drives an editor panel that changes the selected clip's aspect ratio, its background (colors,
 * gradient or image), its rotation and mirroring, and the position and scale of that background.
 * setProject saves an engine snapshot under ratioKey and records the clip's starting ratio,
 * rotation, mirror, background and position. It also registers player, rect and state observers,
 * which release later removes. Each user action becomes an engine operation submitted through
 * project8.setEventListener, while fields here track the current values. On back,
 * applyRatioBackground compares current values with the starting ones and either removes the board
 * directly or shows a dialog whose confirm branch restores the snapshot first.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipBgData;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.utils.RatioSizeUtils;

import java.util.HashMap;

import unnamed.ClipInfoUtil.ClipInfo;

/**
 * 比例调节面板
 *
 */
public final class ClipRatioBoard extends EditorComponent {

    //初始背景
    private ClipBgData initialClipBg;
    /**
     * Background position read from the clip in setProject. It stays null if no clip was selected
     * or if the constructor call throws, and then the position check in applyRatioBackground is
     * skipped.
     */
    private EffectPosInfo initialEffectPos;
    //当前背景
    ClipBgData clipBg;
    //当前 位置移动的矩阵 (根据该矩阵计算应用位置)
    EffectPosInfo currentEffectPos;

    /**
     * Current aspect ratio as width / height. setProject seeds it from the stream size and
     * onValueChanged replaces it.
     */
    float ratio = 1f;
    /**
     * Rotation in degrees, seeded from the clip in setProject and set by RotateClickListener to
     * the clip's angle plus 90, modulo 360.
     */
    int rotateAngle = 0;
    /**
     * Mirror value of the selected clip when setProject ran, kept for change detection.
     */
    private int initialMirror = 0;
    /**
     * Toggled between 0 and 1 by MirrorClickListener and compared with initialMirror in
     * applyRatioBackground.
     */
    int mirror = 0;

    /**
     * Stream ratio captured in setProject. A ratio change counts only when the current ratio
     * differs from both this value and sourceRatio.
     */
    private float initialRatio = 1f;
    /**
     * Width/height of the selected clip's source size, so picking the clip's own ratio again is
     * not reported as a change.
     */
    private float sourceRatio = 1f;

    /**
     * Rotation of the selected clip when setProject ran, compared with rotateAngle to detect
     * changes.
     */
    private int initialRotate = 0;

    /**
     * Snapshot key, made distinct per board by the creation time in milliseconds. It is saved in
     * setProject, restored on dialog confirm and removed in release.
     */
    String ratioKey = "Ratio_" + System.currentTimeMillis();

    /**
     * Toggled by ScaleClickListener, which uses it to choose between its two scale branches.
     */
    boolean zoomed;

    /**
     * Assigned only in setProject. The button handlers, updateButtonVisibility, onActivate and the
     * player observer use it without a null check, so setProject must run before they can fire.
     */
    ProjectHandle project8;
    //主面板
    RatioMainPanel ratioController;

    /**
     * Rotate, reset and mirror each have two buttons sharing one listener; updateButtonVisibility
     * shows the plain one in full screen and the L one otherwise.
     */
    private SimpleIconTextView rotateButton;
    private SimpleIconTextView rotateLeftButton;
    SimpleIconTextView scaleButton;
    private SimpleIconTextView resetLeftButton;
    private SimpleIconTextView resetButton;
    private SimpleIconTextView mirrorButton;
    private SimpleIconTextView mirrorLeftButton;

    /**
     * Recomputes which button set is shown whenever the engine reports a changed rect, because
     * updateButtonVisibility reads the current full-screen state.
     */
    private com.selvanex.mobile.engine.project.observer.RectObserver clipRectListener = new com.selvanex.mobile.engine.project.observer.RectObserver() {

        @Override
        public void onRectChanged(Rect rect) {
            updateButtonVisibility();
        }
    };

    /**
     * Follows the clip under the playhead. The playing, paused and stopped callbacks share one
     * body: when the normal clip at time i has a different unique id from the last one seen, the
     * panel resets and onClipSelected loads the new clip.
     */
    private com.selvanex.mobile.engine.project.observer.PlayerObserver clipChangeListener = new com.selvanex.mobile.engine.project.observer.PlayerObserver() {

        // Last normal clip seen. It is null until the first callback, so the first event only
        // records a clip and never resets the panel.
        private ClipModelV2 lastClip;

        @Override
        public void onPlayerReady(int i, com.selvanex.mobile.engine.project.observer.player.state.PlayerState aVar) { }

        @Override
        public void onPlayerPlaying(int i, com.selvanex.mobile.engine.project.observer.player.state.PlayerState aVar) {
            ClipPosition clipPosition = project8.getTimeline().getClipPosition(i);
            // Non-normal clip types return early and leave lastClip unchanged, so switching back
            // to the same normal clip later causes no reset.
            if (clipPosition.mClipType != ClipModelV2.ClipType.NORMAL) {
                return;
            }
            // The position's index is used directly as an index into the timeline clip list.
            ClipModelV2 clip = project8.getTimeline().getClipList().get(clipPosition.index);
            // TextUtils.equals also treats two null ids as equal, so two clips without ids never
            // trigger a switch.
            if (lastClip != null && !TextUtils.equals(lastClip.getUniqueId(), clip.getUniqueId())) {
                DebugLogger.debug("onPlayerStop ===> ");
                ratioController.reset();
                onClipSelected(clip, clipPosition.index);
            }
            // Updated on every normal-clip event, even when nothing switched.
            lastClip = clip;
        }

        // Same switch logic as onPlayerPlaying, run when playback pauses.
        @Override
        public void onPlayerPaused(int i, com.selvanex.mobile.engine.project.observer.player.state.PlayerState aVar) {
            ClipPosition clipPosition = project8.getTimeline().getClipPosition(i);
            if (clipPosition.mClipType != ClipModelV2.ClipType.NORMAL) {
                return;
            }
            ClipModelV2 clip = project8.getTimeline().getClipList().get(clipPosition.index);
            if (lastClip != null && !TextUtils.equals(lastClip.getUniqueId(), clip.getUniqueId())) {
                DebugLogger.debug("onPlayerStop ===> ");
                ratioController.reset();
                onClipSelected(clip, clipPosition.index);
            }
            lastClip = clip;
        }

        // Same switch logic again, run when playback stops.
        @Override
        public void onPlayerStopped(int i, com.selvanex.mobile.engine.project.observer.player.state.PlayerState aVar) {

            ClipPosition clipPosition = project8.getTimeline().getClipPosition(i);
            if (clipPosition.mClipType != ClipModelV2.ClipType.NORMAL) {
                return;
            }
            ClipModelV2 clip = project8.getTimeline().getClipList().get(clipPosition.index);
            if (lastClip != null && !TextUtils.equals(lastClip.getUniqueId(), clip.getUniqueId())) {
                DebugLogger.debug("onPlayerStop ===> ");
                ratioController.reset();
                onClipSelected(clip, clipPosition.index);
            }
            lastClip = clip;
        }
    };

    private ProjectStateListener engineListener = new RatioEngineListener(this);

    /**
     * Sends the player control's back press through the same change check that hasUnsavedChanges
     * uses.
     */
    private EditorPlayerControl.Callback backgroundListener = new EditorPlayerControl.Callback() {
        @Override
        public void onBackPressed() {
            applyRatioBackground();
        }
    };

    /**
     * Ratios within 0.05 count as equal. For example, 1.78 and 1.7778 match, while 1.78 and 1.6 do
     * not.
     */
    static boolean isSameRatio(float s, float t) {
        return Math.abs(s - t) < 0.05f;
    }

    /**
     * Builds the panel and wires its callbacks and buttons. Fields used here but not declared in
     * this class, such as context, effectManager, boardManager, clipManager and timelineManager,
     * come from EditorComponent.
     */
    public ClipRatioBoard(HashMap<Class, Object> map) {
        super(map);

        ratioController = new RatioMainPanel(context, effectManager);

        // The ratio callbacks are attached only when the panel created a sub panel.
        if (ratioController.subPanel != null) {
            ratioController.subPanel.setCallback2(new ValueListener() {
                @Override
                public void onValueChanged(float ratio) {
                    final ProjectHandle project = ClipRatioBoard.this.project8;
                    if (project == null) {
                        return;
                    }
                    final ClipInfo clipInfo = ClipInfoUtil.getSelectedClip(project);
                    if (clipInfo == null) {
                        return;
                    }
                    final VeMSize size = clipInfo.clip.getSourceSize();
                    float newRatio = ratio < 0 ? (size.width * 1f / size.height) : ratio;
                    // Stored before the operation is submitted, so ScaleClickListener and
                    // applyRatioBackground see the new value.
                    ClipRatioBoard.this.ratio = newRatio;
                    VeMSize newSize = RatioSizeUtils.getSizeByRatio(newRatio);
                    project8.setEventListener(new ClipSizeOperation(clipInfo.clipIndex, newSize, ratio < 0, clipInfo.position));

                }

                @Override
                public void onCancel() {

                    boardManager.removeBoard(BoardType.CLIP_RATIO);

                    final VeMSize size = project8.getEffectHandle().getStreamSize();
                    float ratio = size.width * 1f / size.height;
                    ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
                    if (clipInfo == null) {
                        return;
                    }
                    // The returned text array is read at indices 0 and 1, so it must hold at least
                    // two entries.
                    String[] bgEventText = clipInfo.clip.convertClipBgData().getBGEventText();
                    ToolEventReporter.sendVideoEvent(RatioUtils.getRatioText(ratio), bgEventText[0], bgEventText[1]);
                }
            });
        }
        // Bridge from the background grid to the engine. The same object is stored as
        // ratioController.bgHost and also given to gridPanel below.
        BgDataController bgPanelListener = ratioController.bgHost = new BgDataController() {

            @Override
            public ClipBgData getBgData() {
                if (clipBg == null) {
                    if (project8 != null) {
                        ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
                        if (clipInfo != null) {
                            return clipInfo.clip.convertClipBgData();
                        }
                    }
                    return clipBg;
                }
                return clipBg;
            }

            @Override
            public void onApply() {
                boardManager.removeBoard(BoardType.CLIP_RATIO);

                final VeMSize size = project8.getEffectHandle().getStreamSize();
                float ratio = size.width * 1f / size.height;
                ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
                if (clipInfo == null) {
                    return;
                }
                String[] bgEventText = clipInfo.clip.convertClipBgData().getBGEventText();
                ToolEventReporter.sendVideoEvent(RatioUtils.getRatioText(ratio), bgEventText[0], bgEventText[1]);
            }

            @Override
            public void setBgData(ClipBgData bgData) {

                final ProjectHandle project = ClipRatioBoard.this.project8;
                if (project == null) {
                    return;
                }
                final ClipInfo clipInfo = ClipInfoUtil.getSelectedClip(project);
                if (clipInfo == null) {
                    return;
                }
                boolean applay = true;
                if (applay) {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, true, bgData, clipBg, clipInfo.clip.getClipBgParamData(), null));
                    clipBg = bgData;
                } else {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, true, bgData, null, clipInfo.clip.getClipBgParamData(), null));
                }
            }

            @Override
            public void applyBgGradient(String magicName, String magicLocationPath, int magicTemplateId, boolean canReverse, boolean canPartial) {
                ClipBgData bgData = new ClipBgData(false, new int[]{}, 0, magicTemplateId, false, magicLocationPath);

                final ProjectHandle project = ClipRatioBoard.this.project8;
                if (project == null) {
                    return;
                }
                final ClipInfo clipInfo = ClipInfoUtil.getSelectedClip(project);
                if (clipInfo == null) {
                    return;
                }
                if (canPartial) {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, canReverse, bgData, clipBg, clipInfo.clip.getClipBgParamData(),magicName));
                    clipBg = bgData;
                } else {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, canReverse, bgData, null, clipInfo.clip.getClipBgParamData(),magicName));
                }
            }

            @Override
            public void applyBgImage(String magicName, int magicTemplateId, boolean canReverse, boolean canPartial) {
                ClipBgData bgData = new ClipBgData(false, new int[]{}, 0, magicTemplateId, false, null);

                final ProjectHandle project = ClipRatioBoard.this.project8;
                if (project == null) {
                    return;
                }
                final ClipInfo clipInfo = ClipInfoUtil.getSelectedClip(project);
                if (clipInfo == null) {
                    return;
                }
                if (canPartial) {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, canReverse, bgData, clipBg, clipInfo.clip.getClipBgParamData(),magicName));
                    clipBg = bgData;
                } else {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, canReverse, bgData, null, clipInfo.clip.getClipBgParamData(),magicName));
                }
            }

            @Override
            public void applyBgColors(String name, int[] colorArr, int colorType, boolean canReverse, boolean canPartial) {
                // Color backgrounds set the first flag to true and carry colorArr and colorType
                // with template id 0.
                ClipBgData bgData = new ClipBgData(true, colorArr, colorType, 0, false, null);
                final ProjectHandle project = ClipRatioBoard.this.project8;
                if (project == null) {
                    return;
                }
                final ClipInfo clipInfo = ClipInfoUtil.getSelectedClip(project);
                if (clipInfo == null) {
                    return;
                }
                if (canPartial) {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, canReverse, bgData, clipBg, clipInfo.clip.getClipBgParamData(),name));
                    clipBg = bgData;
                } else {
                    project8.setEventListener(new ClipBgEffectTask(clipInfo.clipIndex, canReverse, bgData, null, clipInfo.clip.getClipBgParamData(),name));
                }
            }

        };
        // The grid panel is optional, so the bridge is handed over only when it exists.
        if (ratioController.gridPanel != null) {
            ratioController.gridPanel.setCallback(bgPanelListener);
        }
        // Every button is looked up in the panel's itemView, which createView returns, so these
        // ids must exist in that layout.
        rotateButton = ratioController.itemView.findViewById(R.id.btnRotate);
        rotateLeftButton = ratioController.itemView.findViewById(R.id.btnRotateL);
        RotateClickListener rotateButtonClickListener = new RotateClickListener(this);
        rotateButton.setOnClickListener(rotateButtonClickListener);
        rotateLeftButton.setOnClickListener(rotateButtonClickListener);

        scaleButton = ratioController.itemView.findViewById(R.id.btnScale);
        scaleButton.setOnClickListener(new ScaleClickListener(this));

        ResetClickListener resetButtonClickListener = new ResetClickListener(this);
        resetButton = ratioController.itemView.findViewById(R.id.btnReset);
        resetButton.setOnClickListener(resetButtonClickListener);
        resetLeftButton = ratioController.itemView.findViewById(R.id.btnResetL);
        resetLeftButton.setOnClickListener(resetButtonClickListener);

        MirrorClickListener mirrorButtonClickListener = new MirrorClickListener(this);
        mirrorButton = ratioController.itemView.findViewById(R.id.btnMirror);
        mirrorButton.setOnClickListener(mirrorButtonClickListener);
        mirrorLeftButton = ratioController.itemView.findViewById(R.id.btnMirrorL);
        mirrorLeftButton.setOnClickListener(mirrorButtonClickListener);

        // The back callback is installed here and cleared in release, and the timeline is marked
        // active for as long as the board lives.
        clipManager.setCallback(backgroundListener);
        timelineManager.setBoardActive(true);
    }


    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        project8 = project;
        ratioController.project = project;
        if (ratioController.gridPanel != null) {
            ratioController.gridPanel.project = project;
            ratioController.gridPanel.loadData();
        }

        final VeMSize size = project8.getEffectHandle().getStreamSize();
        ratio = size.width * 1f / size.height;
        // Adapter positions are shifted by one from the preset index, so the item is selected and
        // scrolled to only when indexOfRatio returns 0 or more.
        int ratioIndex = RatioUtils.indexOfRatio(size.width * 1f / size.height) + 1;
        if (ratioIndex > 0) {
            ratioController.subPanel.ratioAdapter.selectPosition(ratioIndex);
            ratioController.subPanel.recyclerView.scrollToPosition(ratioIndex);
        }
        // These three registrations are undone in release.
        project8.getResourceHandle().getPlayerObservers().register(clipChangeListener);//监听播放
        project8.getResourceHandle().getRectObservers().register(clipRectListener);
        project.addStateListener(engineListener);
        project8.getEngineInfo().saveSnapshot(ratioKey);

        initialRatio = ratio;
        // With no selected clip, sourceRatio, the initial rotation and mirror, and both
        // backgrounds keep their defaults (1, 0, 0 and null).
        ClipInfo clipInfo = ClipInfoUtil.getSelectedClip(project8);
        if (clipInfo != null) {
            VeMSize clipOriginSize = clipInfo.clip.getSourceSize();
            sourceRatio = clipOriginSize.width * 1f / clipOriginSize.height;
            this.initialRotate = clipInfo.clip.getRotateAngle();
            this.rotateAngle = this.initialRotate;
            this.initialMirror = clipInfo.clip.getMirrorValue();
            this.mirror = this.initialMirror;
            this.clipBg = clipInfo.clip.convertClipBgData();
            this.initialClipBg = clipInfo.clip.convertClipBgData();
            // Any error from reading the background params is swallowed. If readClip throws,
            // initialEffectPos keeps whatever part it had read.
            try {
                initialEffectPos = new EffectPosInfo();
                EffectPropData[] effectPropDataListBgNew = clipInfo.clip.getClipBgParamData();
                initialEffectPos.readClip(effectPropDataListBgNew);
            } catch (Throwable ignored) {
            }
        }
        updateButtonVisibility();

    }

    @Override
    public View createView() {
        return ratioController.itemView;
    }

    @Override
    public void release() {
        if (project8 != null) {
            project8.removeStateListener(engineListener);
            project8.getResourceHandle().getPlayerObservers().unregister(clipChangeListener);//监听播放
            project8.getResourceHandle().getRectObservers().unregister(clipRectListener);
            project8.getEngineInfo().removeSnapshot(ratioKey);
        }

        if (ratioController != null && ratioController.gridPanel != null) {
            if (ratioController.gridPanel.latestStore != null) {
                ratioController.gridPanel.latestStore.unInit();
                ratioController.gridPanel.latestStore = null;
            }
            if (ratioController.gridPanel.project != null) {
                ratioController.gridPanel.project.removeStateListener(ratioController.gridPanel.engineListener);
            }
            EventBus.getDefault().unregister(ratioController.gridPanel);
        }
        if (layoutManager != null) {
            layoutManager.setTarget(null);
        }
        clipManager.clearCallback();
        timelineManager.setBoardActive(false);

    }

    /**
     * Full screen shows the plain rotate, reset and mirror buttons; otherwise only their L twins
     * are visible.
     */
    final void updateButtonVisibility() {
        if (project8.getResourceHandle().isFullScreen()) {
            rotateLeftButton.setVisibility(View.GONE);
            rotateButton.setVisibility(View.VISIBLE);
            resetLeftButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            mirrorLeftButton.setVisibility(View.GONE);
            mirrorButton.setVisibility(View.VISIBLE);
        } else {
            rotateLeftButton.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.GONE);
            resetLeftButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
            mirrorLeftButton.setVisibility(View.VISIBLE);
            mirrorButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the clip's background position into currentEffectPos and points the layout overlay at
     * it, using the timeline's size for that clip.
     */
    void onClipSelected(ClipModelV2 clip, int clipIndex) {
        currentEffectPos = new EffectPosInfo();
        EffectPropData[] effectPropDataListBgNew = clip.getClipBgParamData();
        currentEffectPos.readClip(effectPropDataListBgNew);
        VeMSize clipMSize = project8.getTimeline().getClipSize(clipIndex);

        // End clips get no edit mode, and every tool button is made invisible rather than gone, so
        // the layout keeps its space.
        if (clip.isEndClipFilm()) {
            layoutManager.setMode(FakeLayerApi.EditMode.NULL);
            scaleButton.setVisibility(View.INVISIBLE);
            rotateLeftButton.setVisibility(View.INVISIBLE);
            rotateButton.setVisibility(View.INVISIBLE);

            mirrorButton.setVisibility(View.INVISIBLE);
            resetLeftButton.setVisibility(View.INVISIBLE);
            mirrorLeftButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
        } else {
            layoutManager.setMode(FakeLayerApi.EditMode.CLIP);
            layoutManager.setTargetInfo(currentEffectPos, clipMSize.width, clipMSize.height);
            scaleButton.setVisibility(View.VISIBLE);

            // For other clips, the visible button set follows the full-screen state.
            updateButtonVisibility();
        }
    }

    @Override
    public void onData(Object data) {
        super.onData(data);
        if (data instanceof EditorIntentInfo) {
            EditorIntentInfo intentInfo = (EditorIntentInfo) data;
            if (intentInfo.todoCode == 450007) {
                ratioController.showGrid(intentInfo.templateId);
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TemplateType.BACKGROUND.getTypeId()) {
            if (data == null) {
                return false;
            }
            data.getStringExtra("TEMPLATE_GROUP_CODE");
            String ttid = data.getStringExtra("TEMPLATE_CODE");
            ratioController.showGrid(ttid);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onDeactivate(Object nextBoard) {
        layoutManager.setMode(FakeLayerApi.EditMode.FINE_TUNE);
    }

    @Override
    public void onActivate() {
        ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
        if (clipInfo != null) {
            onClipSelected(clipInfo.clip, clipInfo.clipIndex);
        }
        layoutManager.setActionListener(new FakeLayerApi.EffectActionListener() {
            // Copy of the position taken at gesture start. It is passed as the previous value in
            // the final operation and then cleared.
            EffectPosInfo pendingInfo;

            @Override
            public void onScaleChanged(EffectPosInfo newPos, boolean isEndPoint, boolean isVertical) {
                final ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
                if (clipInfo != null) {
                    project8.setEventListener(new ClipBgParamsOperation(clipInfo.clipIndex, newPos, null));
                }
                if (isEndPoint) {
                    GuideController.show(GuideController.GuideType.ZOOM_BACKGROUND);
                }
            }

            @Override
            public void onPositionChanged(EffectPosInfo newPos, boolean isEndPoint, boolean isVertical) {
                final ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
                if (clipInfo != null) {
                    project8.setEventListener(new ClipBgParamsOperation(clipInfo.clipIndex, newPos, null));
                }
            }

            @Override
            public void onActionEnd(EffectPosInfo endPos) {
                final ClipInfo clipInfo = ClipInfoUtil.getNormalClip(project8);
                if (endPos != null && pendingInfo != null && clipInfo != null) {
                    project8.setEventListener(new ClipBgParamsOperation(clipInfo.clipIndex, endPos, pendingInfo));
                    pendingInfo = null;
                    currentEffectPos = endPos;
                }
            }

            @Override
            public void onActionStart(EffectPosInfo startPos) {
                if (startPos != null) {
                    pendingInfo = new EffectPosInfo(startPos);
                }
            }
        });
    }

    @Override
    public boolean hasUnsavedChanges() {
        applyRatioBackground();
        return true;
    }

    /**
     * Returns true when the dialog was shown and false when the board was removed directly. Checks
     * run in a fixed order, and the first match stops the else-if chain.
     */
    final boolean applyRatioBackground() {

        boolean changed = false;
        // Exact float comparisons. For example, with an initial ratio of 1.0 and a source ratio of
        // 1.777, a current ratio of 1.777 is not a change, but 0.5625 is.
        if (initialRatio != ratio && ratio != sourceRatio) {
            changed = true;
        } else if (initialRotate != rotateAngle) {
            changed = true;
        } else if (initialMirror != mirror) {
            changed = true;
        } else if ((clipBg == null || !clipBg.isEmpytBg())
                && ((initialClipBg == null && clipBg != null) || (initialClipBg != null && clipBg == null))) {
            changed = true;
        } else if ((clipBg == null || !clipBg.isEmpytBg())
                && (initialClipBg != null && clipBg != null && !initialClipBg.isBGEqual(clipBg))) {
            changed = true;
        }

        // Position is compared only when nothing else changed and both positions exist.
        if (!changed && currentEffectPos != null && initialEffectPos != null && !initialEffectPos.isPosEqual(currentEffectPos)) {
            changed = true;
        }
        EditorBehaviorLog.logEnter("比例背景");
        if (changed) {
            SaveConfirmDialog.show(context, new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    if (project8 != null) {
                        project8.getEngineInfo().restoreSnapshot(ratioKey);
                    }
                    if (ratioController != null) {
                        boardManager.removeBoard(BoardType.CLIP_RATIO);
                    }
                }

                @Override
                public void onCancel() {
                    if (ratioController != null) {
                        boardManager.removeBoard(BoardType.CLIP_RATIO);
                    }
                }
            });
            return true;
        } else {
            // Without changes, the board closes at once and nothing is restored.
            boardManager.removeBoard(BoardType.CLIP_RATIO);
            return false;
        }
    }


}
