/*
 * Builds the subtitle editing panel and turns each gesture into a call on the
 * SubtitleEffectController that the presets view owns; getController returns that controller
 * everywhere. The panel has four content tabs (keyboard, preset styles, custom style, animation),
 * a second-level action bar (edit, copy, key frame, add, delete) and a font-size slider. Engine
 * and player events come back through engineEventListener, playListener and handleOperationResult.
 * These keep the on-screen transform target, the key-frame button and the timeline markers in step
 * with the playhead, and they finish the delete-then-reapply sequence started from the remove-VIP
 * dialog. The package fields boardManager, boardManager2, stickerOperator, popBeanManager,
 * miniProgressHelper and guideHelper are assigned from outside this class and must be set before
 * the board is used. bindProject, onBoardShow and onBoardResume add the listeners, and
 * onBoardClose removes them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleAnimItemPagerAdapter;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleAnimationView;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleCustomizeView;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleKeyboardView;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitlePresetsView;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.ShadowColorListener;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.StrokeColorListener;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.TextColorListener;
import com.selvanex.teldedex.editorx.board.effect.subtitle2.widget.TabFillView;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.widget.GuideView;
import com.selvanex.teldedex.editorx.widget.seekbar.CircleShadowView;
import com.selvanex.teldedex.editorx.widget.seekbar.FontSizeSeekBar;
import com.selvanex.teldedex.editorx.widget.trimBar.TrimBarView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.kit.util.EffectSizeUtils;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.SubtitleFontModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerStateListener;
import com.selvanex.mobile.engine.project.player.control.PlayerController;
import com.selvanex.mobile.engine.util.TemplateIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class SubtitleEditorView extends ConstraintLayout implements SubtitleBoardCallbacks {

    /**
     * True while the clip action bar (secondLayout) is showing and false while the style panel is.
     * Only setSecondViewShow writes it; onBackPressed and hideBoard branch on it.
     */
    private boolean secondViewShown;
    /**
     * applyPending, applyFlag, pendingModel and applyMode carry the remove-VIP re-apply across an
     * engine round trip. The dialog handler sets them and then deletes the current text. The
     * DeleteEffectOperation branch of engineEventListener reads them when that delete succeeds,
     * re-applies the style and clears applyPending.
     */
    private boolean applyPending;
    private boolean applyFlag;
    /**
     * Copy of the current model taken with getModelCopy before the delete, so its style and
     * animation ids outlive the deleted effect.
     */
    private EffectDataModel pendingModel;
    /**
     * 1 when only style-type VIP features are removed, 2 when the font is also reset; it is handed
     * on to presetsView.applyPreset.
     */
    private int applyMode;
    EditorPlayerControl boardManager;
    /**
     * Snapshot of the text's state cloned when a colour, stroke or shadow drag starts. When the
     * drag ends, its first text bubble goes to changeBubbleType together with the new state.
     */
    ScaleRotateViewState previousRotateState;
    MiniProgressController miniProgressHelper;
    /**
     * Model alpha saved when an alpha drag starts and passed to every setOpacity call of that
     * drag.
     */
    float previousAlpha;
    GuideController guideHelper;
    EditorBoardManager boardManager2;
    ProjectHandle project;
    FakeLayerApi stickerOperator;
    TimelineApi popBeanManager;
    EffectClip currentPopBean;
    /**
     * Clone of the effect as it was when it was selected, or when the finish button ran.
     * onBackPressed compares it with the current model to decide whether to ask before leaving.
     */
    private EffectDataModel originalModel;
    private Disposable disposable;
    /**
     * Starts at 0, which matches none of the tab codes 1 to 4, so the first showTab call always
     * passes its same-tab guard.
     */
    private int currentTab = 0;
    /**
     * Public switch checked first by the edit, copy, key-frame and delete click handlers; when
     * false those taps do nothing.
     */
    public boolean enabledFlag = true;
    /**
     * True until enterStyleEdit clears it through setAddMode(false). The finish handler seeks to
     * the text's start and records the choose statistics only while it is still true.
     */
    boolean addMode = true;
    /**
     * Mirrors whether the current text's subtitle source is speech (refreshSpeechMode) and is
     * flipped by toggleApplyAll. It picks the icon and label of the apply-to-all button and is
     * what isShowing returns.
     */
    boolean speechMode = false;
    /**
     * Set by changeAlignment when the alignment moves to or from 4. engineEventListener reloads
     * the model after a TextBubbleAction only while this is true and the text has key frames.
     */
    private boolean alignmentChanged = false;

    /**
     * Added to the project in onBoardShow and removed in onBoardClose. Failed results are ignored,
     * and each result type is handled in its own branch.
     */
    ProjectStateListener engineEventListener = new ProjectStateListener() {
        @Override
        public final void onOperationResult(ClipModifyResult clipModifyResult) {
            if (!clipModifyResult.success()) {
                return;
            }
            // A delete succeeded. This only matters while the remove-VIP flow has a re-apply
            // pending; otherwise nothing is done.
            if (clipModifyResult instanceof DeleteEffectOperation) {
                if (applyPending) {
                    if (applyFlag) {
                        applyFlag = false;
                        getController();
                        EffectDataModel model = pendingModel;
                        if (model != null) {
                            // 去掉未解锁的文字动画
                            TextAnimInfo mTextAnimInfo = model.mTextAnimInfo;
                            // animInId stays 0 when the text has no animation info, so the null
                            // case skips the first check. Each of the in, out and loop ids that
                            // names a pro template is reset to 0, and a free one keeps its value.
                            long animInId = mTextAnimInfo != null ? mTextAnimInfo.getAnimInId() : 0L;
                            long noAnimId = 0L;
                            if (animInId > 0L) {
                                String templateId = TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimInId());
                                mTextAnimInfo.setAnimInId(AppConfigUtil.getInstance().isProTemplate(templateId)
                                        ? 0L : mTextAnimInfo.getAnimInId());
                            }
                            if (mTextAnimInfo != null && mTextAnimInfo.getAnimOutId() > 0L) {
                                String templateId = TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimOutId());
                                mTextAnimInfo.setAnimOutId(AppConfigUtil.getInstance().isProTemplate(templateId)
                                        ? 0L : mTextAnimInfo.getAnimOutId());
                            }
                            if (mTextAnimInfo != null && mTextAnimInfo.getAnimLoopId() > 0L) {
                                String templateId = TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimLoopId());
                                mTextAnimInfo.setAnimLoopId(!AppConfigUtil.getInstance().isProTemplate(templateId)
                                        ? mTextAnimInfo.getAnimLoopId() : noAnimId);
                            }
                        }
                        // Clears locked choices in every animation page so the lists match the
                        // stripped animation info. Entries whose chosen template code is
                        // "choose_none" are left as they are.
                        SubtitleAnimPagerAdapter pagerAdapter = animationView.pagerAdapter;
                        if (pagerAdapter != null) {
                            for (Map.Entry<Integer, SubtitleAnimationPageView> entry : pagerAdapter.pagerViews.entrySet()) {
                                SubtitleAnimationPageView pagerView = entry.getValue();
                                if (pagerView != null) {
                                    SubtitleAnimItemPagerAdapter adapter = pagerView.adapter;
                                    if (adapter != null && !"choose_none".equals(adapter.chosenTemplateCode)) {
                                        boolean empty = TextUtils.isEmpty(adapter.selectedKey);
                                        int selectedPosition = -1;
                                        if (!empty) {
                                            // The template id comes from the XytInfo ttid when the
                                            // selected key resolves to one, and from
                                            // TemplateInfoManager's id for that key otherwise.
                                            XytInfo info = XytManager.getXytInfo(adapter.selectedKey);
                                            String templateId = TemplateIdUtils.formatTtid(info != null ? info.ttidLong
                                                    : TemplateInfoManager.getInstance().getTemplateID(adapter.selectedKey));
                                            boolean locked = AppConfigUtil.getInstance().isProTemplate(templateId);
                                            // A locked template clears both the chosen code and
                                            // the selected key. selectedPosition stays -1 so the
                                            // list shows no selection; a free template keeps its
                                            // position.
                                            adapter.chosenTemplateCode = locked ? null : adapter.chosenTemplateCode;
                                            adapter.selectedKey = locked ? null : adapter.selectedKey;
                                            if (!locked) {
                                                selectedPosition = adapter.selectedPosition;
                                            }
                                        } else {
                                            // With neither a selected key nor a chosen code there
                                            // is nothing to check, so this page is skipped without
                                            // a refresh.
                                            if (TextUtils.isEmpty(adapter.chosenTemplateCode)) {
                                                continue;
                                            }
                                            // Without a selected key, the chosen template code
                                            // itself is passed to isProTemplate.
                                            boolean locked = AppConfigUtil.getInstance().isProTemplate(adapter.chosenTemplateCode);
                                            adapter.selectedKey = locked ? null : adapter.selectedKey;
                                            adapter.chosenTemplateCode = locked ? null : adapter.chosenTemplateCode;
                                            if (!locked) {
                                                selectedPosition = adapter.selectedPosition;
                                            }
                                        }
                                        // Each page that reaches this point is redrawn, with its
                                        // old position kept or reset to -1.
                                        adapter.selectedPosition = selectedPosition;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        // Re-applies the style to the copy made before the delete, so the text
                        // comes back with the VIP features removed; applyMode tells presetsView
                        // whether the font was reset too.
                        presetsView.applyPreset("assets_android://teldedex/bubbleframe/0x0900000000000000.xyt",
                                pendingModel, applyMode);
                    } else {
                        // The delete came from a pending flow that did not set applyFlag, so the
                        // latest style is applied with no model.
                        presetsView.applyLatest("assets_android://teldedex/bubbleframe/0x0900000000000000.xyt", null);
                    }
                    // Clearing the flag here means only the first successful delete after the
                    // dialog triggers a re-apply.
                    applyPending = false;
                    return;
                }
            } else if (clipModifyResult instanceof TextAnimOperate) {
                // Effect type 6 has no transform target on this board, and the same check appears
                // in the other position-updating paths.
                if (getController().getEffectType() == 6) {
                    return;
                }
                // Without key frames the position is static, so after an animation change the
                // engine's stored position is read back. With key frames this branch does nothing.
                if (!keyFrameHelper.hasKeyFrames()) {
                    if (getController() != null && getController().currentModel != null) {
                        // The engine's copy is read because it holds the position after the
                        // operation. A missing effect stops the update.
                        EffectDataModel model = project.getClipHandle()
                                .getEffect(getController().currentModel.getUniqueId(), getController().getEffectType());
                        if (model == null) {
                            return;
                        }
                        EffectPosInfo mEffectPosInfo = model.getScaleRotateViewState().mEffectPosInfo;
                        // The target box is shown only while the playhead is inside the text's
                        // range and is removed otherwise.
                        if (getController().currentModel.getDestRange().contains(getController().getCurrentTime())) {
                            stickerOperator.updateTarget(mEffectPosInfo);
                        } else {
                            stickerOperator.setTarget(null);
                        }
                        // Writing the engine's position into the controller's model keeps later
                        // edits starting from the position the engine applied.
                        getController().currentModel.getScaleRotateViewState().mEffectPosInfo = mEffectPosInfo;
                    }
                    return;
                }
            } else if (clipModifyResult instanceof SingleEffectUpdate) {
                // 处理关键帧
                if (keyFrameHelper.hasKeyFrames()) {
                    // With key frames, the interpolated position at the playhead is pushed to the
                    // target before the timeline markers are rebuilt.
                    updateTargetPosition();
                    refreshKeyFrameState();
                    return;
                }
            } else if (clipModifyResult instanceof KeyFrameEffectOperation) {
                // The layer shows the key frames' place at the playhead, and Keyframes then takes off the frame under
                // the playhead, as on the overlay and sticker boards
                updateTargetPosition();
                refreshKeyFrameState();
            } else {
                // A newly added text refreshes the apply-to-all button state and the font-size
                // controls from its font model.
                if (clipModifyResult instanceof EffectAddAction) {
                    refreshSpeechMode();
                    applySubtitleFont(getController().currentModel);
                    return;
                }
                // An alignment change that moves to or from 4 on a key-framed text changes its
                // box, so the model is reloaded from the engine and the interpolated position is
                // shown again.
                if (clipModifyResult instanceof TextBubbleAction && keyFrameHelper.hasKeyFrames() && alignmentChanged) {
                    reloadCurrentModel();
                    updateTargetPosition();
                }
            }
        }
    };

    /**
     * Registered with the player in bindProject and onBoardResume and unregistered in
     * onBoardClose. It keeps the target, the key-frame button and the timeline markers in step
     * with the playhead.
     */
    protected PlayerStateListener playListener = new PlayerStateListener() {
        @Override
        public final void onPlayerPlaying(int progress, PlayerController.SeekSource source) {
            Log.d("jdoe", "onPlayerPlaying() called with: progress = [" + progress + "], seekBoy = [" + source + "]");
            // Only ticks from normal playback count here; during playback the layer is put into
            // LOCATION mode.
            if (stickerOperator != null && source == PlayerController.SeekSource.PLAYER) {
                stickerOperator.setMode(FakeLayerApi.EditMode.LOCATION);
            }
            if (getController() != null && getController().currentModel != null
                    && getController().currentModel.getDestRange() != null && stickerOperator != null
                    && source == PlayerController.SeekSource.PLAYER) {
                // Inside the text's range the target follows the playhead, interpolated when there
                // are key frames and static otherwise.
                if (getController().currentModel.getDestRange().contains(progress)) {
                    if (keyFrameHelper.hasKeyFrames() && getController().getEffectType() != 6) {
                        updateTargetPosition();
                    } else if (getController().getEffectType() != 6) {
                        stickerOperator.updateTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    }
                    if (getController().getEffectType() != 6 && currentPopBean != null) {
                        keyFrameButton.setClickable(true);
                        keyFrameButton.setEnabled(true);
                        // Asks the timeline whether a key frame sits at this progress. If one
                        // does, its time goes to the helper, the button shows the delete icon and
                        // only that marker is selected.
                        EffectChangeInfo changeInfo = popBeanManager.getPopBeanApi().findKeyFrame(currentPopBean, progress);
                        if (changeInfo != null) {
                            if (keyFrameHelper != null) {
                                keyFrameHelper.setState(true, (int) changeInfo.time);
                                keyFrameButton.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
                                clearKeyFrameSelection(currentPopBean.keyFrames);
                                changeInfo.selected = true;
                                KeyFrameEditor.selectAtTime(getController().currentModel.keyFrameRanges, changeInfo);
                                popBeanManager.getPopBeanApi().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                                // The early return skips the out-of-range handling below once the
                                // button state is set.
                                return;
                            }
                        } else if (keyFrameHelper != null) {
                            // With no key frame under the playhead, the helper is reset to time 0,
                            // the button offers to add one and every selection is cleared.
                            keyFrameHelper.setState(false, 0);
                            keyFrameButton.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
                            clearKeyFrameSelection(currentPopBean.keyFrames);
                            popBeanManager.getPopBeanApi().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                            KeyFrameEditor.clearSelection(getController().currentModel.keyFrameRanges);
                            return;
                        }
                    }
                } else {
                    // Outside the text's range a key frame cannot be set, so the button is
                    // disabled with its disabled icon and the target is removed.
                    keyFrameButton.setClickable(false);
                    keyFrameButton.setEnabled(false);
                    keyFrameButton.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
                    stickerOperator.setTarget(null);
                }
            }
        }

        @Override
        public final void onPlayerSeek(int progress, PlayerController.SeekSource source) {
            // Runs for every seek source once a text with a range and a layer helper exist. The
            // trim bar's cursor buttons are refreshed first on each such seek.
            if (getController() != null && getController().currentModel != null
                    && getController().currentModel.getDestRange() != null && stickerOperator != null) {
                // the trim bar's cursor button ("trim to the playhead") follows the playhead
                EffectTrimHelper.refreshCursorButtons(currentPopBean, trimBarView, getController().currentModel, popBeanManager);
                // Seeks from the timeline or from this board update the target and key-frame state
                // below. A seek from the player only sets the layer mode, and the other sources do
                // nothing more.
                if (source != PlayerController.SeekSource.TIME_LINE
                        && source != PlayerController.SeekSource.EFFECT) {
                    if (source == PlayerController.SeekSource.PLAYER) {
                        if (getController() != null && getController().currentModel != null
                                && getController().currentModel.getScaleRotateViewState() != null) {
                            // Texts flagged isDftTemplate get DELETE_SCALE mode; all others get
                            // DELETE_FLIP_SCALE.
                            if (getController().currentModel.getScaleRotateViewState().isDftTemplate) {
                                stickerOperator.setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                                return;
                            }
                            stickerOperator.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                        }
                        return;
                    }
                } else {
                    if (getController().currentModel.getDestRange().contains(progress)) {
                        // The reset button shows only when the text is away from the layer's
                        // default position.
                        if (!stickerOperator.isDefaultPosition(getController().currentModel.getScaleRotateViewState().mEffectPosInfo)) {
                            setResetVisible(true);
                        } else {
                            setResetVisible(false);
                        }
                        if (keyFrameHelper.hasKeyFrames() && getController().getEffectType() != 6) {
                            updateTargetPosition();
                        } else if (getController().getEffectType() != 6) {
                            stickerOperator.updateTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                        }
                        // Same key-frame button refresh as during playback, but without an early
                        // return, so the layer mode is set afterwards.
                        if (getController().getEffectType() != 6 && currentPopBean != null) {
                            keyFrameButton.setClickable(true);
                            keyFrameButton.setEnabled(true);
                            EffectChangeInfo changeInfo = popBeanManager.getPopBeanApi().findKeyFrame(currentPopBean, progress);
                            if (changeInfo != null) {
                                if (keyFrameHelper != null) {
                                    keyFrameHelper.setState(true, (int) changeInfo.time);
                                    keyFrameButton.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
                                    clearKeyFrameSelection(currentPopBean.keyFrames);
                                    changeInfo.selected = true;
                                    KeyFrameEditor.selectAtTime(getController().currentModel.keyFrameRanges, changeInfo);
                                    popBeanManager.getPopBeanApi().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                                }
                            } else if (keyFrameHelper != null) {
                                keyFrameHelper.setState(false, 0);
                                keyFrameButton.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
                                clearKeyFrameSelection(currentPopBean.keyFrames);
                                popBeanManager.getPopBeanApi().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                                KeyFrameEditor.clearSelection(getController().currentModel.keyFrameRanges);
                            }
                        }
                        if (getController().currentModel.getScaleRotateViewState().isDftTemplate) {
                            stickerOperator.setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                            return;
                        }
                        stickerOperator.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                        return;
                    }
                    // Outside the range the reset button, the key-frame button and the target are
                    // all cleared.
                    setResetVisible(false);
                    keyFrameButton.setClickable(false);
                    keyFrameButton.setEnabled(false);
                    keyFrameButton.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
                    stickerOperator.setTarget(null);
                }
            }
        }

        @Override
        public final void onPlayerStart(int progress, PlayerController.SeekSource source) {
        }

        @Override
        public final void onPlayerStop(int progress, PlayerController.SeekSource source) {
        }
    };

    /**
     * Project observer added by registerEngineListener (from bindProject and onBoardResume) and
     * removed in onBoardClose.
     */
    private ProjectStateListener playerEventListener = new SubtitleProjectEventListener(this);
    private TimelineController subtitleCallback;
    private DimensionListener playerContainerCallback;
    /**
     * Text the title had when editing began; starts as the default title string. It is replaced in
     * enterStyleEdit and setPopBean. applyTitleText places it in the bubble clone, and the finish
     * handler compares against it.
     */
    String defaultTitle;

    private CircleShadowView circleTopView;
    private TabFillView keyboardTab;
    private TabFillView styleTab;
    private TabFillView fontTab;
    private TabFillView animationTab;
    private SimpleIconTextView editButton;
    private SimpleIconTextView copyButton;
    SimpleIconTextView keyFrameButton;
    private SimpleIconTextView addTextButton;
    private SimpleIconTextView deleteButton;
    private RelativeLayout backLayout;
    private LinearLayout tabLayout;
    private LinearLayout secondLayout;
    private ConstraintLayout editLayout;
    private LinearLayout seekBarLayout;
    private ImageView finishButton;
    private LinearLayout applyLayout;
    private ImageView applyIcon;
    private TextView applyText;
    private FontSizeSeekBar fontSizeSeekBar;
    private ConstraintLayout keyboardLayout;
    private View keyboardSpaceView;
    private LinearLayout resetLayout;
    private TextView sizeTitleView;
    SubtitlePresetsView presetsView;
    private SubtitleCustomizeView customizeView;
    private SubtitleAnimationView animationView;
    SubtitleKeyboardView keyboardView;
    TrimBarView trimBarView;
    KeyFrameEditor keyFrameHelper;

    /**
     * Wires all child views and handlers once. Project-dependent work waits for bindProject, and
     * state that depends on the selected text waits for setPopBean.
     */
    public SubtitleEditorView(Context context, TimelineController subtitleCallback, DimensionListener playerContainerCallback) {
        super(context);
        this.subtitleCallback = subtitleCallback;
        this.playerContainerCallback = playerContainerCallback;
        defaultTitle = context.getString(R.string.viva_subtitle_default_title);

        // The layout is attached to this view, so findViewById on this and on the returned view
        // reach the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_main_view, this, true);
        circleTopView = findViewById(R.id.subtitle_top_circle_view);
        keyboardTab = view.findViewById(R.id.tab_keyboard);
        styleTab = view.findViewById(R.id.tab_style);
        fontTab = view.findViewById(R.id.tab_font);
        animationTab = view.findViewById(R.id.tab_animation);
        editButton = view.findViewById(R.id.sitv_edit);
        copyButton = view.findViewById(R.id.sitv_copy);
        keyFrameButton = view.findViewById(R.id.sitv_keyframe);
        addTextButton = view.findViewById(R.id.sitv_add_text);
        addTextButton.setVisibility(VISIBLE);
        deleteButton = view.findViewById(R.id.sitv_delete);
        backLayout = view.findViewById(R.id.layout_back);
        tabLayout = view.findViewById(R.id.layout_tab);
        secondLayout = view.findViewById(R.id.layout_second);
        editLayout = view.findViewById(R.id.layout_edit);
        seekBarLayout = view.findViewById(R.id.ll_seek_bar);
        finishButton = view.findViewById(R.id.ivFinish);
        applyLayout = view.findViewById(R.id.layoutApply);
        applyIcon = view.findViewById(R.id.ivApplySubtitle);
        applyText = view.findViewById(R.id.tvApplySubtitle);
        fontSizeSeekBar = findViewById(R.id.seek_font_size);
        editButton.setImageViewRes(R.drawable.editorx_icon_effect_edit);
        keyboardLayout = view.findViewById(R.id.layout_keyboard);
        keyboardSpaceView = view.findViewById(R.id.edit_keyboard_space);
        resetLayout = view.findViewById(R.id.layout_reset);
        sizeTitleView = view.findViewById(R.id.tv_size_title);
        keyFrameButton.setVipShow(BackgroundType.KEY_FRAME);
        presetsView = view.findViewById(R.id.preset_view);
        customizeView = view.findViewById(R.id.customize_view);
        animationView = view.findViewById(R.id.animation_view);
        keyboardView = findViewById(R.id.edit_view);
        trimBarView = view.findViewById(R.id.trim_bar_view);

        // 子View的监听器转接
        customizeView.effectView = this;
        customizeView.effectHost = this.subtitleCallback;
        // getMainView returns this, so the progress bubble is always this panel's circleTopView.
        if (customizeView.effectView.getMainView() instanceof SubtitleEditorView) {
            customizeView.progressBubble = ((SubtitleEditorView) customizeView.effectView.getMainView()).getTopCircleView();
        }
        CircleShadowView circleProgressView = customizeView.progressBubble;
        // Every colour bar and seek bar of the customize view shares the one bubble and its
        // parent. Their callbacks are set only when the bubble exists.
        if (circleProgressView != null) {
            customizeView.textColorBar.bindShadow(circleProgressView, (ViewGroup) circleProgressView.getParent());
            customizeView.textColorBar.setCallback(new TextColorListener(customizeView));
            customizeView.strokeColorBar.bindShadow(customizeView.progressBubble,
                    (ViewGroup) customizeView.progressBubble.getParent());
            customizeView.strokeColorBar.setCallback(new StrokeColorListener(customizeView));
            customizeView.shadowColorBar.bindShadow(customizeView.progressBubble,
                    (ViewGroup) customizeView.progressBubble.getParent());
            customizeView.shadowColorBar.setCallback(new ShadowColorListener(customizeView));
            customizeView.strokeSeekBar.bindShadow(customizeView.progressBubble,
                    (ViewGroup) customizeView.progressBubble.getParent());
            customizeView.strokeSeekBar.setCallback(customizeView.strokeSeekListener);
            customizeView.alphaSeekBar.bindShadow(customizeView.progressBubble,
                    (ViewGroup) customizeView.progressBubble.getParent());
            customizeView.alphaSeekBar.setCallback(customizeView.alphaSeekListener);
            customizeView.shadowSeekBar.bindShadow(customizeView.progressBubble,
                    (ViewGroup) customizeView.progressBubble.getParent());
            customizeView.shadowSeekBar.setCallback(customizeView.shadowSeekListener);
        }
        // The child views call back into this panel through these host fields.
        keyboardView.boardHost = this;
        presetsView.boardHost = this;
        animationView.helper = this;
        animationView.vip = this.subtitleCallback;

        ClickThrottle.bind(new ClickThrottle.Listener() {
            // 恢复到默认位置
            public final void onClick(View view) {
                if (getController().currentModel != null) {
                    EffectPosInfo mEffectPosInfo = getController().currentModel.getScaleRotateViewState().mEffectPosInfo;
                    if (mEffectPosInfo != null) {
                        setResetVisible(false);
                        mEffectPosInfo.centerPosY = 5000.0f;
                        mEffectPosInfo.centerPosX = 5000.0f;
                        saveResetPosition();
                        stickerOperator.updateTarget(mEffectPosInfo);
                    }
                }
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{resetLayout});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                exitSubtitleEdit();
            }
        }, new View[]{backLayout});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            // 切换到键盘tab
            public final void onClick(View view) {
                // Switches to tab 1 and resizes the player, then asks the keyboard view to make
                // room for the soft keyboard.
                showTab(1, true);
                keyboardView.adjustSpaceForKeyboard();
                EffectStatsRecorder.recordSubtitleTab2("keyboard");
            }
        }, new View[]{keyboardTab});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                showHotStyle();
                EffectStatsRecorder.recordSubtitleTab2("style");
            }
        }, new View[]{styleTab});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                showCustomStyle();
                EffectStatsRecorder.recordSubtitleTab2("fonts");
            }
        }, new View[]{fontTab});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            public final void onClick(View view) {
                SubtitleEditorView editorView = SubtitleEditorView.this;
                // The keyboard is hidden before the switch so it does not cover the animation
                // panel.
                editorView.keyboardView.hideKeyboard();
                editorView.showTab(4, true);
                EffectStatsRecorder.recordSubtitleMainTabChange2("动画");
                EffectStatsRecorder.recordSubtitleTab2("animation");
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{animationTab});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            // Finish handler. The finish steps inside the if run only when checkVip returns false.
            // If the callback's result is false it opens the remove-VIP dialog. In every case the
            // player container is resized to 290 dp at the end.
            public final void onClick(View view1) {
                keyboardView.hideKeyboard();
                if (!subtitleCallback.checkVip(getContext(), new TimelineController.ResultCallback() {
                    @Override
                    public final void onResult(boolean z, ArrayList<VipType> list) {
                        if (!z) {
                            new TemplateVipDialog(getContext(), TemplateType2.subtitle.key, TemplateType2.subtitle.backgroundType.id,
                                    subtitleCallback, new TemplateVipDialog.FuncClickListener() {
                                @Override
                                public final void onRemoveVipClick() {
                                    // Sorts the VIP codes used in the project. Normal-subtitle,
                                    // animated-subtitle and text-animation codes set removeStyle.
                                    // The font code sets removeFont. Any other code is skipped.
                                    int removeStyle = 0;
                                    int removeFont = 0;
                                    for (Integer integer : VipFeatureScanner.getUsedVipTypeCodes(project)) {
                                        if (integer.intValue() != VipType.VIP_NORMAL_SUBTITLE.code
                                                && integer.intValue() != VipType.VIP_ANIM_SUBTITLE.code) {
                                            if (integer.intValue() == VipType.VIP_FONT.code) {
                                                removeFont = 1;
                                                continue;
                                            }
                                            if (integer.intValue() != VipType.VIP_TEXT_ANIM.code) {
                                                continue;
                                            }
                                        }
                                        removeStyle = 1;
                                    }
                                    if (getController() != null && getController().currentModel != null) {
                                        // Without template info for the current text's effect path
                                        // there is no style to re-apply, so nothing is removed.
                                        if (XytManager.getXytInfo(getController().currentModel.getEffectPath()) == null) {
                                            return;
                                        }
                                        // Removing style features deletes the text and rebuilds it
                                        // later. The flags let the DeleteEffectOperation branch of
                                        // engineEventListener re-apply pendingModel once the
                                        // engine confirms the delete.
                                        if (removeStyle != 0) {
                                            applyPending = true;
                                            applyFlag = true;
                                            SubtitleEditorView editorView = SubtitleEditorView.this;
                                            // Mode 1 keeps the font. Mode 2 also clears the
                                            // customize view's font path so the rebuilt text uses
                                            // the default font.
                                            if (removeFont == 0) {
                                                editorView.applyMode = 1;
                                                pendingModel = getController().getModelCopy();
                                            } else {
                                                editorView.applyMode = 2;
                                                pendingModel = getController().getModelCopy();
                                                customizeView.setFontPath("");
                                            }
                                            SubtitleEditorView editor = SubtitleEditorView.this;
                                            editor.getController().deleteCurrentEffect();
                                            editor.getController().selectWholeRange();
                                            editor.currentPopBean = null;
                                            editor.presetsView.getAdapter().reloadAdapters();
                                            return;
                                        }
                                        // With only the font to remove, the text stays: its font
                                        // path is cleared, applied with a DEFAULT bubble action
                                        // and mirrored in the customize view.
                                        if (removeFont != 0) {
                                            getController().currentModel.getScaleRotateViewState().setFontPath("");
                                            getController().changeBubbleType(
                                                    getController().currentModel.getScaleRotateViewState(), null,
                                                    TextBubbleAction.TextAction.DEFAULT);
                                            customizeView.setFontPath("");
                                        }
                                    }
                                }
                            }).build().show();
                        }
                    }
                }, VipType.VIP_NORMAL_SUBTITLE, VipType.VIP_ANIM_SUBTITLE, VipType.VIP_FONT, VipType.VIP_TEXT_ANIM)) {
                    // If the title was edited since editing began, it is re-applied with z true.
                    // The clone sent to the controller then carries the title from before editing
                    // (defaultTitle).
                    if (getController().currentModel != null && !getController().currentModel.getScaleRotateViewState()
                            .getTextBubbleText().equals(defaultTitle)) {
                        applyTitleText(getController().currentModel.getScaleRotateViewState().getTextBubbleText(), true);
                    }
                    SubtitleEditorView editorView = SubtitleEditorView.this;
                    // With a model set, the panel goes back to the clip action bar, the timeline
                    // clip is looked up again and the player pauses. Without one it leaves
                    // editing.
                    if (editorView.getController().isModelSet()) {
                        editorView.setChooseViewShow(false);
                        editorView.setSecondViewShow(true);
                        EffectClip popBean = editorView.currentPopBean = editorView.popBeanManager.getPopBeanApi()
                                .findClip(editorView.getController().currentModel.getUniqueId());
                        editorView.project.getResourceHandle().getPlayerController().pause();
                        // For a text that is still in add mode, the player jumps to its start with
                        // source EFFECT, so playListener.onPlayerSeek refreshes the target for it.
                        if (editorView.addMode) {
                            editorView.getController().atStartMode = false;
                            SubtitleEffectController controller = editorView.getController();
                            controller.seekToRange();
                            controller.project.getResourceHandle().getPlayerController()
                                    .seekTo(controller.currentModel.getDestRange().getmPosition(),
                                            PlayerController.SeekSource.EFFECT, true);
                            if ((editorView.getController().getEffectType() == 3 || editorView.getController().getEffectType() == 8
                                    || editorView.getController().getEffectType() == 6) && editorView.getController().currentModel != null
                                    && editorView.getController().currentModel.getScaleRotateViewState() != null
                                    && editorView.getController().currentModel.getScaleRotateViewState().getTextBubble() != null) {
                                XytInfo info = XytManager.getXytInfo(editorView.getController().currentModel.getEffectPath());
                                StringBuilder idBuilder = new StringBuilder();
                                StringBuilder vipBuilder = new StringBuilder();
                                String animIds = "";
                                String ttidHex;
                                String titleFromTemplate;
                                String title;
                                if (info != null) {
                                    QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao()
                                            .queryByTtid(TemplateIdUtils.formatTtid(info.ttidLong));
                                    if (templateInfo != null) {
                                        ttidHex = XytManager.ttidLongToHex(info.ttidLong);
                                        titleFromTemplate = templateInfo.titleFromTemplate;
                                        title = templateInfo.title;
                                    } else {
                                        ttidHex = XytManager.ttidLongToHex(info.ttidLong);
                                        title = "";
                                        titleFromTemplate = "";
                                    }
                                } else {
                                    ttidHex = "";
                                    title = "";
                                    titleFromTemplate = "";
                                }
                                String vipStates;
                                // Builds two comma-joined triples for in, out and loop. Ids list
                                // only the ids that are set, and vip states write false for unset
                                // ones. For example, in set, out unset and loop set give ids
                                // "A,,B" and states "true,false,false".
                                if (editorView.getController().currentModel.mTextAnimInfo != null) {
                                    String ids = "";
                                    try {
                                        TextAnimInfo mTextAnimInfo = editorView.getController().currentModel.mTextAnimInfo;
                                        if (mTextAnimInfo.getAnimInId() > 0L) {
                                            idBuilder.append(TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimInId()));
                                            vipBuilder.append(AppConfigUtil.getInstance()
                                                    .isProTemplate(TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimInId())));
                                        } else {
                                            vipBuilder.append("false");
                                        }
                                        idBuilder.append(",");
                                        vipBuilder.append(",");
                                        if (mTextAnimInfo.getAnimOutId() > 0L) {
                                            idBuilder.append(TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimOutId()));
                                            vipBuilder.append(AppConfigUtil.getInstance()
                                                    .isProTemplate(TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimOutId())));
                                        } else {
                                            vipBuilder.append("false");
                                        }
                                        idBuilder.append(",");
                                        vipBuilder.append(",");
                                        if (mTextAnimInfo.getAnimLoopId() > 0L) {
                                            idBuilder.append(TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimLoopId()));
                                            vipBuilder.append(AppConfigUtil.getInstance()
                                                    .isProTemplate(TemplateIdUtils.formatTtid(mTextAnimInfo.getAnimLoopId())));
                                        } else {
                                            vipBuilder.append("false");
                                        }
                                        ids = idBuilder.toString();
                                        animIds = vipBuilder.toString();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    // animIds held the VIP-state string until here; after this
                                    // swap vipStates holds the states and animIds holds the ids.
                                    // On an exception both end up empty.
                                    vipStates = animIds;
                                    animIds = ids;
                                } else {
                                    vipStates = "";
                                }
                                EffectStatsRecorder.recordSubtitleChooseInfo2(ttidHex, titleFromTemplate, title, animIds, vipStates);
                            }
                        }
                        // Refreshes the trim bar for the clip in NORMAL key-frame mode.
                        editorView.applyPopBean(popBean, Boolean.FALSE, KeyframeMode.KeyframeKind.NORMAL.ordinal());
                    } else {
                        editorView.exitSubtitleEdit();
                    }
                    // Clearing then marking the effect type's undo point makes the finished state
                    // the point that exitEditMode later undoes to.
                    project.getEngineInfo().clearUndoPoint(String.valueOf(getController().getEffectType()));
                    project.getEngineInfo().markUndoPoint(String.valueOf(getController().getEffectType()));
                    SubtitleEditorView editor = SubtitleEditorView.this;
                    // The new baseline for onBackPressed's change check is the state just
                    // committed.
                    editor.originalModel = editor.getController().getModelCopy();
                    getController().stopAudio();
                }
                SubtitleEditorView editorView = SubtitleEditorView.this;
                editorView.resizePlayerContainer(0, 0, DensityUtils.dpToPx(editorView.getContext(), 290.0f));
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{finishButton});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }

            public final void onClick(View view) {
                // Opens the custom style panel for the selected text and pauses the player.
                if (!enabledFlag) {
                    return;
                }
                enterStyleEdit();
                // With key frames the box at the playhead may be scaled, so the font size is
                // recomputed from its width before the controls are filled and the position is
                // saved.
                if (keyFrameHelper != null && keyFrameHelper.hasKeyFrames()) {
                    applySubtitleFont(recalculateFontSize());
                    getController().savePosition(true);
                }
                project.getResourceHandle().getPlayerController().pause();
            }
        }, new View[]{editButton});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            // 复制一份
            public final void onClick(View view) {
                if (!enabledFlag) {
                    return;
                }
                SubtitleEditorView editorView = SubtitleEditorView.this;
                // Duplicates the current text through the controller, then refreshes the trim bar
                // for currentPopBean.
                editorView.getController().duplicateCurrent();
                editorView.applyPopBean(editorView.getCurrentPopbean(), Boolean.FALSE, KeyframeMode.KeyframeKind.NORMAL.ordinal());
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{copyButton});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            public final void onClick(View view) {
                if (!enabledFlag) {
                    return;
                }
                // With the helper's dirty flag clear, the tap adds a key frame at the player's
                // current time and records it. With the flag set, the tap removes a key frame.
                if (!keyFrameHelper.dirty) {
                    keyFrameHelper.addKeyFrame(getController().project.getResourceHandle().getPlayerController().getPlayerCurrentTime());
                    recordKeyframeAdded();
                    return;
                }
                keyFrameHelper.removeKeyFrame();
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{keyFrameButton});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            public final void onClick(View view) {
                AppContextProvider.getInstance().getApplicationContext();
                new HashMap<>();
                Log.d("jdoe", "recordAddTextSecond() called");
                // Nothing is added when the controller rejects the current time; otherwise the
                // subtitle board is shown and reopened with no data.
                if (!getController().checkDuration(getController().getCurrentTime())) {
                    return;
                }
                boardManager2.showBoard(BoardType.EFFECT_SUBTITLE);
                boardManager2.showBoardWithData(BoardType.EFFECT_SUBTITLE, null);
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{addTextButton});
        ClickThrottle.bind(new ClickThrottle.Listener() {
            // 删除
            public final void onClick(View view) {
                if (!enabledFlag) {
                    return;
                }
                // The model update notice goes out before the delete. handleOperationResult also
                // exits editing when it receives a successful DeleteEffectOperation.
                getController().notifyModelUpdate(false);
                getController().deleteCurrentEffect();
                // When the style-edit board is the current one, showBoard is called again for that
                // board before the subtitle board is restored by exitSubtitleEdit.
                if (boardManager2.currentBoard() == BoardType.EFFECT_STYLE_EDIT) {
                    boardManager2.showBoard(BoardType.EFFECT_STYLE_EDIT);
                }
                exitSubtitleEdit();
            }

            @Override
            public final void accept(Object o) {
                onClick((View) o);
            }
        }, new View[]{deleteButton});

        fontSizeSeekBar.setCallback(new FontSizeSeekBar.OnProgressChangeListener() {
            // 改变了字号
            @Override
            public final void onProgressChanging(int seekbarProgress, int progressForFontSize2) {
                if (circleTopView != null && getController().currentModel != null) {
                    // 刷新一个显示大小的小部件
                    SubtitleFontModel tmpFontModel = getController().currentModel.subtitleFontModel;
                    // Maps the 0 to 100 slider onto the font model's range. With min 20 and max
                    // 120 the step is 1.0, so progress 50 gives 20 + 1.0 × 50 = 70, and the bubble
                    // shows "70".
                    float progressToFontSize = 1.0f * (tmpFontModel.maxFontSize - tmpFontModel.minFontSize) / 100;
                    int finalFontSize = (int) (tmpFontModel.minFontSize + progressToFontSize * seekbarProgress);
                    circleTopView.setText(String.valueOf(finalFontSize));
                    int[] location = new int[2];
                    fontSizeSeekBar.getLocationOnScreen(location);

                    // The bubble is placed from the seek bar's width and the thumb offset
                    // progressForFontSize2, so it moves with the thumb as the value changes.
                    circleTopView.setTranslationY(
                            fontSizeSeekBar.getWidth()
                                    - progressForFontSize2
                                    - circleTopView.getHeight() / 2
                                    - DimenUtils.dpToPx(4.0f)
                                    + DimenUtils.dpToPx(49.0f));
                    circleTopView.setTranslationX(location[0] - DimenUtils.dpToPx(68.0f));

                    if (circleTopView != null
                            && circleTopView.getVisibility() != View.VISIBLE) {
                        circleTopView.setVisibility(View.VISIBLE);
                    }
                    // While dragging, the box is resized and saved without a key frame (isEntering
                    // false).
                    applyFontSizeInline(finalFontSize, false, false);
                    Log.d("jdoe", "onSeekChanged:" + seekbarProgress);
                }
            }

            // 开始拖动
            @Override
            public final void onTrackingStart() {
                if (getController().currentModel == null) {
                    return;
                }
                // Before the drag, the current size is passed with isUp true, which only records
                // the box before the change and tells the key-frame helper; nothing is resized.
                circleTopView.setBgColor(0xFF121212);
                SubtitleFontModel subtitleFontModel = getController().currentModel.subtitleFontModel;
                if (subtitleFontModel != null) {
                    int currentSize = subtitleFontModel.currentSize;
                    applyFontSizeInline(currentSize, false, true);
                }
            }

            // 停止拖动
            @Override
            public final void onTrackingStop(int seekbarProgress) {
                if (getController().currentModel == null) {
                    return;
                }
                SubtitleFontModel subtitleFontModel = getController().currentModel.subtitleFontModel;
                if (circleTopView != null) {
                    circleTopView.setVisibility(View.GONE);
                }
                if (subtitleFontModel != null) {
                    // Same mapping as while dragging. The final size goes to the kit attribute,
                    // then is committed with isEntering true, which writes a key frame when the
                    // text has key frames.
                    float progressToFontSize = 1.0f * (subtitleFontModel.maxFontSize - subtitleFontModel.minFontSize) / 100;
                    int fontSize = (int) (subtitleFontModel.minFontSize + progressToFontSize * seekbarProgress);
                    // The kit attribute gets the font size, as in applySubtitleFont.
                    getController().setKitFontSize(fontSize);
                    applyFontSizeInline(fontSize, true, false);
                }
                AppContextProvider.getInstance().getApplicationContext();
                new HashMap<>();
                Log.d("jdoe", "recordTextSizeSlide() called ");
            }
        });

        // An empty listener makes secondLayout clickable, so taps on it are consumed here instead
        // of reaching views underneath.
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(final View view) {
            }
        });

        customizeView.setCallBack(new SubtitleCustomizeView.Callback() {
            @Override
            public final void onAlphaChanged(int n, boolean b, boolean b2) {
                SubtitleEditorView editorView = SubtitleEditorView.this;
                if (editorView.getController() != null && editorView.getController().currentModel != null
                        && editorView.getController().currentModel.getScaleRotateViewState() != null) {
                    if (b) {
                        editorView.previousAlpha = editorView.getController().currentModel.alpha;
                        return;
                    }
                    SubtitleEffectController controller = editorView.getController();
                    if (b2) {
                        controller.setOpacity(n, editorView.previousAlpha, b2);
                        EffectStatsRecorder.recordSubtitleStyle2("文字透明度");
                        return;
                    }
                    controller.setOpacity(n, editorView.previousAlpha, false);
                }
            }

            @Override
            public final void onShadowChanged(int n, boolean b, boolean b2) {
                SubtitleEditorView editorView = SubtitleEditorView.this;
                if (editorView.getController() != null && editorView.getController().currentModel != null
                        && editorView.getController().currentModel.getScaleRotateViewState() != null) {
                    ScaleRotateViewState currSrcViewState = editorView.getController().currentModel.getScaleRotateViewState();
                    if (b) {
                        try {
                            // As with the other drag handlers, the start of the drag only
                            // snapshots the state. A failed clone leaves the previous snapshot in
                            // place.
                            editorView.previousRotateState = currSrcViewState.clone();
                            return;
                        } catch (CloneNotSupportedException ex) {
                            ex.printStackTrace();
                            return;
                        }
                    }
                    // Shadow size is applied only for texts with a style path. The slider value is
                    // divided by 100, so 35 becomes a blur radius of 0.35, and the shadow is
                    // switched on.
                    if (!TextUtils.isEmpty(currSrcViewState.mStylePath)) {
                        TextBubbleInfo.TextBubble textBubble = currSrcViewState.getTextBubble();
                        textBubble.mShadowInfo.setmShadowBlurRadius(n / 100.0f);
                        textBubble.mShadowInfo.setbEnableShadow(true);
                        SubtitleEffectController controller = editorView.getController();
                        if (b2) {
                            // At drag end the bubble from the snapshot taken at drag start goes
                            // along with the changed state.
                            controller.changeBubbleType(currSrcViewState,
                                    editorView.previousRotateState.mTextBubbleInfo.mTextBubbleList.get(0),
                                    TextBubbleAction.TextAction.SHADOW_SIZE);
                            EffectStatsRecorder.recordSubtitleStyle2("阴影大小");
                            return;
                        }
                        controller.changeBubbleType(currSrcViewState, null, TextBubbleAction.TextAction.SHADOW_SIZE);
                    }
                }
            }

            @Override
            public final SubtitleEffectController getEffectModel() {
                return SubtitleEditorView.this.getController();
            }

            @Override
            public final void onAlignChanged(int n) {
                changeAlignment(n);
            }

            @Override
            public final void onTextColorChanged(int n, boolean b, boolean b2) {
                changeTextColor(n, b, b2);
            }

            @Override
            public final void onFontChanged(String s) {
                applyFontPath(s);
            }

            @Override
            public final void onShadowRemoved() {
                disableShadow();
            }

            @Override
            public final void onStrokeColorChanged(int n, boolean b, boolean b2) {
                changeStrokeColor(n, b, b2);
            }

            @Override
            public final void onStrokeWidthChanged(int n, boolean b, boolean b2) {
                changeStrokeSize(n, b, b2);
            }

            @Override
            public final void onShadowColorChanged(int n, boolean b, boolean b2) {
                changeShadowColor(n, b, b2);
            }
        });

        keyboardView.setCallback(new SubtitleKeyboardView.KeyboardCallback() {
            @Override
            public final void onTextChanged2(final String title) {
                if (getController() != null
                        && getController().currentModel != null
                        && getController().currentModel.getScaleRotateViewState() != null) {
                    // Java binds && before ||, so the change is skipped when the stored text is
                    // the default title and the new one is empty, or when the new text equals the
                    // stored one. For example, stored "Hello" and new "Hello" are skipped.
                    if (getContext().getString(R.string.viva_subtitle_default_title)
                            .equals(getController().currentModel.getScaleRotateViewState().getTextBubbleText())
                            && TextUtils.isEmpty(title)
                            || title.equals(getController().currentModel.getScaleRotateViewState().getTextBubbleText())) {
                        return;
                    }
                    applyTitleText(title, false);
                }
            }

            @Override
            public final void onEditClick() {
                showTab(1, true);
                keyboardView.adjustSpaceForKeyboard();
            }
        });

        animationView.setTextAnimCallback(new SubtitleAnimationView.TextAnimCallback() {
            @Override
            public final void onAnimApplied(final int n, final long n2, final String s) {
                SubtitleEffectController controller = getController();
                if (controller.currentModel != null) {
                    controller.project.getResourceHandle().getPlayerController().pause();
                    String uniqueId = controller.currentModel.getUniqueId();
                    if (!TextUtils.isEmpty(uniqueId)) {
                        // The index is looked up with the model's groupId rather than
                        // getEffectType, unlike the other lookups in this class.
                        int index = controller.project.getClipHandle().getEffectIndex(uniqueId, controller.currentModel.groupId);
                        TextAnimOperation operation = new TextAnimOperation(controller.currentModel, index, n2, n, s);
                        controller.project.execute(operation);
                    }
                }
            }

            @Override
            public final TextAnimInfo getCurrentAnimInfo() {
                if (getController() != null && getController().currentModel != null) {
                    return getController().currentModel.mTextAnimInfo;
                }
                return null;
            }

            @Override
            public final void onRetry() {
                if (project != null) {
                    project.getResourceHandle().getPlayerController().pause();
                }
            }
        });
        // The apply-to-all row is handled by SubtitleEditorClickListener with this panel.
        applyLayout.setOnClickListener(new SubtitleEditorClickListener(this));

        // The provider reads the controller's current model and the player's time on each call, so
        // the helper always works on whatever text is selected at that moment.
        keyFrameHelper = new KeyFrameEditor(new EffectDataProvider() {
            @Override
            public final EffectDataModel getModel() {
                return SubtitleEditorView.this.getController().currentModel;
            }

            @Override
            public final EffectBaseController getTimeline() {
                return SubtitleEditorView.this.getController();
            }

            @Override
            public final ProjectHandle getProject() {
                return SubtitleEditorView.this.project;
            }

            @Override
            public final int getCurrentTime() {
                return SubtitleEditorView.this.project.getResourceHandle().getPlayerController().getPlayerCurrentTime();
            }
        }, new KeyFrameEditor.Listener() {
        });
    }

    /**
     * n is the new font size. isUp records the box before a drag and returns without resizing.
     * isEntering marks the final value, which is saved as a key frame or an undoable change.
     * Otherwise the box is saved as a live update.
     */
    private void applyFontSizeInline(int n, boolean isEntering, boolean isUp) {
        if (getController() != null
                && getController().currentModel != null
                && getController().currentModel.getScaleRotateViewState() != null) {

            if (isUp) {
                // Saving the position info here gives the later save a starting point, as
                // onTouchStart does for gestures.
                getController().savePosInfo(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                if (keyFrameHelper.hasKeyFrames()) {
                    keyFrameHelper.notifyChanged();
                }
                return;
            }

            SubtitleFontModel subtitleFontModel = getController().currentModel.subtitleFontModel;
            EffectPosInfo posInfo = getController().currentModel.getScaleRotateViewState().mEffectPosInfo;

            // Scales the box by new size over current size. Width 300 and height 100 at size 40
            // become 450 and 150 for n = 60 (ratio 1.5), and currentSize becomes 60.
            float width = posInfo.width;
            float size = n * 1.0f;
            posInfo.width = width * (size / subtitleFontModel.currentSize);
            posInfo.height *= size / subtitleFontModel.currentSize;
            subtitleFontModel.currentSize = n;

            if (isEntering) {
                // With key frames the new box goes into a key frame: the one the helper marks
                // dirty is committed, otherwise a new one is added at the player's time. Without
                // key frames savePosition(true) is used.
                if (keyFrameHelper.hasKeyFrames()) {
                    if (keyFrameHelper.dirty) {
                        keyFrameHelper.commitKeyFrame();
                    } else {
                        keyFrameHelper.addKeyFrame(project.getResourceHandle().getPlayerController().getPlayerCurrentTime());
                    }
                } else {
                    getController().savePosition(true);
                }
            } else {
                // Intermediate drag values are saved with false.
                getController().savePosition(false);
            }
            stickerOperator.updateTarget(posInfo);
            Log.d("jdoe", "fontSize:" + n);
            if (isEntering) {
                EffectStatsRecorder.recordSubtitleStyle2("字号");
            }
        }
    }

    void toggleApplyAll() {
        // Flips speechMode and redraws the apply button with a toast when the flag becomes true.
        updateApplyButton(speechMode ^= true, true);
    }

    /**
     * Package-visible handler for operation results. Position operations update the target unless
     * already handled, and a text animation is previewed over its range. A successful delete also
     * leaves editing, after the checks above.
     */
    void handleOperationResult(ClipModifyResult clipModifyResult) {
        if (clipModifyResult.success()) {
            if (clipModifyResult instanceof EffectPosOperate) {
                // Results already marked handled, and effect type 6, need no target update here.
                if (((EffectPosOperate) clipModifyResult).handled || getController().getEffectType() == 6) {
                    return;
                }
                updateTargetPosition();
                refreshKeyFrameState();
            } else if (clipModifyResult instanceof TextAnimOperation) {
                EffectDataModel effectDataModel = ((TextAnimOperation) clipModifyResult).getEffectDataModel();
                if (effectDataModel != null && effectDataModel.getDestRange() != null) {
                    VeRange destRange = effectDataModel.getDestRange();
                    int duration = project.getProjectInfo().getDuration();
                    // Previews only when the range fits inside the project. Position 1000 and
                    // length 2000 fit a 3000 duration exactly, but not a 2500 one, which skips the
                    // preview.
                    if (destRange.getmPosition() >= 0
                            && destRange.getmPosition() + destRange.getmTimeLength() <= duration) {
                        // 预览文字动画
                        PlayerController player = project.getResourceHandle().getPlayerController();
                        // Seeks to the start, limits playback to the text's range and plays, so
                        // the new animation is seen once.
                        player.seek(destRange.getmPosition(), PlayerController.SeekSource.TEXT_ANIM);
                        player.setPlayRange(destRange.getmPosition(), destRange.getmTimeLength());
                        player.play();
                    }
                }
            }
            if (clipModifyResult instanceof DeleteEffectOperation) {
                exitSubtitleEdit();
            }
        }
    }

    private void applyFontPath(String fontPath) {
        if (getController() != null && getController().currentModel != null
                && getController().currentModel.getScaleRotateViewState() != null) {
            ScaleRotateViewState currState = getController().currentModel.getScaleRotateViewState();
            TextBubbleInfo.TextBubble textBubble = currState.getTextBubble();
            try {
                // The bubble is cloned before the font path changes, so the controller receives
                // both the old bubble and the new state.
                TextBubbleInfo.TextBubble bubble = textBubble.clone();
                currState.setFontPath(fontPath);
                getController().changeFont(currState, bubble);
                stickerOperator.updateTarget(currState.mEffectPosInfo);
                // A new font changes the text's size, so the font model is rebuilt from the new
                // box and the slider and kit size are refreshed from it.
                getController().currentModel.subtitleFontModel = SubtitleEffectController.createFontModel(project,
                        currState.mEffectPosInfo, getController().currentModel, getContext());
                applySubtitleFont(getController().currentModel);
                EffectStatsRecorder.recordSubtitleStyle2("字体");
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * z true sends a bubble clone holding defaultTitle along with the change. z false sends null,
     * which is what the per-keystroke keyboard callback uses.
     */
    private void applyTitleText(String title, boolean z) {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currState = getController().currentModel.getScaleRotateViewState();
        if (currState != null) {
            try {
                final TextBubbleInfo.TextBubble textBubble = currState.getTextBubble().clone();
                textBubble.mText = defaultTitle;
                // A blank or whitespace-only title is stored as the default title string, so the
                // text never becomes empty.
                currState.setTextBubbleText((TextUtils.isEmpty(title.trim())) ? (getContext().getString(R.string.viva_subtitle_default_title)) : (title));
                getController().changeBubbleType(currState,
                        z ? textBubble : null,
                        TextBubbleAction.TextAction.TEXT_EDITOR);
                // The target box is shown only while the playhead is inside the text's range.
                if (getController().currentModel.getDestRange().contains(getController().getCurrentTime())) {
                    stickerOperator.updateTarget(currState.mEffectPosInfo);
                } else {
                    stickerOperator.setTarget(null);
                }
                // The new text changes the box, so the font model is rebuilt and the size controls
                // refreshed.
                getController().currentModel.subtitleFontModel = SubtitleEffectController.
                        createFontModel(project, currState.mEffectPosInfo, getController().currentModel, getContext());
                applySubtitleFont(getController().currentModel);
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Hands the current index, model, clip and trim bar to EffectTrimHelper. b1 and i1 pass
     * through unchanged; the callers here pass FALSE with the NORMAL kind's ordinal or 0.
     */
    final void applyPopBean(EffectClip popBean, Boolean b1, int i1) {
        EffectTrimHelper.handleTrimAction(getController().getCurrentIndex(), project, getController().currentModel, popBean,
                trimBarView, popBeanManager, b1.booleanValue(), i1);
    }

    /**
     * Applies alignment n to a styled text. Moving to or from 4 sets alignmentChanged, and for
     * key-framed texts a size ratio is sent so the controller can rebuild the key frames.
     */
    private void changeAlignment(int n) {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currSrcViewState = getController().currentModel.getScaleRotateViewState();
        if (currSrcViewState != null && !TextUtils.isEmpty(currSrcViewState.mStylePath)) {
            TextBubbleInfo.TextBubble itemToChange = currSrcViewState.getTextBubble();
            try {
                TextBubbleInfo.TextBubble textBubble2 = itemToChange.clone();
                int originFontSize = 0;
                if (itemToChange != null) {
                    // 4 与其他对齐方式之间切换时需要重新计算
                    if (itemToChange.mTextAlignment == 4 && n != 4
                            || itemToChange.mTextAlignment != 4 && n == 4) {
                        alignmentChanged = true;
                    } else {
                        alignmentChanged = false;
                    }
                }
                itemToChange.mTextAlignment = n;
                float subtitleChangeRate;
                // The rate is the current font size over the origin size, and the default size
                // stands in when the origin is 0. Size 60 over origin 40 gives 1.5. Without the
                // flag or key frames the rate is 1.0.
                if (alignmentChanged && keyFrameHelper.hasKeyFrames()
                        && getController().currentModel.keyFrameRanges != null
                        && getController().currentModel.subtitleFontModel != null
                        && getController().currentModel.keyFrameRanges.size() > 0) {
                    if (getController().currentModel.getKitEffectAttribute() != null) {
                        originFontSize = getController().currentModel.getKitEffectAttribute().getOriginFontSize();
                    }
                    int baseSize = originFontSize == 0
                            ? EffectSizeUtils.getDefaultFontSize(getController().currentModel) : originFontSize;
                    subtitleChangeRate = getController().currentModel.subtitleFontModel.currentSize * 1.0f / baseSize;
                } else {
                    subtitleChangeRate = 1.0f;
                }
                getController().changeBubbleAttribute(currSrcViewState, textBubble2, TextBubbleAction.TextAction.ALIGNMENT,
                        alignmentChanged, subtitleChangeRate);
                // Uses setTarget rather than updateTarget with the state's box after the change.
                stickerOperator.setTarget(currSrcViewState.mEffectPosInfo);
                EffectStatsRecorder.recordSubtitleStyle2("对齐");
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same three-phase pattern as the stroke and shadow handlers: b snapshots state, b2 sends the
     * colour with the snapshot's bubble and records statistics, and any other call sends it with
     * null.
     */
    private void changeTextColor(int n, boolean b, boolean b2) {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currSrcViewState = getController().currentModel.getScaleRotateViewState();
        if (b) {
            try {
                previousRotateState = currSrcViewState.clone();
                return;
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
                return;
            }
        }
        // Colour changes are applied only for texts with a style path.
        if (!TextUtils.isEmpty(currSrcViewState.mStylePath)) {
            currSrcViewState.setTextColor(n);
            if (b2) {
                Log.d("jdoe", "color:" + n + "end");
                getController().changeBubbleType(currSrcViewState,
                        previousRotateState.mTextBubbleInfo.mTextBubbleList.get(0),
                        TextBubbleAction.TextAction.TEXT_COLOR);
                EffectStatsRecorder.recordSubtitleStyle2("文字颜色");
                return;
            }
            Log.d("jdoe", "color:" + n + "start");
            getController().changeBubbleType(currSrcViewState, null, TextBubbleAction.TextAction.TEXT_COLOR);
        }
    }

    /**
     * Rebuilds the timeline's key-frame markers from the model's ranges. Every range is
     * deselected, and the marker whose time equals the key frame at the playhead is selected and
     * set as the helper's state. The button shows delete when one matched and add when none did.
     */
    final void refreshKeyFrameState() {
        if (getController().currentModel != null && currentPopBean != null) {
            List<EffectKeyFrameRange> keyFrameRanges = getController().currentModel.keyFrameRanges;
            if (keyFrameRanges == null) {
                return;
            }
            // Uses the player's current time, not getRealPlayerTime, to find the key frame under
            // the playhead.
            int currentTime = project.getResourceHandle().getPlayerController().getPlayerCurrentTime();
            List<EffectChangeInfo> list = new ArrayList<>();
            boolean b = false;
            for (EffectKeyFrameRange next : keyFrameRanges) {
                next.select = false;
                EffectChangeInfo changeInfo = new EffectChangeInfo(next.curTime);
                EffectChangeInfo current = popBeanManager.getPopBeanApi().findKeyFrame(currentPopBean, currentTime);
                if (current != null && current.time == changeInfo.time) {
                    changeInfo.selected = true;
                    keyFrameHelper.setState(true, (int) changeInfo.time);
                    b = true;
                }
                list.add(changeInfo);
            }
            popBeanManager.getPopBeanApi().setKeyFrames(currentPopBean, list);
            keyFrameButton.setImageViewRes(b ? R.drawable.editorx_icon_keyframe_delete : R.drawable.editorx_icon_keyframe_add);
        }
    }

    /**
     * Fills the custom style panel from the selected text. Nothing is shown without a model or a
     * view state, and the colour and slider rows are set only when stroke and shadow info both
     * exist.
     */
    private void refreshCustomizeView() {
        EffectDataModel model = getController().currentModel;
        if (model == null) {
            return;
        }
        ScaleRotateViewState scaleRotateViewState = getController().currentModel.getScaleRotateViewState();
        if (scaleRotateViewState == null) {
            return;
        }

        TextBubbleInfo.TextBubble textBubble = scaleRotateViewState.getTextBubble();
        String fontPath = scaleRotateViewState.getTextFontPath();
        customizeView.setFontPath(fontPath);
        if (textBubble != null && textBubble.mStrokeInfo != null && textBubble.mShadowInfo != null) {
            final int strokeColor = textBubble.mStrokeInfo.strokeColor;
            final int shadowColor = textBubble.mShadowInfo.getmShadowColor();
            int textColor = scaleRotateViewState.getTextColor();
            // Scales model values to the 0 to 100 sliders: alpha 0.8 gives 80, stroke width 0.1
            // divided by 0.005 gives 20, and blur radius 0.35 gives 35.
            int alpha = (int) (model.alpha * 100.0f);
            int mStrokePersent = (int) (textBubble.mStrokeInfo.strokeWPersent / 0.005f);
            int mShadowRadius = (int) (textBubble.mShadowInfo.getmShadowBlurRadius() * 100.0f);
            // A colour of 0 marks the none swatch for stroke or shadow as selected.
            customizeView.strokeColorNone.setSelected(strokeColor == 0);
            customizeView.shadowColorNone.setSelected(shadowColor == 0);
            customizeView.textColorBar.setCurrColor(textColor);
            customizeView.strokeColorBar.setCurrColor(strokeColor);
            customizeView.shadowColorBar.setCurrColor(shadowColor);

            customizeView.textColorText.setText(ColorUtils.toHexString(textColor));
            customizeView.strokeColorText.setText(ColorUtils.toHexString(strokeColor));
            customizeView.shadowColorText.setText(ColorUtils.toHexString(shadowColor));
            customizeView.alphaProgressText.setText(alpha + "/100");
            customizeView.strokeProgressText.setText(mStrokePersent + "/100");
            customizeView.shadowProgressText.setText(mShadowRadius + "/100");
            customizeView.alphaSeekBar.setProgress(alpha);
            customizeView.strokeSeekBar.setProgress(mStrokePersent);
            customizeView.shadowSeekBar.setProgress(mShadowRadius);
        }
        if (textBubble != null) {
            customizeView.setAlignStatus(textBubble.mTextAlignment);
        }
        if (textBubble != null && textBubble.mShadowInfo != null) {
            customizeView.setShadowStatus(textBubble.mShadowInfo.isbEnableShadow());
        }
        // Ends by syncing the font-size slider and kit size with the model's font model.
        applySubtitleFont(model);
    }

    /**
     * Sets the stroke colour with the same start, end and live phases as changeTextColor. A width
     * of 0 is first given a default, so a new colour is visible.
     */
    private void changeStrokeColor(int n, boolean b, boolean b2) {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currSrcViewState = getController().currentModel.getScaleRotateViewState();
        TextBubbleInfo.TextBubble textBubble = currSrcViewState.getTextBubble();
        // 没有描边宽度时给一个默认宽度
        if (textBubble != null && textBubble.mStrokeInfo != null && textBubble.mStrokeInfo.strokeWPersent == 0.0f) {
            // The slider is set to 20, the value that refreshCustomizeView derives from this width
            // by dividing by 0.005 (about 0.1 / 0.005).
            textBubble.mStrokeInfo.strokeWPersent = 0.099999994f;
            customizeView.setStrokeProgress(20);
        }
        // Colour 0 is treated like a drag start: only the state is snapshotted and no colour is
        // written.
        if (b || n == 0) {
            try {
                previousRotateState = currSrcViewState.clone();
                return;
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
                return;
            }
        }
        if (!TextUtils.isEmpty(currSrcViewState.mStylePath)) {
            currSrcViewState.getTextBubble().mStrokeInfo.strokeColor = n;
            if (b2) {
                getController().changeBubbleType(currSrcViewState,
                        previousRotateState.mTextBubbleInfo.mTextBubbleList.get(0),
                        TextBubbleAction.TextAction.STROKE_COLOR);
                EffectStatsRecorder.recordSubtitleStyle2("描边颜色");
                return;
            }
            getController().changeBubbleType(currSrcViewState,
                    null,
                    TextBubbleAction.TextAction.STROKE_COLOR);
        }
    }

    /**
     * Turns the shadow off for a styled text. The bubble is cloned before the change and sent with
     * the SHADOW_OFF action, even when the shadow was already off.
     */
    private void disableShadow() {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currSrcViewState = getController().currentModel.getScaleRotateViewState();
        if (!TextUtils.isEmpty(currSrcViewState.mStylePath)) {
            TextBubbleInfo.TextBubble textBubble = currSrcViewState.getTextBubble();
            try {
                final TextBubbleInfo.TextBubble textBubble2 = textBubble.clone();
                if (textBubble.mShadowInfo != null && textBubble.mShadowInfo.isbEnableShadow()) {
                    textBubble.mShadowInfo.setbEnableShadow(false);
                }
                getController().changeBubbleType(currSrcViewState, textBubble2, TextBubbleAction.TextAction.SHADOW_OFF);
                EffectStatsRecorder.recordSubtitleStyle2("阴影");
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stroke width is slider value × 0.005, so 20 gives 0.1, which refreshCustomizeView turns back
     * into 20.
     */
    private void changeStrokeSize(int n, boolean b, boolean b2) {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currSrcViewState = getController().currentModel.getScaleRotateViewState();
        if (b) {
            try {
                previousRotateState = currSrcViewState.clone();
                return;
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
                return;
            }
        }
        if (!TextUtils.isEmpty(currSrcViewState.mStylePath)) {
            currSrcViewState.getTextBubble().mStrokeInfo.strokeWPersent = n * 0.005f;
            if (b2) {
                getController().changeBubbleType(currSrcViewState,
                        previousRotateState.mTextBubbleInfo.mTextBubbleList.get(0),
                        TextBubbleAction.TextAction.STROKE_SIZE);
                EffectStatsRecorder.recordSubtitleStyle2("描边大小");
                return;
            }
            getController().changeBubbleType(currSrcViewState,
                    null,
                    TextBubbleAction.TextAction.STROKE_SIZE);
        }
    }

    /**
     * Picking a shadow colour also switches the shadow on, so a colour chosen after SHADOW_OFF is
     * visible.
     */
    private void changeShadowColor(int n, boolean b, boolean b2) {
        if (getController() == null
                || getController().currentModel == null
                || getController().currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState currSrcViewState = getController().currentModel.getScaleRotateViewState();
        if (b) {
            try {
                previousRotateState = currSrcViewState.clone();
                return;
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
                return;
            }
        }
        if (!TextUtils.isEmpty(currSrcViewState.mStylePath)) {
            TextBubbleInfo.TextBubble textBubble = currSrcViewState.getTextBubble();
            textBubble.mShadowInfo.setmShadowColor(n);
            textBubble.mShadowInfo.setbEnableShadow(true);
            if (b2) {
                getController().changeBubbleType(currSrcViewState,
                        previousRotateState.mTextBubbleInfo.mTextBubbleList.get(0),
                        TextBubbleAction.TextAction.SHADOW_COLOR);
                EffectStatsRecorder.recordSubtitleStyle2("阴影颜色");
                return;
            }
            getController().changeBubbleType(currSrcViewState, null, TextBubbleAction.TextAction.SHADOW_COLOR);
        }
    }

    /**
     * Replaces the controller's model with a fresh clone of the engine's effect at the same index.
     * A missing effect leaves the current model unchanged.
     */
    private void reloadCurrentModel() {
        try {
            if (project.getClipHandle().getEffect(getController().currentModel.getUniqueId(), getController().getEffectType()) == null) {
                return;
            }
            EffectDataModel clone = project.getClipHandle()
                    .getEffect(getController().currentModel.getUniqueId(), getController().getEffectType()).clone();
            int index = project.getClipHandle().getEffectIndex(getController().currentModel.getUniqueId(), getController().getEffectType());
            getController().selectEffect(clone, index);
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With key frames the box can be scaled, so the font size is derived from the box width.
     * Returns the model, which may be null, so the result can go straight to applySubtitleFont.
     */
    private EffectDataModel recalculateFontSize() {
        EffectDataModel model = getController().currentModel;
        if (model != null) {
            ScaleRotateViewState scaleRotateViewState = model.getScaleRotateViewState();
            SubtitleFontModel subtitleFontModel = model.subtitleFontModel;
            if (subtitleFontModel != null && scaleRotateViewState != null) {
                Rect rectByDisplaySize = scaleRotateViewState.mEffectPosInfo
                        .getRectByDisplaySize(project.getResourceHandle().getDisplaySize());
                // Size is origin size times width over initial width, rounded up. Origin 40,
                // initial width 200 and a width of 250 give 50; a width of 251 gives 50.2, rounded
                // to 51.
                subtitleFontModel.currentSize = (int) Math.ceil(subtitleFontModel.originSize
                        * (rectByDisplaySize.width() * 1.0f / subtitleFontModel.initWidth));
                Log.d("kwt",
                        "calculationEffectDataModelSize originSize =" + subtitleFontModel.originSize
                                + " ===currentSize = " + subtitleFontModel.currentSize + " ====rect.width() = "
                                + rectByDisplaySize.width() + " ====initWidth = " + subtitleFontModel.initWidth);
            }
        }
        return model;
    }

    /**
     * Used by the reset button and at the end of a drag. For key-framed texts the position is
     * saved with false and then stored in a key frame: the dirty one is committed, or a new one is
     * added and recorded. Other texts save with true.
     */
    private void saveResetPosition() {
        if (keyFrameHelper.hasKeyFrames()) {
            getController().savePosition(false);
            if (keyFrameHelper.dirty) {
                keyFrameHelper.commitKeyFrame();
                return;
            }
            keyFrameHelper.addKeyFrame(project.getResourceHandle().getPlayerController().getPlayerCurrentTime());
            EffectStatsRecorder.recordKeyframe2(false, "字幕");
            return;
        }
        getController().savePosition(true);
    }

    /**
     * Opens the custom style panel for the selected text and leaves add mode. The playhead is
     * moved inside the text's range, the panel swaps from the action bar, and defaultTitle becomes
     * the current text.
     */
    private void enterStyleEdit() {
        setAddMode(false);
        EffectDataModel model = getController().currentModel;
        if (model != null) {
            // 当前时间不在字幕范围内时跳到字幕范围内
            int currentEffectTime = getController().getCurrentTime();
            // With position 1000 and length 2000, a time of 500 seeks to 1000. Times of 3000 or
            // more seek to 2999, the last point inside the range.
            if (currentEffectTime < model.getDestRange().getmPosition()) {
                project.getResourceHandle().getPlayerController()
                        .seek(model.getDestRange().getmPosition(), PlayerController.SeekSource.EFFECT);
            } else if (currentEffectTime >= model.getDestRange().getmPosition() + model.getDestRange().getmTimeLength()) {
                project.getResourceHandle().getPlayerController()
                        .seek(model.getDestRange().getmPosition() + model.getDestRange().getmTimeLength() - 1,
                                PlayerController.SeekSource.EFFECT);
            }
        }
        setChooseViewShow(true);
        setSecondViewShow(false);
        getController().applyAudio();
        showCustomStyle();
        if (getController().currentModel != null && getController().currentModel.getScaleRotateViewState() != null) {
            defaultTitle = getController().currentModel.getScaleRotateViewState().getTextBubbleText();
        }
    }

    private void updateApplyButton(final boolean select, boolean showToast) {
        EffectDataModel model = getController().currentModel;
        if (model != null && model.getKitEffectAttribute() != null && model.getKitEffectAttribute().getSubtitleSource() != null) {
            if (model.getKitEffectAttribute().getSubtitleSource().isSpeech()) {
                applyIcon.setImageResource(select ? R.drawable.editorx_ico_apply_subtitle_speech_choose
                        : R.drawable.editorx_ico_apply_subtitle_unchoose);
                applyText.setText(R.string.xiaoying_str_editor_all_identify_text_text);
                // The toast appears only when the button is turned on with showToast, so
                // refreshSpeechMode updates silently.
                if (showToast && select) {
                    ToastUtils.show(getContext(), R.string.xiaoying_str_ve_effect_record_apply_all_text);
                    return;
                }
            } else {
                applyIcon.setImageResource(select ? R.drawable.editorx_ico_apply_subtitle_choose
                        : R.drawable.editorx_ico_apply_subtitle_unchoose);
                applyText.setText(R.string.xiaoying_str_editor_all_text_text);
                if (showToast && select) {
                    ToastUtils.show(getContext(), R.string.xiaoying_str_ve_effect_apply_all_text);
                }
            }
        }
    }

    /**
     * Tab codes: 1 keyboard, 2 presets, 3 custom style, 4 animation. A request for the tab already
     * shown does nothing. z decides whether the player container is resized.
     */
    public final void showTab(int tabtype, boolean z) {
        SubtitlePresetsView presetsView = this.presetsView;
        if (presetsView != null
                && this.customizeView != null
                && this.animationView != null
                && this.currentTab != tabtype) {
            // 键盘、热门、自定义、动画
            presetsView.setVisibility(tabtype == 2 ? VISIBLE : GONE);
            if (this.presetsView.getVisibility() == VISIBLE) {
                this.presetsView.requestLayout();
            }
            customizeView.setVisibility(tabtype == 3 ? VISIBLE : GONE);
            if (customizeView.getVisibility() == VISIBLE) {
                customizeView.requestLayout();
                customizeView.initAlignView();
            }
            animationView.setVisibility(tabtype == 4 ? VISIBLE : GONE);
            if (animationView.getVisibility() == VISIBLE) {
                animationView.requestLayout();
            }
            // The apply-to-all row is hidden on the keyboard tab and shown on the others.
            applyLayout.setVisibility(tabtype != 1 ? VISIBLE : GONE);

            miniProgressHelper.setTouchMode(false);
            miniProgressHelper.setPlayButtonVisible(false);

            if (keyboardTab != null && styleTab != null && fontTab != null && animationTab != null) {
                this.keyboardTab.setSelected(tabtype == 1);
                this.styleTab.setSelected(tabtype == 2);
                this.fontTab.setSelected(tabtype == 3);
                this.animationTab.setSelected(tabtype == 4);
            }
            updateLayoutHeights();
            // On the keyboard tab the tab bar moves up by the known keyboard height, or by 280 dp
            // while that height is still 0; other tabs reset it to 0.
            final boolean keyboard = tabtype == 1;
            tabLayout.setTranslationY(keyboard ? -
                        (keyboardView.keyboardHeight > 0 ?
                                (this.keyboardView.keyboardHeight) : (DensityUtils.dpToPx(getContext(), 280.0f))) :
                    0.0F);
            // currentTab is updated only after the resize, because the resize compares the old tab
            // with the new one.
            if (z) {
                resizePlayerContainer(currentTab, tabtype, 0);
            }
            this.currentTab = tabtype;
        }
    }

    /**
     * For key-framed texts, shows the interpolated position at the player's real time and stores
     * it in the model. Without key frames, or when the engine returns no position, nothing
     * changes.
     */
    public final void updateTargetPosition() {
        if (project != null && getController() != null && getController().currentModel != null
                && keyFrameHelper != null && stickerOperator != null) {
            int currentTime = project.getResourceHandle().getPlayerController().getRealPlayerTime();
            if (keyFrameHelper.hasKeyFrames()) {
                EffectPosInfo effectPosInfoAt = project.getClipHandle()
                        .getKeyFramePosInfo(getController().getCurrentIndex(), currentTime, getController().currentModel);
                if (effectPosInfoAt == null) {
                    return;
                }
                stickerOperator.updateTarget(effectPosInfoAt);
                // Storing the interpolated box in the model makes later gestures and saves start
                // from what is on screen.
                getController().currentModel.getScaleRotateViewState().mEffectPosInfo = effectPosInfoAt;
            }
        }
    }

    @Override
    public final void hideBoard() {
        // Acts only while the clip action bar is shown on the subtitle board.
        if (secondViewShown && boardManager2.currentBoard() == BoardType.EFFECT_SUBTITLE) {
            GuideController guideHelper = this.guideHelper;
            EffectClip popBean = this.currentPopBean;
            // If the guides are ready and the sticker-edit step has not been shown, any current
            // guide view is removed and its subscription disposed. After 100 ms on the main thread
            // the sticker guide for the current clip is started. Otherwise the trim-bar guide is
            // shown.
            if (guideHelper.ready && !GuideController.GuideStep.EDIT_STICKER.shown) {
                GuideView guideView = guideHelper.guideView;
                if (guideView != null && guideHelper.context != null && guideView.getParent() != null) {
                    ((ViewGroup) guideHelper.guideView.getParent()).removeView(guideHelper.guideView);
                }
                Disposable guideDisposable = guideHelper.subscription;
                if (guideDisposable != null) {
                    guideDisposable.dispose();
                }
                io.reactivex.Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GuideStickerObserver(guideHelper, popBean));
            } else {
                GuideController.showGuide(GuideController.GuideType.TRIM_BAR);
            }
            this.guideHelper.onScrollStateChanged(0);
        }
    }

    public final void refreshSpeechMode() {
        EffectDataModel model = getController().currentModel;
        // Texts without a kit attribute or subtitle source leave speechMode and the button
        // unchanged.
        if (model != null && model.getKitEffectAttribute() != null && model.getKitEffectAttribute().getSubtitleSource() != null) {
            if (model.getKitEffectAttribute().getSubtitleSource().isSpeech()) {
                speechMode = true;
            } else {
                speechMode = false;
            }
            updateApplyButton(speechMode, false);
        }
    }

    @Override
    public final void showBoard() {
        // The font-size controls are refreshed from the current model each time the board is
        // shown.
        applySubtitleFont(getController().currentModel);
    }

    @Override
    public final EffectDataModel getDataModel() {
        return getController() != null ? getController().currentModel : null;
    }

    /**
     * Always consumes the back press. From the action bar it leaves editing directly. From the
     * style panel with changes it asks: cancel undoes to the undo point, confirm keeps the edits.
     * Unchanged edits are undone to the same point.
     */
    public final boolean onBackPressed() {
        EditorBehaviorLog.logEnter("字幕");
        if (secondViewShown) {
            exitSubtitleEdit();
            boardManager.stop();
        } else if (EffectDataChangeChecker.isDataChanged(originalModel, getController().currentModel, getController().getEffectType())) {
            SaveConfirmDialog.show(getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public final void onCancel() {
                    exitEditMode();
                    boardManager.stop();
                }

                @Override
                public final void onConfirm() {
                    getController().stopAudio();
                    exitSubtitleEdit();
                    boardManager.stop();
                }
            });
        } else {
            getController().stopAudio();
            exitEditMode();
            boardManager.stop();
        }
        return true;
    }

    /**
     * Teardown for when the board closes. Undo points, the keyboard, the player container size and
     * the three listeners added by bindProject, onBoardShow and onBoardResume are all cleared or
     * reset.
     */
    public final void onBoardClose() {
        SubtitleCustomizeView customizeView = this.customizeView;
        if (customizeView != null) {
            customizeView.qeWorkSpace.getEngineInfo().clearUndoPoint("FONT_MORE_VIEW");
        }
        SubtitleKeyboardView keyboardView = this.keyboardView;
        if (keyboardView != null) {
            keyboardView.hideKeyboard();
        }
        if (getController().currentModel != null
                && getController().currentModel.getScaleRotateViewState() != null) {
            String textBubbleText = getController().currentModel.getScaleRotateViewState().getTextBubbleText();
            if (!TextUtils.isEmpty(textBubbleText)) {
                new HashMap<>().put("content", textBubbleText);
                AppContextProvider.getInstance().getApplicationContext();
            }
        }
        resizePlayerContainer(0, 0, DensityUtils.dpToPx(getContext(), 290.0f));
        project.getEngineInfo().clearUndoPoint(String.valueOf(getController().getEffectType()));
        project.removeObserver(playerEventListener);
        project.removeObserver(engineEventListener);
        project.getResourceHandle().getPlayerListeners().unregister(this.playListener);
        // The whole range is selected again and the controller is told the board is hidden, after
        // the listeners are gone.
        getController().selectWholeRange();
        getController().onHide();
    }

    /**
     * Effect type 6 gets no transform target. Other types get a gesture listener that saves the
     * position at touch start, during moves and at move end. Then the controller is shown, a
     * pending keyboard request is honoured, and engineEventListener is added.
     */
    public final void onBoardShow() {
        if (getController().getEffectType() == 6) {
            stickerOperator.setTarget(null);
        } else {
            stickerOperator.setActionListener(new FakeLayerApi.SimpleActionListener() {
                @Override
                public final void onActionDown(final int n, final int n2) {
                }

                // The place before the gesture, which the save at its end gives undo to go back to.
                @Override
                public final void onTouchStart(final EffectPosInfo effectPosInfo) {
                    getController().savePosInfo(effectPosInfo);
                }

                @Override
                public final void onActionMove(final int n, final int n2) {
                    getController().stopAudio();
                }

                @Override
                public final void onActionUp(final int n, final int n2) {
                    getController().stopAudio();
                }

                // A key-framed text's place goes into its key frame at the playhead, as on the sticker board.
                @Override
                public final void onMoveEnd(final EffectPosInfo effectPosInfo) {
                    saveResetPosition();
                }

                @Override
                public final void onPositionUpdate(final EffectPosInfo effectPosInfo) {
                    // Saves each live position update with false.
                    getController().savePosition(false);
                }

                @Override
                public void onTransformStart(FakeLayerApi.TapProbeResult tapProbeResult, int n, int n2) {
                }

                @Override
                public void onTransformEnd() {
                    getController().stopAudio();
                }
            });
        }
        getController().onShow();
        SubtitleKeyboardView keyboardView = this.keyboardView;
        // needShowKey is set by setShowKeyBoard. It is handled once here and then cleared so the
        // keyboard space is adjusted only once.
        if (keyboardView != null && keyboardView.needShowKey) {
            keyboardView.boardHost.refreshBoard();
            DebugLogger.log("SubtitleKeyboardView: initKey");
            keyboardView.adjustSpaceForKeyboard();
            keyboardView.needShowKey = false;
        }
        // The mini progress bar takes touch only on the style panel without the keyboard tab
        // selected.
        if (!secondViewShown) {
            miniProgressHelper.setTouchMode(true);
        } else {
            miniProgressHelper.setTouchMode(false);
        }
        if (keyboardTab.isSelected()) {
            miniProgressHelper.setTouchMode(false);
        }
        ProjectHandle project = this.project;
        if (project != null) {
            project.addObserver(engineEventListener);
        }
        trimBarView.setVisibility(View.VISIBLE);
    }

    /**
     * true opens the style panel: the panel and slider row show, animation lists lose their
     * choices, playback is limited to the text and the trim bar hides. false reverses this and
     * selects the whole range. Nothing happens before miniProgressHelper is set.
     */
    public final void setChooseViewShow(boolean z) {
        if (miniProgressHelper == null) {
            return;
        }
        if (z) {
            getController().atStartMode = true;
            editLayout.setVisibility(View.VISIBLE);
            SubtitleAnimationView animationView = this.animationView;
            if (animationView != null) {
                SubtitleAnimPagerAdapter pagerAdapter = animationView.pagerAdapter;
                if (pagerAdapter != null) {
                    HashMap<Integer, SubtitleAnimationPageView> pagerViews = pagerAdapter.pagerViews;
                    if (pagerViews != null) {
                        // 重置动画列表的选中状态
                        for (Map.Entry<Integer, SubtitleAnimationPageView> entry : pagerViews.entrySet()) {
                            SubtitleAnimationPageView pagerView = entry.getValue();
                            if (pagerView != null && pagerView.recyclerView != null) {
                                SubtitleAnimItemPagerAdapter adapter = pagerView.adapter;
                                if (adapter != null) {
                                    SubtitleAnimationPageView.PagerItemViewCallback callback = pagerView.callback;
                                    if (callback != null) {
                                        // Each page takes the animation info from its callback,
                                        // and its choices are cleared so the list redraws from
                                        // that info.
                                        adapter.textAnimInfo = callback.getTextAnimInfo();
                                        SubtitleAnimItemPagerAdapter pagerAdapter2 = pagerView.adapter;
                                        pagerAdapter2.chosenTemplateCode = null;
                                        pagerAdapter2.selectedKey = null;
                                        pagerView.adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            seekBarLayout.setVisibility(View.VISIBLE);
            miniProgressHelper.setPlayButtonVisible(false);
            if (getController() != null) {
                getController().seekToRange();
            }
            trimBarView.setVisibility(View.GONE);
            return;
        }
        editLayout.setVisibility(View.INVISIBLE);
        seekBarLayout.setVisibility(View.GONE);
        miniProgressHelper.setPlayButtonVisible(true);
        if (getController() != null) {
            getController().selectWholeRange();
        }
        trimBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the given timeline clip the edited text. The clip is selected even when it is already
     * current, but the rest runs only for a new one. A null clip or a missing effect stops it.
     */
    public final void setPopBean(final EffectClip popBean) {
        if (popBean == null) {
            return;
        }
        popBeanManager.select(popBean, true);
        if (popBean == currentPopBean) {
            return;
        }
        currentPopBean = popBean;
        EffectDataModel model = null;
        try {
            if (project.getClipHandle().getEffect(popBean.uniqueId, getController().getEffectType()) == null) {
                return;
            }
            // Two separate clones: one to edit through the controller and one as originalModel for
            // onBackPressed's change check.
            model = project.getClipHandle().getEffect(popBean.uniqueId, getController().getEffectType()).clone();
            originalModel = project.getClipHandle().getEffect(popBean.uniqueId, getController().getEffectType()).clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        if (model == null) {
            return;
        }
        if (model != null) {
            // Marks the text's template in the preset list by its hex ttid and reloads the list.
            XytInfo xytInfo = XytManager.getXytInfo(model.getEffectPath());
            if (xytInfo != null) {
                String ttidHex = XytManager.ttidLongToHex(xytInfo.ttidLong);
                SubtitleEffectPagerAdapter adapter = presetsView.getAdapter();
                adapter.selectedTemplateCode = ttidHex;
                adapter.reloadAdapters();
            }
        }
        final int index = project.getClipHandle().getEffectIndex(popBean.uniqueId, getController().getEffectType());
        // For group 3 the style is loaded into the model's state by a new controller and the font
        // model is built from its box.
        if (model.groupId == 3 && model != null) {
            SubtitleEffectController controller = new SubtitleEffectController(getContext(), boardManager2);
            controller.project = project;
            String effectPath = model.getEffectPath();
            if (model.getKitEffectAttribute() != null) {
                model.getScaleRotateViewState().setDefaultInputText(model.getKitEffectAttribute().getDefaultInputText());
            }
            controller.loadStyle(effectPath, model.getScaleRotateViewState());
            model.subtitleFontModel = SubtitleEffectController.createFontModel(project, model.getScaleRotateViewState().mEffectPosInfo, model, getContext());
        }
        getController().selectEffect(model, index);
        model.getDestRange().getmPosition();
        project.getResourceHandle().getPlayerController().getPlayerCurrentTime();
        setSecondViewShow(true);
        setChooseViewShow(false);
        // Effect type 6 gets no target. Key-framed texts show the interpolated position and
        // timeline markers; others show their stored box.
        if (getController().getEffectType() != 6) {
            if (model.keyFrameRanges != null && model.keyFrameRanges.size() > 0) {
                updateTargetPosition();
                refreshKeyFrameState();
            } else {
                stickerOperator.updateTarget(model.getScaleRotateViewState().mEffectPosInfo);
            }
        }
        if (!this.stickerOperator.isDefaultPosition(model.getScaleRotateViewState().mEffectPosInfo)) {
            setResetVisible(true);
        } else {
            setResetVisible(false);
        }
        PlayerStateListener playListener = this.playListener;
        // A synthetic EFFECT seek at the real player time runs the in-range or out-of-range logic
        // of onPlayerSeek. That sets the reset button, key-frame button and layer mode for the new
        // text.
        if (playListener != null) {
            playListener.onPlayerSeek(this.project.getResourceHandle().getPlayerController().getRealPlayerTime(),
                    PlayerController.SeekSource.EFFECT);
        }
        // The keyboard text and defaultTitle both start from the text's current title.
        this.keyboardView.setText(model.getScaleRotateViewState().getTextBubbleText());
        this.defaultTitle = model.getScaleRotateViewState().getTextBubbleText();
        refreshSpeechMode();
        this.applyPopBean(popBean, Boolean.FALSE, 0);
    }

    /**
     * Switches between the action bar (true) and the style panel (false). The mini progress bar
     * takes touch and shows only when the action bar is hidden, and the timeline's select mode
     * follows the flag.
     */
    public final void setSecondViewShow(boolean secondViewShow) {
        // currentPopBean is looked up again from the model's unique id, so it tracks the clip
        // after copies and re-applies.
        if (getController().currentModel != null) {
            currentPopBean = popBeanManager.getPopBeanApi().findClip(getController().currentModel.getUniqueId());
        }
        secondLayout.setVisibility(secondViewShow ? VISIBLE : GONE);
        applyLayout.setVisibility(secondViewShow ? GONE : VISIBLE);
        secondViewShown = secondViewShow;
        MiniProgressController miniProgressHelper = this.miniProgressHelper;
        boolean hidden = !secondViewShow;
        miniProgressHelper.setTouchMode(hidden);
        this.miniProgressHelper.setVisible(hidden);
        popBeanManager.setSelectMode(secondViewShow);
        if (secondViewShow) {
            getController().stopAudio();
        }
    }

    static void recordKeyframeAdded() {
        EffectStatsRecorder.recordKeyframe2(true, "字幕");
    }

    /**
     * Resizes the player area for the panel height, after layout. A non-zero n forces a resize
     * with that height. n of 0 resizes only when isModeChanged says the tab switch needs it, and
     * then uses editLayout's height.
     */
    private void resizePlayerContainer(int mode1, final int mode2, final int n) {
        if (playerContainerCallback != null && (n != 0 || isModeChanged(mode1, mode2)) && editLayout != null) {
            post(new Runnable() {
                @Override
                public final void run() {
                    // When no height is given, editLayout's measured height is read in the posted
                    // run, after layout has happened.
                    int editLayoutHeight = n;
                    if (editLayoutHeight <= 0) {
                        editLayoutHeight = editLayout.getHeight();
                    }
                    DebugLogger.log("resizePlayerContainer : margin = " + editLayoutHeight);
                    // A height of 0 (not yet laid out) skips the resize. Otherwise the display is
                    // refreshed at the real player time, and the screen width and height go to the
                    // callback.
                    if (playerContainerCallback != null && editLayoutHeight > 0 && project != null) {
                        project.getResourceHandle().refreshDisplay(project.getResourceHandle().getPlayerController().getRealPlayerTime());
                        playerContainerCallback.onSizeChanged(DensityUtils.getScreenWidth(getContext()), editLayoutHeight);
                    }
                }
            });
        }
    }

    /**
     * Pushes the model's font model into the customize view, the kit font size, the slider and the
     * size label. A null model or font model leaves them unchanged.
     */
    private void applySubtitleFont(EffectDataModel model) {
        if (model == null) {
            return;
        }
        SubtitleFontModel subtitleFontModel = model.subtitleFontModel;
        if (subtitleFontModel != null) {
            customizeView.setSubtitleFontModel(subtitleFontModel);
            int currentSize = subtitleFontModel.currentSize;
            this.getController().setKitFontSize(currentSize);
            fontSizeSeekBar.setProgress(currentSize);
            customizeView.setFontSize(subtitleFontModel.currentSize);
        }
    }

    /**
     * Returns true when mode1 is 0 or less, or when exactly one of the two is 1. For example,
     * (0,3) and (1,3) and (3,1) give true; (2,3) and (1,1) give false.
     */
    private static boolean isModeChanged(int mode1, int mode2) {
        boolean b = false;
        if (mode1 <= 0) {
            return true;
        }
        if (1 == mode1 && 1 != mode2) {
            return true;
        }
        if (1 == mode2) {
            b = (1 != mode1);
        }
        return b;
    }

    /**
     * Deselects every marker in the list in place; a null list is ignored.
     */
    static void clearKeyFrameSelection(List<EffectChangeInfo> list) {
        if (list == null) {
            return;
        }
        for (final EffectChangeInfo effectChangeInfo : list) {
            effectChangeInfo.selected = false;
        }
    }

    /**
     * Leaves editing and discards changes by undoing to the effect type's undo point. Unlike
     * exitSubtitleEdit it does not stop boardManager, which its callers do.
     */
    private void exitEditMode() {
        project.getEngineInfo().undoToPoint(String.valueOf(getController().getEffectType()));
        project.getResourceHandle().getPlayerController().pause();
        stickerOperator.setMode(FakeLayerApi.EditMode.LOCATION);
        stickerOperator.setTarget(null);
        popBeanManager.select(null, true);
        getController().notifyModelUpdate(false);
        getController().stopAudio();
        boardManager2.showBoard(BoardType.EFFECT_SUBTITLE);
    }

    /**
     * Sets the presets, customize, animation and keyboard space views to 239 dp on each call.
     */
    private void updateLayoutHeights() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) presetsView.getLayoutParams();
        layoutParams.height = DimenUtils.dpToPx(getContext(), 239.0f);
        presetsView.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) customizeView.getLayoutParams();
        layoutParams2.height = DimenUtils.dpToPx(getContext(), 239.0f);
        customizeView.setLayoutParams(layoutParams2);

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) animationView.getLayoutParams();
        layoutParams3.height = DimenUtils.dpToPx(getContext(), 239.0f);
        animationView.setLayoutParams(layoutParams3);

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) keyboardSpaceView.getLayoutParams();
        layoutParams4.height = DimenUtils.dpToPx(getContext(), 239.0f);
        keyboardSpaceView.setLayoutParams(layoutParams4);
    }

    private void registerEngineListener() {
        project.addObserver(playerEventListener);
    }

    /**
     * Stores the project, registers playListener and playerEventListener, hands the project to the
     * presets and customize views, and pauses playback. It must run before handlers that use
     * project.
     */
    public final void bindProject(final ProjectHandle project) {
        this.project = project;
        project.getResourceHandle().getPlayerListeners().register(playListener);
        SubtitlePresetsView presetsView = this.presetsView;
        if (presetsView != null) {
            presetsView.setProject(project);
        }
        registerEngineListener();
        customizeView.setQeWorkSpace(this.project);
        this.project.getResourceHandle().getPlayerController().pause();
    }

    @Override
    public final void setTitle(String text) {
        SubtitleKeyboardView keyboardView = this.keyboardView;
        if (keyboardView != null) {
            // Updates the keyboard view's text without sending it to the effect.
            keyboardView.setTextNotUpdateEffect(text);
        }
    }

    /**
     * The reset button and the size title share one place: showing one hides the other. Calls that
     * would not change the visibility do nothing.
     */
    public final void setResetVisible(final boolean b) {
        if (resetLayout == null) {
            return;
        }
        if (b && resetLayout.getVisibility() != View.VISIBLE) {
            resetLayout.setVisibility(View.VISIBLE);
            sizeTitleView.setVisibility(View.INVISIBLE);
        } else if (!b && View.GONE != resetLayout.getVisibility()) {
            resetLayout.setVisibility(View.GONE);
            sizeTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean isShowing() {
        // Returns speechMode.
        return speechMode;
    }

    public final SubtitleEffectPagerAdapter getAdapter() {
        return presetsView.getAdapter();
    }

    public final SubtitleKeyboardView getBoardContainer() {
        return keyboardView;
    }

    public final SubtitleEffectController getController() {
        // The controller belongs to the presets view, so every edit in this class goes through the
        // same instance.
        return presetsView.getController();
    }

    public final EffectClip getCurrentPopbean() {
        return currentPopBean;
    }

    public final boolean getIsInitFirstItem() {
        return presetsView.getIsInitFirstItem();
    }

    @Override
    public final View getKeyBoardSpaceView() {
        return keyboardSpaceView;
    }

    @Override
    public final KeyFrameEditor getKeyFrameHelper() {
        return keyFrameHelper;
    }

    @Override
    public final ViewGroup getMainView() {
        return this;
    }

    @Override
    public final MiniProgressController getMiniMiniProgressBarHelper() {
        return miniProgressHelper;
    }

    @Override
    public final PlayerStateListener getPlayListener() {
        return playListener;
    }

    public final CircleShadowView getTopCircleView() {
        return circleTopView;
    }

    /**
     * Hides the keyboard, opens tab 3 with a resize and fills the panel from the selected text.
     */
    public final void showCustomStyle() {
        keyboardView.hideKeyboard();
        showTab(3, true);
        refreshCustomizeView();
        EffectStatsRecorder.recordSubtitleMainTabChange2("自定义样式");
    }

    public final void showHotStyle() {
        keyboardView.hideKeyboard();
        showTab(2, true);
        EffectStatsRecorder.recordSubtitleMainTabChange2("热门样式");
    }

    @Override
    public final void refreshBoard() {
        // Only re-applies the fixed panel heights.
        updateLayoutHeights();
    }

    /**
     * Registers playListener and playerEventListener again, marks the effect type's undo point and
     * shows the controller, mirroring the removals in onBoardClose.
     */
    public final void onBoardResume() {
        ProjectHandle project = this.project;
        if (project != null) {
            project.getResourceHandle().getPlayerListeners().register(playListener);
            this.project.getEngineInfo().markUndoPoint(String.valueOf(getController().getEffectType()));
        }
        if (getController() != null) {
            getController().onShow();
        }
        this.registerEngineListener();
    }

    /**
     * Leaves editing but keeps the changes: pauses, returns the layer to LOCATION mode with no
     * target, clears the timeline selection, stops audio and goes back to the subtitle board.
     */
    public final void exitSubtitleEdit() {
        project.getResourceHandle().getPlayerController().pause();
        this.stickerOperator.setMode(FakeLayerApi.EditMode.LOCATION);
        this.stickerOperator.setTarget(null);
        this.popBeanManager.select(null, true);
        getController().notifyModelUpdate(false);
        getController().stopAudio();
        boardManager.stop();
        this.boardManager2.showBoard(BoardType.EFFECT_SUBTITLE);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void setAddMode(final boolean b) {
        addMode = b;
    }

    @Override
    public final void setCurrentPopbean(final EffectClip currentPopBean) {
        this.currentPopBean = currentPopBean;
    }

    public final void setIsInitFirstItem(final boolean b) {
        presetsView.setIsInitFirstItem(b);
    }

    public final void setShowKeyBoard(final boolean needShowkey) {
        if (needShowkey) {
            // The tab before the switch is kept, because showTab(1, false) overwrites currentTab
            // without resizing.
            final int b = currentTab;
            showTab(1, false);
            editLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // The listener removes itself so the resize runs once, after the keyboard tab
                    // is laid out. If the tab was already 1, isModeChanged(1, 1) is false and
                    // nothing is resized.
                    editLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resizePlayerContainer(b, 1, 0);
                }
            });
        }
        // The flag is stored on the keyboard view whether true or false; onBoardShow acts on it
        // and clears it.
        this.keyboardView.setNeedShowkey(needShowkey);
    }
}
