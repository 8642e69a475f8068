/*
 * Edits one mosaic effect on the timeline: its blur or pixel type, its strength on a seek bar, its
 * place on the fake layer, and its key frames. The constructor inflates the layout and wires the
 * toolbar callbacks, the reset button, the type groups and the seek bar, then builds
 * MosaicController and PipMixController, which both call back into this view as their host.
 * setPopBean loads an existing effect and onClick creates or retypes one; confirmEdit saves the
 * effect group and handleBack restores it, both keyed by the effect type through the engine info.
 * registerListeners, release and most handlers dereference workSpace, so it must be set before
 * they run.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.editorx.widget.trimBar.TrimBarView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.biz.effect.EffectUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.MosaicInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.operate.effect.EffectGroupOperate;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerListener;
import com.selvanex.mobile.engine.project.player.control.seek.SeekSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MosaicBoardView extends RelativeLayout implements View.OnClickListener, PipMixHost {
    FakeLayerApi fakeLayerApi;
    EditorBoardManager boardHost;
    ProjectHandle workSpace;
    TimelineController timelineController;
    private TextActionBottomBar actionBottomBar;
    TrimBarView trimBarView;
    ConstraintLayout mosaicBoard;
    private View titleBar;
    private TextView titleText;
    private FrameLayout pixelGroup;
    private FrameLayout blurGroup;
    ImageView pixelSelected;
    ImageView blurSelected;
    private PopSeekBar popSeekBar;
    KeyframeToolbar keyFrameControl;
    private SimpleIconTextView addButton;
    private SimpleIconTextView editButton;
    protected EffectDataModel effectModel;
    private TextView powerText;
    private ImageView vipGaussianIcon;
    private ImageView vipPixelIcon;
    TimelineApi timelineApi;
    protected EditorPlayerControl titleApi;
    SimpleIconTextView resetButton;
    /**
     * True after setPreviewMode(false) shows the key-frame toolbar; handleBack then only exits
     * instead of checking for changes.
     */
    private boolean toolbarMode;
    private LinearLayout secondLayout;
    /**
     * Seek-bar position captured when a drag starts, handed to setMosaicSize when the drag ends.
     */
    int startProgress;
    /**
     * 1 means blur and 2 means pixel, as onClick and setPopBean set it; the initial 3 matches
     * neither until setProgressValue runs.
     */
    private int currentType = 3;
    MosaicController mosaicController;
    private MiniProgressController displayApi;
    /**
     * Snapshot of the mosaic's place taken by MosaicFakeLayerListener at drag start and compared
     * at drag end.
     */
    EffectPosInfo startPosInfo;
    GuideController stateApi;
    PipMixController keyFrameManager;


    int popMode = 1;

    public MosaicBoardView(EditorBoardManager boardHost, TimelineApi timelineApi, FakeLayerApi fakeLayerApi,
                           MiniProgressController displayApi, Context context, TimelineController timelineController, GuideController stateApi) {
        super(context);
        this.boardHost = boardHost;
        this.fakeLayerApi = fakeLayerApi;
        this.timelineApi = timelineApi;
        this.timelineController = timelineController;
        this.stateApi = stateApi;
        this.displayApi = displayApi;
        // Starts in the same touch mode that setPreviewMode(true) sets.
        displayApi.setTouchMode(true);

        LayoutInflater.from(this.getContext()).inflate(R.layout.editorx_view_mosaic, this, true);
        this.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets child views draw outside this layout's bounds.
        this.setClipChildren(false);
        popSeekBar = (PopSeekBar) this.findViewById(R.id.pop_seek_bar);
        secondLayout = (LinearLayout) this.findViewById(R.id.layout_second);
        mosaicBoard = (ConstraintLayout) this.findViewById(R.id.board_mosaic);
        // The strength bar opens at its midpoint, e.g. 50 for a maximum of 100.
        popSeekBar.setProgress(popSeekBar.getMaxProgress() / 2);
        actionBottomBar = (TextActionBottomBar) this.findViewById(R.id.actionBottomBar);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        titleBar = (View) this.findViewById(R.id.v_title);
        actionBottomBar.setText(this.getResources().getString(R.string.xiaoying_str_ve_mosaic_title));

        vipGaussianIcon = (ImageView) this.findViewById(R.id.iv_vip_gaussian);
        vipPixelIcon = (ImageView) this.findViewById(R.id.iv_vip_pixel);

        addButton = (SimpleIconTextView) this.findViewById(R.id.sitv_add);
        editButton = (SimpleIconTextView) this.findViewById(R.id.sitv_edit);
        resetButton = (SimpleIconTextView) this.findViewById(R.id.sitv_reset);
        trimBarView = (TrimBarView) this.findViewById(R.id.trim_bar_view);
        // 设置VIP图标
        Drawable drawable = AppConfigUtil.getInstance().getVipIcon(BackgroundType.MOSAIC);
        vipGaussianIcon.setImageDrawable(drawable);
        vipPixelIcon.setImageDrawable(drawable);

        blurGroup = (FrameLayout) this.findViewById(R.id.group_blur);
        blurSelected = (ImageView) this.findViewById(R.id.iv_blur_selected);
        powerText = (TextView) this.findViewById(R.id.tv_mosaic_power);

        pixelGroup = (FrameLayout) this.findViewById(R.id.group_pixel);
        pixelSelected = (ImageView) this.findViewById(R.id.iv_pixel_selected);

        // The factory passed here is empty; the real callback is assigned on the next statement.
        keyFrameControl = new KeyframeToolbar(secondLayout, new KeyFrameCallbackFactory() {});

        keyFrameControl.keyframeCallback = new KeyFrameActions() {
            @Override
            public void onAdd() {
                EffectStatsRecorder.recordMosaicTabClick2("添加马赛克");
                if (boardHost != null) {
                    boardHost.showBoard(BoardType.EFFECT_MOSAIC);
                    boardHost.showBoardWithData(BoardType.EFFECT_MOSAIC, null);
                }
            }

            @Override
            public void onKeyframe() {
                EffectStatsRecorder.recordMosaicTabClick2("关键帧");

                // The helper's dirty flag picks the action: when clear, a key frame is added at
                // the current player time and the toolbar shows state 2 (on a key frame); when
                // set, that key frame is removed and state 1 is shown.
                if (!keyFrameManager.fakeLayerHelper.dirty) {
                    keyFrameManager.setProgress(getWorkSpace().getResourceHandle().getPlayerApi().getCurrentTime());
                    keyFrameControl.setKeyframeState(2);
                    keyFrameManager.applyProgress(true, getWorkSpace().getResourceHandle().getPlayerApi().getCurrentTime());
                    // 打点操作
                    EffectStatsRecorder.recordKeyframe2(true, "马赛克");
                } else {
                    keyFrameManager.fakeLayerHelper.removeKeyFrame();
                    keyFrameControl.setKeyframeState(1);
                }
            }

            @Override
            public void onCopy() {
                EffectStatsRecorder.recordMosaicTabClick2("复制");
                // Copy is handled entirely by the controller's applyEdit.
                mosaicController.applyEdit();
            }

            @Override
            public void onReplace() {
                EffectStatsRecorder.recordMosaicTabClick2("替换");
                setPreviewMode(true);
            }

            @Override
            public void onBack() {
                exitBoard();
            }

            @Override
            public void onDelete() {
                EffectStatsRecorder.recordMosaicTabClick2("删除");
                mosaicController.deleteCurrentEffect();
                // The board is left after deleting, since there is no effect left to edit.
                exitBoard();
            }
        };


        ClickBinder.bind(new ClickBinder.ClickListener() {
            public void onClick(View v) {
                // Without a current effect there is no place to reset.
                if (getController().currentModel == null) {
                    return;
                }
                EffectPosInfo posInfo = getController().currentModel.getScaleRotateViewState().mEffectPosInfo;
                if (posInfo != null) {
                    resetButton.setVisibility(View.GONE);
                    // The old place is stored before the centre is overwritten, because posInfo is
                    // the model's own object and is changed in place below.
                    getController().savePosInfo(posInfo);
                    posInfo.centerPosY = 5000;
                    posInfo.centerPosX = 5000;
                    // With key frames the move is saved without its own record and either commits
                    // the pending key frame or sets the progress to a new one at the current time;
                    // without key frames savePosition(true) records it for the effect itself.
                    if (keyFrameManager.fakeLayerHelper.hasKeyFrames()) {
                        getController().savePosition(false);
                        if (keyFrameManager.fakeLayerHelper.dirty) {
                            keyFrameManager.fakeLayerHelper.commitKeyFrame();
                        } else {
                            keyFrameManager.setProgress(workSpace.getResourceHandle().getPlayerApi().getCurrentTime());
                            // 打点操作
                            EffectStatsRecorder.recordKeyframe2(false, "马赛克");
                        }
                    } else {
                        getController().savePosition(true);
                    }

                    // Pushes the changed place to the fake layer so the overlay matches the model.
                    fakeLayerApi.setTarget(posInfo);
                }
            }

            @Override
            public void onAction(Object view) {
                onClick((View) view);
            }
        }, new View[]{resetButton});
        addButton.setBottomText(R.string.xiaoying_str_mosaic_add_text);
        addButton.setTopImage(R.drawable.editorx_effect_mosic_add);
        addButton.setVipShow(BackgroundType.MOSAIC);

        editButton.setBottomText(R.string.xiaoying_str_edit_replace_text);

        addButton.setVisibility(VISIBLE);
        // No effect is selected yet, so the seek bar is hidden and the title shown.
        setControlsEnabled(false);

        mosaicController = new MosaicController(this, boardHost);
        // PipMixController takes the controller, so the controller must be built first.
        keyFrameManager = new PipMixController(this, mosaicController, keyFrameControl);

        blurGroup.setOnClickListener(this);
        pixelGroup.setOnClickListener(this);
        popSeekBar.setCallback(new PopSeekBar.Callback() {
            @Override
            public String getText(int data) {
                return String.valueOf(data);
            }

            @Override
            public void onSeekBegin(int data) {
                onSeekStart();
            }

            @Override
            public void onSeekProgress(int data, boolean fromUser) {
                // While dragging, the size is applied with -1 as the start value; only the final
                // call at seek end passes the position captured in onSeekStart.
                mosaicController.setMosaicSize(data, -1);
            }

            @Override
            public void onSeekEnd(int data) {
                mosaicController.setMosaicSize(data, getStartProgress());
            }

            @Override
            public void onSeekStart() {
                // onSeekBegin also routes here, so either start callback captures the starting
                // position.
                startProgress = popSeekBar.getProgress();
            }
        });
        actionBottomBar.setOnActionListener(new EditorRefreshListener(this));


    }

    // 确认应用马赛克，非会员时先走会员检查
    final void confirmEdit() {
        // With no effect there is nothing to save, so the board just closes.
        if (mosaicController.currentModel == null) {
            exitBoard();
            return;
        }
        // The save below runs only when checkVip returns false; otherwise the outcome is left to
        // VipResultCallback.
        if (!timelineController.checkVip(getContext(), new VipResultCallback(this), VipType.VIP_MOSAIC,
                VipType.VIP_KEY_FRAME)) {
            new HashMap<String, String>();
            // This copy becomes the baseline handleBack compares against, so backing out right
            // after confirming sees no change.
            effectModel = mosaicController.getModelCopy();
            setPreviewMode(false);
            // The group is saved and then backed up under the effect type as a string, the same
            // key restoreGroup uses in handleBack.
            workSpace.getEngineInfo().saveGroup(String.valueOf(getController().getEffectType()));
            workSpace.getEngineInfo().backupGroup(String.valueOf(getController().getEffectType()));
            // Rebinds the trim bar to the current effect without asking it to save.
            applyEffect(mosaicController.effectTarget, false, KeyframeMode.KeyframeKind.NORMAL.ordinal());
            stateApi.onScrollStateChanged(1);
        }
    }

    public final boolean hasKeyframes() {
        return keyFrameManager.fakeLayerHelper.hasKeyFrames();
    }


    /**
     * Loads the effect named by the bean's uniqueId, selects it on the timeline and fake layer,
     * and maps its mosaic values back to a seek bar position. If no effect matches, only the
     * controls, reset button and trim bar are updated.
     */
    public final void setPopBean(EffectClip popBean) {
        popMode = 2;
        MosaicController controller = this.mosaicController;
        EffectPopBean effectBean = (EffectPopBean) popBean;
        // A null bean or empty id skips the lookup, leaving the controller's effect untouched.
        if (effectBean != null && !TextUtils.isEmpty(effectBean.uniqueId)) {
            EffectDataModel selectedModel = controller.editorHost.getWorkSpace().getClipHandle()
                    .findEffect(effectBean.uniqueId, controller.getEffectType());
            if (selectedModel != null) {
                controller.effectTarget = effectBean;
                // Stamping the id on the place lets fake-layer callbacks such as onDelete name the
                // effect by engineId.
                selectedModel.getScaleRotateViewState().mEffectPosInfo.engineId = effectBean.uniqueId;
                controller.editorHost.setFakeLayerTarget(selectedModel.getScaleRotateViewState().mEffectPosInfo);
                controller.currentModel = selectedModel;
                selectedModel.getDestRange().getmPosition();
                controller.editorHost.setProgressValue(
                        selectedModel.getEffectPath().equals(controller.blurEffectPath) ? 1 : 2);
                PipMixHost host = controller.editorHost;
                MosaicInfo mosaicInfo = controller.currentModel.mMosaicInfo;
                int seekValue;
                // Blur maps horValue linearly against 120, e.g. horValue 60 with a maximum of 100
                // gives 50.
                if (controller.editorHost.getCurrentType() == 1) {
                    seekValue = (int) ((mosaicInfo.horValue + 0) / 120.0F * controller.editorHost.getMaxProgress());
                } else {
                    // Pixel mapping uses a quarter of the project's longer side as the top value
                    // and reads horValue for wide projects or verValue otherwise.
                    float ratio = (float) controller.getProjectSize().width / controller.getProjectSize().height;
                    int maxValue = (int) ((controller.getProjectSize().width > controller.getProjectSize().height
                            ? controller.getProjectSize().width : controller.getProjectSize().height) * 0.25);
                    int value;
                    if (ratio > 1.0F) {
                        value = mosaicInfo.horValue; // 水平
                    } else {
                        value = mosaicInfo.verValue; // 垂直
                    }
                    // Both values drop by 10 and the ratio is inverted, so a larger value gives a
                    // lower position: 1920x1080 gives a top of 480, then 470; horValue 245 becomes
                    // 235, half of 470, so progress is 0.5 of the maximum.
                    value -= 10;
                    maxValue -= 10;
                    seekValue = (int) ((1.0F - (float) value / maxValue) * controller.editorHost.getMaxProgress());
                }
                host.setProgress(seekValue);
                // Selecting the clip and replaying the current seek position through playListener
                // with TIME_LINE updates the fake-layer mode, key-frame state and reset button at
                // once.
                controller.editorHost.getTimelineApi().setSelected(effectBean, true);
                controller.editorHost.getPlayListener()
                        .onPlayProgress(controller.editorHost.getWorkSpace().getResourceHandle().getPlayerApi().getSeekPosition(),
                                SeekSource.TIME_LINE);
            }
        }
        // The controls are enabled whether or not a matching effect was found.
        setControlsEnabled(true);
        EffectDataModel dataModel = null;
        EffectDataModel foundModel = popBean != null ? workSpace.getClipHandle()
                .findEffect(popBean.uniqueId, getController().getEffectType()) : null;
        try {
            if (foundModel != null) {
                // Two separate clones: dataModel decides the reset button here, and effectModel is
                // the baseline for handleBack.
                dataModel = foundModel.clone();
                effectModel = foundModel.clone();
            }
        } catch (CloneNotSupportedException e) {
            // On a failed clone both copies stay null and the reset button is hidden.
            e.printStackTrace();
        }
        if (dataModel != null &&
                !fakeLayerApi.isDefaultPosition(dataModel.getScaleRotateViewState().mEffectPosInfo)) {
            resetButton.setVisibility(View.VISIBLE);
        } else {
            resetButton.setVisibility(View.GONE);
        }
        applyEffect(popBean, false, 0);
    }

    public final void setTitleApi(EditorPlayerControl titleApi) {
        this.titleApi = titleApi;
        this.titleApi.setCallback(new EditorPlayerControl.Callback() {
            @Override
            public void onBack() {
                // The title bar's back action takes the same path as handleBack.
                handleBack();
            }
        });
    }

    public final BoardType getBoardType() {
        return BoardType.EFFECT_MOSAIC;
    }

    /**
     * Enabled shows the seek bar and strength label and hides the title; disabled does the reverse
     * and greys the thumb and label.
     */
    final void setControlsEnabled(boolean enabled) {
        popSeekBar.setEnabled(enabled);
        popSeekBar.setThumb(
                getResources().getDrawable(enabled ? R.drawable.msb_pop_seek_bar_thumb_grey_808080 : R.drawable.msb_pop_seek_bar_thumb_grey_525252));
        powerText.setTextColor(getResources().getColor(enabled ? R.color.color_525252 : R.color.color_363636));
        popSeekBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        powerText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        titleText.setVisibility(enabled ? View.GONE : View.VISIBLE);
        titleBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    final void resetFakeLayer() {
        // Returns the fake layer to location mode with nothing targeted.
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        fakeLayerApi.setTarget(null);
    }

    // 把当前特效绑定到裁剪条
    final void applyEffect(EffectClip effectTarget, boolean isNeedSave, int startRangePosition) {
        // isNeedSave and startRangePosition are passed through unchanged; callers here pass false
        // with 0 or the NORMAL ordinal.
        EffectTrimHelper.handleTrimAction(getController().getCurrentIndex(), getWorkSpace(), getController().currentModel,
                effectTarget, trimBarView, timelineApi, isNeedSave, startRangePosition);
    }

    public final void setPreviewMode(boolean isPreview) {
        // Preview shows the mosaic type board and blocks timeline touches; leaving it shows the
        // key-frame toolbar and trim bar instead.
        timelineApi.setTouchEnable(!isPreview);
        secondLayout.setVisibility(isPreview ? View.GONE : View.VISIBLE);
        mosaicBoard.setVisibility(isPreview ? View.VISIBLE : View.GONE);
        trimBarView.setVisibility(isPreview ? View.GONE : View.VISIBLE);

        displayApi.setTouchMode(isPreview);
        // Recorded so handleBack knows which of the two layouts is showing.
        toolbarMode = !isPreview;
    }

    PlayerListener playListener = new PlayerListener() {


        @Override
        public void onPlayStop(int streamPosition, SeekSource changeFrom) {

        }

        @Override
        public void onPlayProgress(int position, SeekSource seekSource) {
            // All four must be present, so progress events arriving before an effect is chosen are
            // ignored.
            if (mosaicController != null && mosaicController.currentModel != null &&
                    mosaicController.currentModel.getDestRange() != null && fakeLayerApi != null) {
                // 播放位置在特效范围内时切换成编辑马赛克的样式，否则切换成编辑位置样式
                if (mosaicController.currentModel.getDestRange().contains(position)) {
                    fakeLayerApi.setMode(FakeLayerApi.EditMode.MOSAIC);
                } else {
                    fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
                }
                // The fake layer's target follows the effect's key frames on every progress event,
                // not only timeline seeks.
                keyFrameManager.syncTarget(false);
                // Key-frame selection and the reset button are only refreshed for seeks made from
                // the timeline; player progress and EFFECT seeks stop here.
                if (seekSource == SeekSource.TIME_LINE) {
                    if (!mosaicController.currentModel.getDestRange().contains(position)) {
                        // State 3 marks a playhead outside the effect's range; the reset button is
                        // hidden there.
                        keyFrameControl.setKeyframeState(3);
                        resetButton.setVisibility(View.GONE);
                        return;
                    }

                    // 显示恢复按钮
                    if (getController().currentModel != null && getController().currentModel.getScaleRotateViewState() != null &&
                            !fakeLayerApi.isDefaultPosition(getController().currentModel.getScaleRotateViewState().mEffectPosInfo)) {
                        resetButton.setVisibility(View.VISIBLE);
                    } else {
                        resetButton.setVisibility(View.GONE);
                    }

                    // A key frame at this position becomes the only selected one and the player
                    // state is applied from its time; otherwise every selection is cleared.
                    EffectChangeInfo keyframeModel = timelineApi.getEffectTrackApi().findKeyframe(mosaicController.effectTarget, position);
                    if (keyframeModel != null) {
                        keyFrameManager.applyProgress(true, (int) keyframeModel.time);
                        clearKeyframeSelection(mosaicController.effectTarget.keyframes);
                        keyframeModel.selected = true;
                        timelineApi.getEffectTrackApi().updateKeyframes(mosaicController.effectTarget, mosaicController.effectTarget.keyframes);
                    } else {
                        keyFrameManager.applyProgress(false, 0);
                        if (mosaicController.effectTarget != null) {
                            clearKeyframeSelection(mosaicController.effectTarget.keyframes);
                            timelineApi.getEffectTrackApi().updateKeyframes(mosaicController.effectTarget, mosaicController.effectTarget.keyframes);
                        }
                    }
                    // State 2 when the playhead sits on a key frame, state 1 when inside the range
                    // without one.
                    keyFrameControl.setKeyframeState(keyframeModel != null ? 2 : 1);
                }
            }
        }

        @Override
        public void onPlayerPrepared(int position, SeekSource seekSource) {

        }

        @Override
        public void onPlayStart(int position, SeekSource seekSource) {
            // During playback the fake layer switches to location mode.
            if (fakeLayerApi != null)
                fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        }

    };

    /**
     * A null list is ignored; every entry is marked unselected.
     */
    static void clearKeyframeSelection(List<EffectChangeInfo> keyFrame) {
        if (keyFrame == null) {
            return;
        }

        Iterator<EffectChangeInfo> iter = keyFrame.iterator();

        while (iter.hasNext()) {
            EffectChangeInfo s = iter.next();
            s.selected = false;
        }
    }

    @Override
    public final void setProgressValue(int modeType) {
        this.currentType = modeType;
        blurGroup.setSelected(this.currentType == 1);
        pixelGroup.setSelected(this.currentType == 2);

        if (this.currentType == 1) {
            blurSelected.setVisibility(View.VISIBLE);
            pixelSelected.setVisibility(View.INVISIBLE);
        } else {
            blurSelected.setVisibility(View.INVISIBLE);
            pixelSelected.setVisibility(View.VISIBLE);
        }
    }

    public final EffectBaseController getController() {
        return mosaicController;
    }

    @Override
    public final void onClick(View v) {
        if (v == blurGroup || v == pixelGroup) {
            new HashMap<String, String>();
        }

        fakeLayerApi.setMode(FakeLayerApi.EditMode.MOSAIC);

        // group_blur, group_pixel
        int selectType = (v.getId() == R.id.group_blur) ? 1 : 2;
        setProgressValue(selectType);
        MosaicController controller = this.mosaicController;
        String effectPath;
        if (selectType == 1) {
            effectPath = controller.blurEffectPath;
        } else {
            effectPath = controller.pixelEffectPath;
        }
        // Clicking the type already in use does nothing beyond the mode and selection above.
        if (controller.currentModel == null || !controller.currentModel.getEffectPath().equals(effectPath)) {
            try {
                VeMSize size = controller.getClipSize();
                EffectPosInfo posInfo = null;
                // The preview size is a copy of the clip size, or null when there is none.
                VeMSize previewSize = size != null
                        ? new VeMSize(controller.getClipSize().width, controller.getClipSize().height) : null;
                // The copy is taken before the model changes, so SingleEffectUpdate gets the
                // previous state.
                EffectDataModel oldModel = controller.getModelCopy();
                ScaleRotateViewState state = EffectUtils.createViewState(effectPath, previewSize);
                if (controller.currentModel == null) {
                    // 新建马赛克特效，时长最多3秒
                    if (controller.currentModel == null) {
                        controller.currentModel = new EffectDataModel();
                        controller.currentModel.groupId = controller.getEffectType();
                    }
                    int remain;
                    // The new effect starts at the current time and lasts at most 3000: with
                    // duration 10000, starting at 8500 gives 1500, starting at 2000 gives 3000.
                    controller.currentModel.setDestRange(new VeRange(controller.getCurrentTime(),
                            (remain = controller.editorHost.getWorkSpace().getStoryboard().getDuration() - controller.getCurrentTime()) > 3000
                                    ? 3000 : remain));
                    controller.currentModel.setScaleRotateViewState(state);
                    controller.currentModel.setEffectPath(state.mStylePath);
                    controller.currentModel.mMosaicInfo = controller.getCurrentMosaicInfo();
                    // A new effect is handed to startEditing and returns here, so no
                    // SingleEffectUpdate is run for it.
                    controller.startEditing(true);
                    return;
                }
                // 替换已有马赛克的类型，保留原来的位置
                if (controller.currentModel != null) {
                    // The old place is cloned so the retyped effect keeps its position.
                    posInfo = (EffectPosInfo) controller.currentModel.getScaleRotateViewState().mEffectPosInfo.clone();
                }
                if (posInfo != null) {
                    state.mEffectPosInfo = posInfo;
                }
                controller.currentModel.setScaleRotateViewState(state);
                controller.currentModel.setEffectPath(effectPath);
                controller.currentModel.mMosaicInfo = controller.getCurrentMosaicInfo();
                if (controller.currentModel.getScaleRotateViewState() != null) {
                    EffectPosInfo targetPosInfo = controller.currentModel.getScaleRotateViewState().mEffectPosInfo;
                    controller.editorHost.getFakeLayerApi().setTarget(targetPosInfo);
                    controller.currentModel.mMosaicInfo = controller.getCurrentMosaicInfo();
                    // The seek bar jumps to the size stored for the current type in typeSizeMap.
                    int progress = controller.typeSizeMap.get(controller.editorHost.getCurrentType()).intValue();
                    controller.editorHost.setProgress(progress);
                    ProjectHandle projectHandle = controller.editorHost.getWorkSpace();
                    // An effect without a unique id uses the effect count as its index, otherwise
                    // the index found by id.
                    int index = TextUtils.isEmpty(controller.currentModel.getUniqueId())
                            ? controller.getEffectCount()
                            : controller.findIndexById(controller.currentModel.getUniqueId());
                    projectHandle.execute(new SingleEffectUpdate(index, controller.currentModel, oldModel));
                }
            } catch (Exception e) {
            }
        }

    }


    public final void saveAndClose() {
        // Saving is skipped when no workspace is set, but titleApi.stop still runs.
        if (workSpace != null) {
            workSpace.getEngineInfo().saveGroup(String.valueOf(getController().getEffectType()));
        }
        titleApi.stop();
    }

    public final void setTimelineSeek(int seekTimePosition) {
        // Seeking with the EFFECT source keeps playListener out of its timeline-only branch.
        workSpace.getResourceHandle().getPlayerApi().seekTo(seekTimePosition, SeekSource.EFFECT);
    }

    public final int getCurrentProgress() {
        return popSeekBar.getProgress();
    }

    public final void exitBoard() {
        // Exiting clears both the fake layer and the timeline selection before the board switch.
        resetFakeLayer();
        timelineApi.setSelected(null, true);
        boardHost.showBoard(getBoardType());
    }

    ProjectStateListener engineListener = new ProjectStateListener() {
        @Override
        public void onChanged(ClipModifyResult result) {
            if (result.success() && result instanceof EffectModifyAction) {
                EffectModifyAction action = (EffectModifyAction) result;
                Log.d("devuser", "destrangeL:" + action.getEffectDataModel().getDestRange().getmPosition()
                        + "length:" + action.getEffectDataModel().getDestRange().getmTimeLength());
            }

            // New operations from another group, or not from an effect group, close this board.
            if (result.isNewOperation()) {
                // 不是马赛克分组的操作直接退出
                if (!(result instanceof EffectGroupOperate) ||
                        ((EffectGroupOperate) result).getGroupId() != mosaicController.getEffectType()) {
                    exitBoard();
                    return;
                }
                // Position changes retarget the fake layer; a delete makes its model current again
                // in mosaic mode; an add closes the board; an update becomes the current model; a
                // key-frame change copies its ranges; anything else closes the board.
                if (result instanceof EffectPosOperate) {
                    fakeLayerApi.setTarget(((EffectPosOperate) result).getPosInfo());
                } else if (result instanceof DeleteEffectOperation) {
                    fakeLayerApi.setTarget(((DeleteEffectOperation) result).getEffectDataModel().getScaleRotateViewState().mEffectPosInfo);
                    fakeLayerApi.setMode(FakeLayerApi.EditMode.MOSAIC);
                    EffectDataModel dataModel = ((DeleteEffectOperation) result).getEffectDataModel();
                    mosaicController.currentModel = dataModel;
                } else if (result instanceof EffectAddAction) {
                    exitBoard();
                } else if (result instanceof SingleEffectUpdate) {
                    EffectDataModel dataModel = ((SingleEffectUpdate) result).getEffectDataModel();
                    mosaicController.currentModel = dataModel;
                } else if (result instanceof KeyFrameEffectOperation) {
                    if (mosaicController.currentModel != null) {
                        KeyFrameEffectOperation keyFrameEffectOperation = (KeyFrameEffectOperation) result;
                        if (keyFrameEffectOperation.getEffectDataModel() != null) {
                            mosaicController.currentModel.setKeyFrameRanges(keyFrameEffectOperation.getEffectDataModel().keyFrameRanges);
                        }
                    }
                } else {
                    exitBoard();
                }
            } else {
                // For other results from the mosaic group, a delete disables the controls, an add
                // enables them, and a key-frame change copies its ranges and resyncs the target.
                if (result instanceof EffectGroupOperate &&
                        ((EffectGroupOperate) result).getGroupId() == mosaicController.getEffectType()) {
                    if (result instanceof DeleteEffectOperation) {
                        setControlsEnabled(false);
                    } else if (result instanceof EffectAddAction) {
                        setControlsEnabled(true);
                    } else if (result instanceof KeyFrameEffectOperation) {
                        KeyFrameEffectOperation operation = (KeyFrameEffectOperation) result;
                        // Key-frame results flagged skipUpdate, or with a group id other than 40,
                        // change nothing here.
                        if (operation.skipUpdate) {
                            return;
                        }
                        if (operation.getGroupId() != 40) {
                            return;
                        }
                        if (mosaicController.currentModel != null && operation.getEffectDataModel() != null) {
                            mosaicController.currentModel.setKeyFrameRanges(operation.getEffectDataModel().keyFrameRanges);
                        }
                        keyFrameManager.syncTarget(true);
                    }
                }
            }

            // The timeline clip is looked up before the delete branch below clears the model, so
            // after a delete it is found from the deleted model's id.
            if (result instanceof EffectAddAction || result instanceof DeleteEffectOperation) {
                mosaicController.effectTarget = mosaicController.currentModel != null
                        ? mosaicController.editorHost.getTimelineApi().getEffectTrackApi().findClip(mosaicController.currentModel.getUniqueId())
                        : null;
            }

            if (result instanceof EffectAddAction) {
                applyEffect(mosaicController.effectTarget, false, KeyframeMode.KeyframeKind.NORMAL.ordinal());
            }

            if (result instanceof DeleteEffectOperation) {
                mosaicController.currentModel = null;
            }

            // 没有马赛克时隐藏进度条
            // setProgressVisible(true) takes the strip's touch view away, so true goes only with no mosaic.
            displayApi.setProgressVisible(mosaicController.currentModel == null);
        }
    };

    public final boolean handleBack() {
        EditorBehaviorLog.logEnter("马赛克");

        // With the toolbar showing there is nothing to confirm, so the board exits directly.
        if (toolbarMode) {
            exitBoard();
            titleApi.stop();
            return true;
        }

        // A change since the baseline asks the user: confirm restores the backed-up group, cancel
        // exits keeping the edits; with no change the group is restored without asking.
        if (EffectDataChangeChecker
                .isDataChanged(effectModel, getController().currentModel, getController().getEffectType())) {
            SaveConfirmDialog.show(getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    workSpace.getEngineInfo().restoreGroup(String.valueOf(getController().getEffectType()));
                    workSpace.getResourceHandle().getPlayerApi().pause();
                    resetFakeLayer();
                    titleApi.stop();
                    timelineApi.setSelected(null, true);
                    boardHost.showBoard(getBoardType());
                }

                @Override
                public void onCancel() {
                    exitBoard();
                    titleApi.stop();
                }
            });
        } else {
            workSpace.getEngineInfo().restoreGroup(String.valueOf(getController().getEffectType()));
            workSpace.getResourceHandle().getPlayerApi().pause();
            resetFakeLayer();
            titleApi.stop();
            timelineApi.setSelected(null, true);
            boardHost.showBoard(getBoardType());
        }
        // Back is always reported as handled.
        return true;
    }

    final void registerListeners() {
        // Both listeners are added here and must be removed by release.
        workSpace.addListener(engineListener);
        workSpace.getResourceHandle().getListenerManager().register(playListener);
    }

    /**
     * Lets go of the listeners that registerListeners and the controller's setProject registered.
     */
    final void release() {
        workSpace.removeStateListener(engineListener);
        workSpace.getResourceHandle().getListenerManager().unregister(playListener);
        mosaicController.unregisterPlayerListener();
    }

    @Override
    public final void setFakeLayerTarget(EffectPosInfo targetPosInfo) {
        fakeLayerApi.setTarget(targetPosInfo);
        fakeLayerApi.setMode(FakeLayerApi.EditMode.MOSAIC);
    }

    @Override
    public final void setProgress(int progress) {
        popSeekBar.setProgress(progress);
    }

    @Override
    public final FakeLayerApi getFakeLayerApi() {
        return fakeLayerApi;
    }

    @Override
    public final EffectPosInfo getStartPosInfo() {
        return startPosInfo;
    }

    @Override
    public final int getCurrentType() {
        return currentType;
    }

    public final int getStartProgress() {
        return startProgress;
    }

    @Override
    public final int getMaxProgress() {
        // setPopBean scales the stored mosaic values against this maximum.
        return popSeekBar.getMaxProgress();
    }

    @Override
    public final PlayerListener getPlayListener() {
        return playListener;
    }

    @Override
    public final ProjectHandle getWorkSpace() {
        return workSpace;
    }

    @Override
    public final TimelineApi getTimelineApi() {
        return timelineApi;
    }


    /**
     * Fake-layer gestures: when a drag or pinch ends the mosaic keeps its new place, in the key
     * frame under the playhead, in a new key frame, or in the effect itself (as the reset button).
     */
    static final class EditActionListener extends FakeLayerApi.FakeViewListener {
        final MosaicBoardView view;

        EditActionListener(MosaicBoardView view) {
            this.view = view;
        }

        // The place before the gesture, which savePosition(true) gives the move to go back to on undo.
        @Override
        public void onTouchStart(EffectPosInfo info) {
            if (view.getController() != null && view.getController().currentModel != null) {
                view.getController().savePosInfo(view.getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
            }
        }

        @Override
        public void onTouchEnd(EffectPosInfo info) {
            if (view.getController() == null || view.getController().currentModel == null) {
                return;
            }
            // The reset button shows whenever the gesture left the mosaic away from its default
            // place.
            view.resetButton.setVisibility(view.fakeLayerApi.isDefaultPosition(info) ? View.GONE : View.VISIBLE);
            // Same branching as the reset button's handler: with key frames the move goes into the
            // pending or a new key frame, otherwise into the effect.
            if (view.keyFrameManager.fakeLayerHelper.hasKeyFrames()) {
                view.getController().savePosition(false);
                if (view.keyFrameManager.fakeLayerHelper.dirty) {
                    view.keyFrameManager.fakeLayerHelper.commitKeyFrame();
                } else {
                    view.keyFrameManager.setProgress(view.workSpace.getResourceHandle().getPlayerApi().getCurrentTime());
                }
            } else {
                view.getController().savePosition(true);
            }
        }
    }
}
