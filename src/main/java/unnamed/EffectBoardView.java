/*
 * Implements an abstract Android panel for editing one effect on a video timeline, with a
 * first-level choose view (tabs inside the expand layout) and a second-level edit view (the button
 * row in the second layout). Dragging the top strip resizes the expand layout between minHeight
 * and maxHeight, and releasing it animates to one of the two. Player and seek callbacks in
 * playListener, together with successful project operations routed through onProjectOperate, keep
 * the on-screen overlay target, the reset, key-frame and image-cut buttons, and the timeline
 * key-frame marks matched to whether the playhead lies inside the current model's destination
 * range. setEngineApi must run before the methods that use projectApi without a check, and
 * setTitleApi before confirmExit or finishEdit. Most methods also dereference getController()
 * without a null check, so they need it to return a controller.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.board.effect.ui.effectTab.EffectTabView;
import com.selvanex.teldedex.editorx.widget.trimBar.TrimBarView;
import com.selvanex.teldedex.editorx.widget.viewpager.RecyclerIndicatorView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplate;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.operate.BaseOperate;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.util.EngineUtils;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the board type, the template type and the copy, edit and delete actions. The
 * state they share (currentPopBean, modelBackup, secondViewShown, expanded) is read and written
 * across the click, touch, player and project callbacks set up in the constructor and in
 * bindEngine.
 */
public abstract class EffectBoardView extends RelativeLayout implements EditorHost {

    /**
     * Used to switch boards: backToBoard and saveAndBackToBoard show getBoardType(), and the
     * overlay's back handler can show EFFECT_STYLE_EDIT first.
     */
    public EditorBoardManager boardRouter;
    protected FakeLayerApi fakeLayerApi;
    protected TimelineApi timelineApi;
    protected MiniProgressController timelineBlockApi;
    private GuideController popupCallback;
    /**
     * When false, the edit, copy, key-frame and delete click handlers return without acting.
     */
    public boolean operable = true;

    /**
     * The board that backToBoard and saveAndBackToBoard ask boardRouter to show when editing ends.
     */
    protected abstract BoardType getBoardType();

    /**
     * Called from this class's constructor, which runs before a subclass's own field initializers,
     * so an implementation must not rely on subclass instance fields.
     */
    protected abstract TemplateType getTemplateModel();

    /**
     * Stays null until setEngineApi. The key-frame provider built in the constructor reads it on
     * each call, so it sees the value set later.
     */
    public ProjectHandle projectApi;

    // 是否已进入二级页
    protected boolean secondViewShown;
    // 面板展开状态
    protected boolean expanded;

    /**
     * Holds the value returned by ScreenUtils.getFullHeight. Every panel height and the drag
     * threshold are derived from it.
     */
    private int screenWidth;
    /**
     * Upper bound for dragging and the target when the panel expands. It is 90% of screenWidth
     * minus 44dp converted to pixels.
     */
    private int maxHeight;
    /**
     * Height that divides the release outcome: at or below it the panel collapses, above it the
     * panel expands.
     */
    private int halfExpandHeight;
    /**
     * Lower bound for dragging and the target when the panel collapses. At this height the mini
     * timeline block is put into touch mode.
     */
    public int minHeight;

    // 拖动面板时的触摸位置
    private int touchDownY;
    private int touchCurrentY;
    /**
     * Positive when the finger moves down. It is subtracted from the layout height, so dragging up
     * makes the panel taller.
     */
    private int touchDeltaY;

    /**
     * Clip on the effect timeline for the model being edited. setPopBean and refreshPopBean
     * compare it by reference, not by value.
     */
    public EffectClip currentPopBean;
    /**
     * Clone taken in setPopBean before any edit. dataChanged compares it with the live model to
     * decide whether confirmExit shows the save dialog.
     */
    public EffectDataModel modelBackup;


    protected EffectTabView tabView;

    /**
     * Recent-template list fetched once in the constructor with 30 as its first argument and this
     * board's template type.
     */
    protected EditDetailTemplate recentTemplates;

    private RelativeLayout mainLayout;
    private RelativeLayout backLayout;
    private FrameLayout boardTop;
    private LinearLayout secondLayout;
    protected LinearLayout expandLayout;
    private ImageView expandButton;
    private TrimBarView trimBarView;
    protected EditorPlayerControl titleApi;

    protected SimpleIconTextView mixModelButton;
    protected SimpleIconTextView addButton;
    protected SimpleIconTextView editButton;
    public SimpleIconTextView volumeButton;
    protected SimpleIconTextView copyButton;
    protected SimpleIconTextView keyframeButton;
    protected SimpleIconTextView deleteButton;
    protected SimpleIconTextView resetButton;
    protected SimpleIconTextView imageCutButton;

    /**
     * Created in the constructor. Whether it has key frames decides whether a position change adds
     * or updates a key frame or writes the position directly.
     */
    protected KeyFrameEditor keyFrameHelper;
    /**
     * Read and written only through the EditorHost accessors getIsInitFirstItem and
     * setIsInitFirstItem.
     */
    protected boolean initFirstItem = true;
    protected TimelineController vipApi;

    /**
     * The constructor stores the collaborators, computes the panel heights, inflates the layout,
     * binds the touch, click and key listeners, and builds the key-frame helper. projectApi and
     * titleApi are still null when it returns.
     */
    public EffectBoardView(Context context, TimelineApi titleApi, FakeLayerApi fakeLayerApi,
                           EditorBoardManager boardRouter, TimelineController viView,
                           MiniProgressController timelineBlockApi, GuideController popupCallback) {
        super(context);
        this.timelineApi = titleApi;
        this.boardRouter = boardRouter;
        this.fakeLayerApi = fakeLayerApi;
        this.timelineBlockApi = timelineBlockApi;
        this.popupCallback = popupCallback;
        this.vipApi = viView;
        // A virtual call made during construction; see getTemplateModel.
        recentTemplates = TemplateManager.getEditDetailTemplate(30, getTemplateModel());

        // Worked example: if this returns 2000 and 44dp converts to 132px, then maxHeight = 1800 -
        // 132 = 1668, halfExpandHeight = 1400, minHeight = 1000, and the drag threshold below is
        // 20px.
        screenWidth = ScreenUtils.getFullHeight(getContext());
        maxHeight = (int) (screenWidth * 0.9f) - DimenUtils.dpToPx(getContext(), 44.0f);
        halfExpandHeight = (int) (screenWidth * 0.7f);
        minHeight = screenWidth / 2;

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so every lookup below searches
        // this board's own hierarchy.
        View boardRoot = inflater.inflate(R.layout.editorx_effect_expand_select_view, this, true);
        tabView = boardRoot.findViewById(R.id.etv_tab);
        tabView.setVip(this.vipApi);
        expandButton = boardRoot.findViewById(R.id.btn_expand);
        secondLayout = boardRoot.findViewById(R.id.layout_second);
        backLayout = boardRoot.findViewById(R.id.layout_back);
        mixModelButton = boardRoot.findViewById(R.id.sitv_mix_model);
        addButton = boardRoot.findViewById(R.id.sitv_add);
        editButton = boardRoot.findViewById(R.id.sitv_edit);
        volumeButton = boardRoot.findViewById(R.id.sitv_volume);
        copyButton = boardRoot.findViewById(R.id.sitv_copy);
        keyframeButton = boardRoot.findViewById(R.id.sitv_keyframe);
        deleteButton = boardRoot.findViewById(R.id.sitv_delete);
        resetButton = boardRoot.findViewById(R.id.sitv_reset);
        keyframeButton.setVipShow(BackgroundType.KEY_FRAME);
        imageCutButton = boardRoot.findViewById(R.id.sitv_image_cut);
        boardTop = boardRoot.findViewById(R.id.board_top);
        mainLayout = boardRoot.findViewById(R.id.mainLayout);
        trimBarView = boardRoot.findViewById(R.id.trim_bar_view);

        editButton.setBottomText(R.string.xiaoying_str_editor_sticker_add_replace);

        // 向上拖动及面板处理
        boardTop.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int currentAction = event.getAction();
                if (currentAction == MotionEvent.ACTION_DOWN) {
                    // Raw screen Y is used so the value stays stable while the strip itself moves
                    // with the resized layout.
                    touchDownY = (int) event.getRawY();

                } else if (currentAction == MotionEvent.ACTION_MOVE) {
                    // Any dimmed background is cleared while dragging. animateHeight restores it
                    // at the end of the release animation if the panel ends expanded.
                    mainLayout.setBackgroundColor(Color.TRANSPARENT);
                    touchCurrentY = (int) event.getRawY();
                    touchDeltaY = touchCurrentY - touchDownY;
                    // Moves smaller than 1% of screenWidth are ignored. Otherwise the start point
                    // is reset, so each applied delta covers only the distance since the last
                    // applied step.
                    if (Math.abs(touchDeltaY) > screenWidth / 100) {
                        touchDownY = touchCurrentY;
                        // 获取当前控制参数
                        android.widget.RelativeLayout.LayoutParams currentLayoutParams = (android.widget.RelativeLayout.LayoutParams) expandLayout
                                .getLayoutParams();
                        // A step is applied only if the new height stays inside [minHeight,
                        // maxHeight]. A step that would overshoot is dropped rather than clamped:
                        // from 1010 with min 1000 and a delta of 30, 980 is out of range and the
                        // height stays 1010.
                        if (currentLayoutParams.height - touchDeltaY <= maxHeight
                                && currentLayoutParams.height - touchDeltaY >= minHeight) {
                            currentLayoutParams.height = currentLayoutParams.height
                                    - touchDeltaY;
                            expandLayout.setLayoutParams(currentLayoutParams);
                            // expanded is true here when the height is at or below
                            // halfExpandHeight. animateExpand later negates it, see the release
                            // branch.
                            if (currentLayoutParams.height <= halfExpandHeight) {
                                expanded = true;
                            } else {
                                expanded = false;
                            }
                            // The timeline block takes touches only while the panel sits exactly
                            // at minHeight.
                            timelineBlockApi
                                    .setTouchMode(currentLayoutParams.height <= minHeight);
                        }
                    }
                } else if (currentAction == MotionEvent.ACTION_UP) {
                    // On release, the flag is computed from the final height and passed to
                    // animateExpand, which negates it. Trace: a height of 1200 with half 1400
                    // gives true, then expand becomes false and the panel animates to minHeight. A
                    // height of 1500 gives false, then true, so it animates to maxHeight.
                    RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) expandLayout
                            .getLayoutParams();
                    if (currentLayoutParams.height <= halfExpandHeight) {
                        expanded = true;
                    } else {
                        expanded = false;
                    }
                    animateExpand(expanded);
                }
                // Returning true for every action keeps later MOVE and UP events of the gesture
                // coming to this strip.
                return true;
            }
        });

        // Reset button: acts only when a model with position info is selected. It hides itself,
        // writes 5000 into both center fields of the model's own position object, commits the
        // change and points the overlay at that same object.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public void onClick(View view) {
                if (getController().currentModel != null) {
                    EffectPosInfo posInfo = getController().currentModel.getScaleRotateViewState().mEffectPosInfo;
                    if (posInfo != null) {
                        resetButton.setVisibility(View.GONE);
                        posInfo.centerPosY = 5000.0f;
                        posInfo.centerPosX = 5000.0f;
                        // Committed before the overlay is updated, so with key frames the change
                        // is stored as a key frame at the playhead, and without them it is saved
                        // directly.
                        commitPositionChange();
                        fakeLayerApi.setTarget(posInfo);
                    }
                }
            }

            // ClickBinder delivers an Object. Each handler casts it to View and forwards it to its
            // onClick.
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }
        }, new View[]{resetButton});

        // The back row leaves the edit view through backToBoard, which also records apply stats.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                backToBoard();
            }
        }, new View[]{backLayout});

        // Looked up after the touch listener is attached. The listener reads expandLayout only
        // when an event arrives, by which time it is set.
        expandLayout = boardRoot.findViewById(R.id.layout_expand);
        // Key events reach this listener only while this view has focus. On release of BACK the
        // board removes itself from its parent and consumes the event. The parent is cast to
        // ViewGroup without a check.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // 在此处理返回操作
                    ((ViewGroup) getParent()).removeView(EffectBoardView.this);
                    return true;
                }
                return false;

            }
        });
        // An empty click listener makes the layout clickable, so taps on empty parts of the panel
        // are consumed there and do not reach views behind it.
        expandLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Edit button: gated by operable, then handed to the subclass.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                if (!operable) {
                    return;
                }
                onEditClicked();
            }
        }, new View[]{editButton});

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                if (!operable) {
                }
            }
        }, new View[]{addButton});

        // Copy button: gated by operable, then handed to the subclass.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                if (!operable) {
                    return;
                }
                onCopyClicked();
            }
        }, new View[]{copyButton});

        // Key-frame button: gated by operable, then adds or removes a key frame at the playhead
        // through toggleKeyFrame.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                if (!operable) {
                    return;
                }
                toggleKeyFrame();
            }
        }, new View[]{keyframeButton});

        // Delete button: gated by operable. A successful DeleteEffectOperation later returns to
        // the board through onProjectOperate.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void onEvent(Object o) {
                onClick((View) o);
            }

            public void onClick(View view) {
                if (!operable) {
                    return;
                }
                onDeleteClicked();
            }
        }, new View[]{deleteButton});
        // Same click-consuming listener as the expand layout, for the second-level button row.
        secondLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // The provider reads the controller and projectApi on every call instead of capturing
        // them, so it follows setEngineApi and model changes. getCurrentTime throws if projectApi
        // is still null.
        keyFrameHelper = new KeyFrameEditor(new EffectDataProvider() {
            @Override
            public EffectDataModel getModel() {
                return getController().currentModel;
            }

            @Override
            public EffectBaseController getTimeline() {
                return getController();
            }

            @Override
            public ProjectHandle getProject() {
                return projectApi;
            }

            @Override
            public int getCurrentTime() {
                return projectApi.getResourceHandle().getPlayer().getCurrentTime();
            }
        }, new KeyFrameEditor.Listener() {});
    }

    /**
     * Reacts only to successful operations, dispatching by type. Position operations re-sync the
     * overlay and key-frame marks, single-effect updates refresh the display and overlay, deletion
     * leaves the edit view, and key-frame operations re-sync when frames exist.
     */
    void onProjectOperate(BaseOperate operate) {
        if (operate.success()) {
            if (operate instanceof EffectPosOperate) {
                // An EffectPosOperate marked handled, or any operation on effect type 6, is
                // skipped here.
                if (!((EffectPosOperate) operate).handled && getController().getEffectType() != 6) {
                    syncTargetPosition();
                    refreshKeyFrames();
                }
            } else if (operate instanceof SingleEffectUpdate) {
                if (getController() != null && getController().getEffectType() != 6
                        && getController().currentModel != null) {
                    // With key frames the position is interpolated per time by syncTargetPosition,
                    // so the operation's stored position is not pushed to the overlay.
                    if (keyFrameHelper.hasKeyFrames()) {
                        return;
                    }
                    SingleEffectUpdate positionOperate = (SingleEffectUpdate) operate;
                    if (positionOperate.getEffectDataModel() != null
                            && positionOperate.getEffectDataModel().getScaleRotateViewState() != null) {
                        projectApi.getClipHandle().refreshDisplay();
                        EffectPosInfo posInfo = positionOperate.getEffectDataModel().getScaleRotateViewState().mEffectPosInfo;
                        // The overlay shows the updated position only when the current time falls
                        // in the model's destination range; otherwise it is cleared.
                        if (getController().currentModel.getDestRange().contains(getController().getCurrentTime())) {
                            fakeLayerApi.setTarget(posInfo);
                        } else {
                            fakeLayerApi.setTarget(null);
                        }
                        // Replays a TIME_LINE seek into playListener at the playhead, so the
                        // reset, key-frame and image-cut buttons are re-evaluated against the new
                        // position.
                        dispatchSeek(projectApi.getResourceHandle().getPlayer().getPlayheadPosition(),
                                ResourceHandle.Source.SeekSource.TIME_LINE);
                        // The operation's position object becomes the model's position, so later
                        // saves and reset comparisons use it.
                        getController().currentModel.getScaleRotateViewState().mEffectPosInfo = posInfo;
                    }
                }
            } else if (operate instanceof DeleteEffectOperation) {
                backToBoard();
            } else if (operate instanceof KeyFrameEffectOperation && keyFrameHelper.hasKeyFrames()) {
                syncTargetPosition();
                refreshKeyFrames();
            }
        }
    }

    // 有关键帧时更新关键帧，否则直接保存位置
    void commitPositionChange() {
        // restorePosition runs first on the key-frame path. dirty then decides between updating
        // the existing key frame and adding a new one at the playhead. Only the add case records
        // key-frame stats, with create set to false.
        if (keyFrameHelper.hasKeyFrames()) {
            getController().restorePosition();
            if (keyFrameHelper.dirty) {
                keyFrameHelper.commitKeyFrame();
                return;
            }
            keyFrameHelper.addKeyFrame(projectApi.getResourceHandle().getPlayer().getPlayheadPosition());
            updateExpandHint(false);
            return;
        }
        // Without key frames the position is saved in one step, passing true.
        getController().savePosition(true);
    }

    /**
     * Rebuilds the timeline key-frame marks from the model's key-frame ranges. Each range is
     * deselected and copied at its time; the mark matching the key frame found at the current time
     * is flagged selected and put into the helper's state. Example: ranges at 0, 1000 and 2000
     * with a found frame at 1000 mark only the middle one, and the button shows the delete icon.
     */
    private void refreshKeyFrames() {
        if (getController().currentModel != null && currentPopBean != null) {
            List<EffectKeyFrameRange> keyFrameRanges = getController().currentModel.keyFrameRanges;
            // A model with no range list leaves the marks and the button icon unchanged.
            if (keyFrameRanges == null) {
                return;
            }
            int currentTime = projectApi.getResourceHandle().getPlayer().getCurrentTime();
            List<EffectChangeInfo> keyFrames = new ArrayList<>();
            boolean hasSelected = false;
            for (EffectKeyFrameRange range : keyFrameRanges) {
                range.select = false;
                EffectChangeInfo keyFrame = new EffectChangeInfo(range.curTime);
                // The lookup uses the same clip and time on every pass. Only the time comparison
                // below depends on the range.
                EffectChangeInfo currentKeyFrame = timelineApi.getEffectTimeline().findKeyFrame(currentPopBean, currentTime);
                if (currentKeyFrame != null && currentKeyFrame.time == keyFrame.time) {
                    keyFrame.selected = true;
                    keyFrameHelper.setState(true, (int) keyFrame.time);
                    hasSelected = true;
                }
                keyFrames.add(keyFrame);
            }
            timelineApi.getEffectTimeline().setKeyFrames(currentPopBean, keyFrames);
            // The button offers deletion when some mark matched the current time, and addition
            // otherwise.
            keyframeButton.setImageViewRes(hasSelected ? R.drawable.editorx_icon_keyframe_delete
                    : R.drawable.editorx_icon_keyframe_add);
        }
    }

    /**
     * Records which template was applied, only for effect types 3, 8 and 6. It resolves the
     * model's effect path to template info through its ttid and returns quietly when any step
     * finds nothing.
     */
    private void recordApplyStats() {
        if (getController().getEffectType() == 3 || getController().getEffectType() == 8
                || getController().getEffectType() == 6) {
            if (getController().currentModel == null) {
                return;
            }
            XytInfo xytInfo = XytManager.getXytInfo(getController().currentModel.getEffectPath());
            if (xytInfo != null) {
                QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao()
                        .queryByTtid(EngineUtils.formatTtid(xytInfo.ttidLong));
                if (templateInfo != null) {
                    // Type 8 and type 6 report ttid hex and both titles. Type 3 also reports its
                    // text animations.
                    if (getController().getEffectType() == 8) {
                        EffectStatsRecorder.recordStickerChooseInfo2(XytManager.ttidLongToHex(xytInfo.ttidLong),
                                templateInfo.titleFromTemplate, templateInfo.title);
                        return;
                    }
                    if (getController().getEffectType() == 3) {
                        String ttidHex = XytManager.ttidLongToHex(xytInfo.ttidLong);
                        String titleFromTemplate = templateInfo.titleFromTemplate;
                        String title = templateInfo.title;
                        // Each string has three comma-separated slots: in, out and loop. A slot
                        // whose id is not positive gets an empty id and the name "false". Example:
                        // only an in-animation set gives ids "X,," and names "N,false,false".
                        String animIds = "";
                        String animNames = "";
                        if (getController().currentModel != null) {
                            try {
                                TextAnimInfo animInfo = getController().currentModel.mTextAnimInfo;
                                StringBuilder idBuilder = new StringBuilder();
                                StringBuilder nameBuilder = new StringBuilder();
                                if (animInfo.getAnimInId() > 0L) {
                                    idBuilder.append(EngineUtils.formatTtid(animInfo.getAnimInId()));
                                    nameBuilder.append(AppConfigUtil.getInstance()
                                            .getTemplateName(EngineUtils.formatTtid(animInfo.getAnimInId())));
                                } else {
                                    nameBuilder.append("false");
                                }
                                idBuilder.append(",");
                                nameBuilder.append(",");
                                if (animInfo.getAnimOutId() > 0L) {
                                    idBuilder.append(EngineUtils.formatTtid(animInfo.getAnimOutId()));
                                    nameBuilder.append(AppConfigUtil.getInstance()
                                            .getTemplateName(EngineUtils.formatTtid(animInfo.getAnimOutId())));
                                } else {
                                    nameBuilder.append("false");
                                }
                                idBuilder.append(",");
                                nameBuilder.append(",");
                                if (animInfo.getAnimLoopId() > 0L) {
                                    idBuilder.append(EngineUtils.formatTtid(animInfo.getAnimLoopId()));
                                    nameBuilder.append(AppConfigUtil.getInstance()
                                            .getTemplateName(EngineUtils.formatTtid(animInfo.getAnimLoopId())));
                                } else {
                                    nameBuilder.append("false");
                                }
                                animIds = idBuilder.toString();
                                animNames = nameBuilder.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        EffectStatsRecorder.recordSubtitleChooseInfo2(ttidHex, titleFromTemplate, title, animIds, animNames);
                        return;
                    }
                    if (getController().getEffectType() == 6) {
                        EffectStatsRecorder.recordFxChooseInfo2(XytManager.ttidLongToHex(xytInfo.ttidLong),
                                templateInfo.titleFromTemplate, templateInfo.title);
                    }
                }
            }
        }
    }

    /**
     * Animates the expand layout's height from start to end over 200 ms, reusing one LayoutParams
     * object and reapplying it each frame so the layout is requested again.
     */
    protected final void animateHeight(int start, int end) {
        final RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) expandLayout
                .getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> {
            currentLayoutParams.height = (Integer) animation.getAnimatedValue();
            expandLayout.setLayoutParams(currentLayoutParams);
            Log.d("boarddebug", "height:" + ((Integer) animation.getAnimatedValue()).intValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // expanded is read when the animation ends, not when it starts. The button shows
                // the selected state and the dimmed background only if the panel is marked
                // expanded at that point.
                expandButton.setSelected(expanded);
                mainLayout
                        .setBackgroundColor(
                                expanded ? androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_99000000) : Color.TRANSPARENT);
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Compares the backup cloned in setPopBean with the live model for this effect type. The
     * comparison rules live in EffectDataChangeChecker.
     */
    private boolean dataChanged() {
        return EffectDataChangeChecker.isDataChanged(modelBackup, getController()
                .currentModel, getController().getEffectType());
    }

    protected abstract void onCopyClicked();

    protected abstract void onEditClicked();

    protected abstract void onDeleteClicked();

    @Override
    public EffectBaseController getController() {
        return null;
    }

    @Override
    public IndicatorBinder.BasePagerAdapter getPageAdapter() {
        getContext();
        return null;
    }

    /**
     * Only notifies this board's own playListener. It does not move the player.
     */
    public final void dispatchSeek(
            int time, ResourceHandle.Source.SeekSource seekBoy) {
        if (playListener != null) {
            playListener.onSeekTo(time, seekBoy);
        }
    }

    /**
     * Registered in setEngineApi, onShown and bindEngine, and unregistered in onHidden. It mirrors
     * playhead changes into the overlay and button state for the current model.
     */
    protected PlayListener playListener = new PlayListener() {

        @Override
        public void onStop(int time,
                           ResourceHandle.Source.SeekSource seekBoy) {
        }

        @Override
        public void onSeekTo(int time,
                             ResourceHandle.Source.SeekSource seekBoy) {

            // Nothing happens without a controller, a model, a destination range and an overlay.
            if (getController() == null || getController().currentModel == null
                    || getController().currentModel.getDestRange() == null
                    || fakeLayerApi == null)
                return;
            // Timeline and effect seeks refresh everything. Player-driven seeks only pick the
            // overlay's edit mode.
            if (seekBoy == ResourceHandle.Source.SeekSource.TIME_LINE || seekBoy == ResourceHandle.Source.SeekSource.EFFECT) {
                if (getController().currentModel.getDestRange().contains(time)) {
                    // The reset button appears only when the overlay's target no longer matches
                    // the model's stored position.
                    if (!fakeLayerApi.matchesTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo)) {
                        resetButton.setVisibility(View.VISIBLE);
                    } else {
                        resetButton.setVisibility(View.GONE);
                    }
                    // Effect type 6 never gets an overlay target here. Other types get the
                    // interpolated key-frame position when frames exist, and the stored position
                    // otherwise.
                    if (keyFrameHelper.hasKeyFrames() && getController().getEffectType() != 6) {
                        syncTargetPosition();
                    } else if (getController().getEffectType() != 6) {
                        fakeLayerApi.setTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    }
                    // The key-frame and image-cut buttons are enabled only for types other than 6
                    // that have a timeline clip.
                    if (getController().getEffectType() != 6 && currentPopBean != null) {
                        keyframeButton.setClickable(true);
                        keyframeButton.setEnabled(true);
                        imageCutButton.setEnabled(true);
                        imageCutButton.setImageViewRes(R.drawable.editorx_effect_collage_image_cut);
                        EffectChangeInfo changeInfo = timelineApi.getEffectTimeline().findKeyFrame(currentPopBean,
                                time);
                        // A key frame at this time becomes the only selected mark on the clip and
                        // in the model's ranges, and the button offers deletion. Otherwise every
                        // selection is cleared and the button offers addition.
                        if (changeInfo != null) {
                            if (keyFrameHelper != null) {
                                keyFrameHelper.setState(true, (int) changeInfo.time);
                                keyframeButton.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
                                clearKeyFrameSelection(currentPopBean.keyFrames);
                                changeInfo.selected = true;
                                KeyFrameEditor.selectAtTime(getController().currentModel.keyFrameRanges, changeInfo);
                                timelineApi.getEffectTimeline().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                            }
                        } else {
                            if (keyFrameHelper != null) {
                                keyFrameHelper.setState(false, 0);
                                keyframeButton.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
                                clearKeyFrameSelection(currentPopBean.keyFrames);
                                timelineApi.getEffectTimeline().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                                KeyFrameEditor.clearSelection(getController().currentModel.keyFrameRanges);
                            }
                        }
                    }
                    // Default templates get an overlay mode without flipping; all others allow
                    // flipping.
                    if (getController().currentModel.getScaleRotateViewState().isDftTemplate) {
                        fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                    } else {
                        fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                    }
                } else {
                    // Outside the destination range the reset, key-frame and image-cut controls
                    // are disabled and the overlay target is cleared.
                    resetButton.setVisibility(View.GONE);
                    keyframeButton.setClickable(false);
                    keyframeButton.setEnabled(false);
                    imageCutButton.setEnabled(false);
                    imageCutButton.setImageViewRes(R.drawable.editorx_ico_image_cut_disable);
                    keyframeButton.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
                    fakeLayerApi.setTarget(null);
                }
            } else if (seekBoy == ResourceHandle.Source.SeekSource.PLAYER) {
                // The player branch checks only what it reads, the controller, the model and its
                // scale-rotate state, and then picks the overlay mode.
                if (!(getController() == null || getController().currentModel == null
                        || getController().currentModel.getScaleRotateViewState() == null)) {
                    if (getController().currentModel.getScaleRotateViewState().isDftTemplate) {
                        fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                    } else {
                        fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                    }
                }
            }
        }

        @Override
        public void onPlaying(int time, ResourceHandle.Source.SeekSource seekType) {
            Log.d("boarddebug", "onPlayerPlaying() called with: progress = [" + time + "], seekBoy = [" + seekType + "]");
            // Runs before the guard, so player playback switches the overlay to LOCATION mode even
            // when no model is selected.
            if (fakeLayerApi != null && seekType == ResourceHandle.Source.SeekSource.PLAYER) {
                fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
            }
            if (getController() == null || getController().currentModel == null
                    || getController().currentModel.getDestRange() == null ||
                    fakeLayerApi == null) {
                return;
            }
            // Only player-driven progress updates the controls here. It uses the same in-range and
            // key-frame logic as onSeekTo, but without the reset button or the mode choice.
            if (seekType == ResourceHandle.Source.SeekSource.PLAYER) {
                if (getController().currentModel.getDestRange().contains(time)) {
                    imageCutButton.setEnabled(true);
                    imageCutButton.setImageViewRes(R.drawable.editorx_effect_collage_image_cut);
                    if (keyFrameHelper.hasKeyFrames() && getController().getEffectType() != 6) {
                        syncTargetPosition();
                    } else if (getController().getEffectType() != 6) {
                        fakeLayerApi.setTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    }
                    if (getController().getEffectType() != 6 && currentPopBean != null) {
                        keyframeButton.setClickable(true);
                        keyframeButton.setEnabled(true);
                        imageCutButton.setEnabled(true);
                        imageCutButton.setImageViewRes(R.drawable.editorx_effect_collage_image_cut);
                        EffectChangeInfo changeInfo = timelineApi.getEffectTimeline().findKeyFrame(currentPopBean, time);
                        if (changeInfo != null) {
                            if (keyFrameHelper != null) {
                                keyFrameHelper.setState(true, (int) changeInfo.time);
                                keyframeButton.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
                                clearKeyFrameSelection(currentPopBean.keyFrames);
                                changeInfo.selected = true;
                                KeyFrameEditor.selectAtTime(getController().currentModel.keyFrameRanges, changeInfo);
                                timelineApi.getEffectTimeline().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                            }
                        } else {
                            if (keyFrameHelper != null) {
                                keyFrameHelper.setState(false, 0);
                                keyframeButton.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
                                clearKeyFrameSelection(currentPopBean.keyFrames);
                                timelineApi.getEffectTimeline().setKeyFrames(currentPopBean, currentPopBean.keyFrames);
                                KeyFrameEditor.clearSelection(getController().currentModel.keyFrameRanges);
                            }
                        }
                    }
                } else {
                    // Leaving the range during playback disables the key-frame and image-cut
                    // buttons and clears the overlay.
                    keyframeButton.setClickable(false);
                    keyframeButton.setEnabled(false);
                    keyframeButton.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
                    fakeLayerApi.setTarget(null);
                    imageCutButton.setEnabled(false);
                    imageCutButton.setImageViewRes(R.drawable.editorx_ico_image_cut_disable);
                }
            }
        }

        @Override
        public void onPause(int time, ResourceHandle.Source.SeekSource seekBoy) {
        }
    };

    /**
     * Deselects every mark in the list. A null list is ignored.
     */
    private static void clearKeyFrameSelection(List<EffectChangeInfo> keyFrames) {
        if (keyFrames == null) {
            return;
        }
        for (EffectChangeInfo keyFrame : keyFrames) {
            keyFrame.selected = false;
        }
    }

    /**
     * Records a key-frame stat only for effect types 8 and 20, each with its own label. create is
     * true from toggleKeyFrame and false from commitPositionChange.
     */
    final void updateExpandHint(boolean create) {
        if (getController().getEffectType() == 8) {
            EffectStatsRecorder.recordKeyframe2(create, "贴纸");
        } else if (getController().getEffectType() == 20) {
            EffectStatsRecorder.recordKeyframe2(create, "画中画");
        }
    }

    public final void showPopBeanWithMode(EffectClip effectClipBean, int keyframeMode) {
        // The SKIP mode is compared by ordinal, so callers pass the enum's ordinal as the int.
        if (keyframeMode == KeyframeMode.KeyframeKind.SKIP.ordinal()) {
            return;
        }

        // The trim bar is updated only when this view's root view is a FrameLayout.
        if (getRootView() instanceof FrameLayout) {
            updateTrimBar(effectClipBean, false, keyframeMode);
        }
    }

    /**
     * All trim-bar work is delegated to EffectTrimHelper with the controller's current index,
     * model, clip, refresh flag and mode.
     */
    protected final void updateTrimBar(EffectClip effectClip, boolean refresh, int mode) {
        EffectTrimHelper.INSTANCE.handleTrimAction(getController().getCurrentIndex(), projectApi, getController().currentModel, effectClip, trimBarView, timelineApi, refresh, mode);
    }

    /**
     * With key frames, resolves the model's position at the playhead and makes it both the overlay
     * target and the model's stored position. Without key frames, or if any collaborator is
     * missing or no position is resolved, nothing changes.
     */
    public final void syncTargetPosition() {
        if (projectApi == null || getController() == null
                || getController().currentModel == null || keyFrameHelper == null
                || fakeLayerApi == null) {
            return;
        }
        int currentTime = projectApi.getResourceHandle().getPlayer()
                .getPlayheadPosition();
        if (keyFrameHelper.hasKeyFrames()) {
            EffectPosInfo targetPos = projectApi
                    .getClipHandle().resolvePosInfo(
                            getController().getCurrentIndex(), currentTime,
                            getController().currentModel);
            if (targetPos == null) {
                return;
            }
            fakeLayerApi.setTarget(targetPos);
            EffectDataModel dataModel = getController().currentModel;
            ScaleRotateViewState rotateViewState = dataModel
                    .getScaleRotateViewState();
            rotateViewState.mEffectPosInfo = targetPos;
        }
    }

    /**
     * Makes selectedChange the only selected mark on the clip, pushes the marks to the timeline,
     * then records the frame in the helper, shows the delete icon and seeks the timeline to it
     * with source EFFECT.
     */
    public final void markKeyFrameSelected(EffectClip popDataModel,
                                           EffectChangeInfo selectedChange) {
        clearKeyFrameSelection(popDataModel.keyFrames);
        selectedChange.selected = true;
        timelineApi.getEffectTimeline().setKeyFrames(popDataModel,
                popDataModel.keyFrames);
        if (keyFrameHelper != null) {
            keyFrameHelper.setState(true, (int) selectedChange.time);
            keyframeButton
                    .setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
            timelineApi.seekTo((int) selectedChange.time, ResourceHandle.Source.SeekSource.EFFECT);
        }
    }

    /**
     * When the helper is not dirty, adds a key frame at the playhead and records it with create
     * true; otherwise removes one. The player is reached through the controller's project here,
     * not through projectApi.
     */
    protected void toggleKeyFrame() {
        if (!keyFrameHelper.dirty) {
            keyFrameHelper.addKeyFrame(getController().project
                    .getResourceHandle().getPlayer().getPlayheadPosition());
            updateExpandHint(true);
            return;
        }
        keyFrameHelper.removeKeyFrame();
    }


    /**
     * Undoes what bindEngine and setEngineApi attach: touch and select modes off, the player and
     * project listeners removed, the overlay action listener cleared and the trim bar hidden. It
     * requires projectApi to be set.
     */
    public void onHidden() {
        getController().onHide();
        timelineBlockApi.setTouchMode(false);
        timelineApi.setSelectMode(false);
        projectApi.getResourceHandle().getListenerManager()
                .unregister(playListener);
        fakeLayerApi.setActionListener(null);
        projectApi.removeStateListener(projectListener);
        trimBarView.setVisibility(View.GONE);
    }

    /**
     * The player listener is registered only when projectApi is set, and the controller's player
     * listener only when a controller exists.
     */
    public final void onShown() {
        if (projectApi != null) {
            projectApi.getResourceHandle().getListenerManager()
                    .register(playListener);
            projectApi.getEngineInfo().recordResume(String.valueOf(getController().getEffectType()));
        }
        if (getController() != null)
            getController().registerPlayerListener();
    }

    /**
     * Stops through titleApi, so setTitleApi must have been called. The controller is reset to the
     * whole range and the mini progress is hidden.
     */
    public void finishEdit() {
        titleApi.stop();
        projectApi.getEngineInfo().recordFinish(String.valueOf(getController().getEffectType()));
        getController().selectWholeRange();
        getController().unregisterPlayerListener();
        setMiniTimelineBlock(false);
    }

    /**
     * Refreshes the trim bar only when popBean is the very same object as the current clip, with
     * refresh true and mode 0.
     */
    public final void refreshPopBean(EffectClip popBean) {
        EffectClip current = currentPopBean;
        if (popBean != current) {
            return;
        }
        updateTrimBar(current, true, 0);
    }

    public final void openCurrentPopBean() {
        EffectTrimHelper.INSTANCE.refreshCursorButtons(getCurrentPopbean(), trimBarView, getController().currentModel, timelineApi);
    }

    public EffectClip getCurrentPopbean() {
        return currentPopBean;
    }

    /**
     * Logs the scene for effect types 8, 6 and 20, then leaves the board. From the edit view it
     * goes straight back; from the choose view a changed model shows the save dialog, and an
     * unchanged one takes the save path. It returns true in every path.
     */
    public final boolean confirmExit() {
        String scene;
        if (getController().getEffectType() == 8) {
            scene = "贴纸";
            EditorBehaviorLog.logEnter(scene);
        } else if (getController().getEffectType() == 6) {
            scene = "特效";
            EditorBehaviorLog.logEnter(scene);
        } else if (getController().getEffectType() == 20) {
            scene = "画中画";
            EditorBehaviorLog.logEnter(scene);

        }

        if (secondViewShown) {
            backToBoard();
            titleApi.stop();
        } else {
            // Confirming the dialog takes saveAndBackToBoard and cancelling takes backToBoard.
            // Either choice then stops through titleApi.
            if (dataChanged()) {
                SaveConfirmDialog.show(getContext(),
                        new SaveConfirmDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                saveAndBackToBoard();
                                titleApi.stop();
                            }

                            @Override
                            public void onCancel() {
                                backToBoard();
                                titleApi.stop();
                            }
                        });
            } else {
                saveAndBackToBoard();
                titleApi.stop();
            }
        }
        return true;
    }

    /**
     * Same teardown order as backToBoard, but it records an exit event in the engine info instead
     * of apply stats.
     */
    private void saveAndBackToBoard() {
        projectApi.getEngineInfo().recordExit(String.valueOf(getController().getEffectType()));
        projectApi.getResourceHandle().getPlayer().pause();
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        fakeLayerApi.setTarget(null);
        timelineApi.selectEffect(null, true);
        getController().notifyModelUpdate(false);
        getController().detachModel();
        boardRouter.showBoard(getBoardType());
    }

    /**
     * Drops the selected model and clip and resets the controller to the whole range, then resets
     * whichever page adapter kind is present.
     */
    public void clearSelection() {
        getController().detachModel();
        getController().selectWholeRange();
        currentPopBean = null;
        // A BaseEffectBoardPresenter is reloaded and the method returns. Only otherwise is an
        // EffectTabAdapter checked and its panels paused. Either way the filter key is cleared
        // first.
        if (getPageAdapter() instanceof BaseEffectBoardPresenter) {
            BaseEffectBoardPresenter adapter = (BaseEffectBoardPresenter) getPageAdapter();
            adapter.pendingTemplateCode = "";
            adapter.reloadAdapters();
            return;
        }
        if (getPageAdapter() instanceof EffectTabAdapter) {
            EffectTabAdapter adapter = (EffectTabAdapter) getPageAdapter();
            adapter.filterKey = "";
            adapter.pausePanels();
        }
    }

    /**
     * Pauses first so no player callback moves the overlay again. It then resets and clears the
     * overlay, deselects on the timeline, notifies and detaches the model, records apply stats and
     * shows this board's type.
     */
    public final void backToBoard() {
        projectApi.getResourceHandle().getPlayer().pause();
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        fakeLayerApi.setTarget(null);
        timelineApi.selectEffect(null, true);
        getController().notifyModelUpdate(false);
        getController().detachModel();
        recordApplyStats();
        boardRouter.showBoard(getBoardType());
    }

    /**
     * Enters the edit view for the model already set on the controller; with no model it returns
     * to the board instead. The clip is looked up on the timeline by the model's unique id.
     */
    public final void showSecondView() {
        // 设置背景色透明
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        if (getController().isModelSet()) {
            setChooseViewShow(false);
            setSecondViewShow(true);
            currentPopBean = timelineApi.getEffectTimeline().findEffect(
                    getController().currentModel.getUniqueId());
            projectApi.getResourceHandle().getPlayer().pause();
            if (timelineBlockApi != null) {
                timelineBlockApi.setVisible(false);
            }
            updateTrimBar(currentPopBean, false, KeyframeMode.KeyframeKind.NORMAL.ordinal());
            if (popupCallback != null) {
                // For picture, video and GIF picture-in-picture clips the method returns before
                // notifying popupCallback; other clips send scroll state 1.
                boolean isPic = currentPopBean != null &&
                        (EffectClip.EffectKind.Pic_pip.equals(currentPopBean.kind)
                                ||
                                EffectClip.EffectKind.Video_pip.equals(currentPopBean.kind)
                                ||
                                EffectClip.EffectKind.Gif_pip.equals(currentPopBean.kind));
                if (isPic) {
                    return;
                }
                popupCallback.onScrollStateChanged(1);
            }
        } else {
            backToBoard();
        }
    }

    /**
     * INVISIBLE keeps the choose view's layout space while hidden. The controller range and the
     * timeline select mode switch with it, and the trim bar is hidden only when the choose view is
     * shown.
     */
    public void setChooseViewShow(boolean isShow) {
        if (isShow) {
            expandLayout.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
            if (getController() != null)
                getController().seekToRange();
            timelineApi.setSelectMode(false);
            trimBarView.setVisibility(View.GONE);
            if (timelineBlockApi != null) {
                timelineBlockApi.setVisible(true);
            }
        } else {
            expandLayout.setVisibility(View.INVISIBLE);
            tabView.setVisibility(View.INVISIBLE);
            if (getController() != null)
                getController().selectWholeRange();
            timelineApi.setSelectMode(true);
            if (timelineBlockApi != null) {
                timelineBlockApi.setVisible(false);
            }
        }
    }

    /**
     * Loads popBean's model into the edit view. It selects the clip on the timeline, clones the
     * engine model into an edit copy and a backup, prepares subtitle styling, selects it on the
     * controller, switches views, positions the overlay and refreshes the buttons through a
     * synthetic EFFECT seek.
     */
    public void setPopBean(EffectClip popBean) {
        if (popBean == null) {
            return;
        }
        // Timeline selection runs before the same-clip check, so reselecting the current clip
        // still refreshes the timeline but loads nothing.
        timelineApi.selectEffect(popBean, true);
        if (popBean == currentPopBean) {
            return;
        }
        // Assigned before the model lookup, so it stays set even when the lookup below returns
        // early.
        currentPopBean = popBean;
        EffectDataModel model = null;
        try {
            if (projectApi.getClipHandle().getEffectModel(popBean.uniqueId, getController().getEffectType()) == null) {
                return;
            }
            // Two separate clones: the edit copy is what the controller edits, and the backup
            // stays untouched for dataChanged. If cloning fails, model stays null and the method
            // returns.
            model = projectApi.getClipHandle().getEffectModel(popBean.uniqueId, getController().getEffectType()).clone();
            modelBackup = projectApi.getClipHandle().getEffectModel(popBean.uniqueId, getController().getEffectType()).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (model == null) {
            return;
        }
        int index = projectApi.getClipHandle().getEffectIndex(popBean.uniqueId, getController().getEffectType());
        // Models with groupId 3 get their style loaded and a default font model built from their
        // position before selection.
        if (model.groupId == 3 && model != null) {
            SubtitleEffectController styleLoader = new SubtitleEffectController(getContext(), boardRouter);
            styleLoader.project = projectApi;
            styleLoader.loadStyle(model.getEffectPath(), (ScaleRotateViewState) null);
            model.subtitleFontModel = SubtitleEffectController.createDefaultFontModel(projectApi,
                    model.getScaleRotateViewState().mEffectPosInfo, getContext());
        }
        getController().selectEffect(model, index);
        setSecondViewShow(true);
        setChooseViewShow(false);
        if (getController().getEffectType() != 6) {
            // A non-empty key-frame list puts the interpolated position and the marks on screen;
            // otherwise the stored position is used. Effect type 6 gets neither.
            if (model.keyFrameRanges != null && model.keyFrameRanges.size() > 0) {
                syncTargetPosition();
                refreshKeyFrames();
            } else {
                fakeLayerApi.setTarget(model.getScaleRotateViewState().mEffectPosInfo);
            }
        }
        setMiniTimelineBlock(true);
        // The reset button is shown when the overlay's target differs from the model's stored
        // position.
        if (!fakeLayerApi.matchesTarget(model.getScaleRotateViewState().mEffectPosInfo)) {
            resetButton.setVisibility(View.VISIBLE);
        } else {
            resetButton.setVisibility(View.GONE);
        }
        if (playListener != null) {
            // Replays the playhead as an EFFECT seek so the in-range and key-frame button state
            // matches the new model at once.
            playListener.onSeekTo(projectApi.getResourceHandle().getPlayer().getPlayheadPosition(),
                    ResourceHandle.Source.SeekSource.EFFECT);
        }
        updateTrimBar(popBean, false, 0);
    }

    /**
     * Refreshes currentPopBean from the controller's model before toggling the edit row. While it
     * is shown the timeline is in select mode and the mini timeline block does not take touches.
     */
    public void setSecondViewShow(boolean isShow) {
        if (getController().currentModel != null) {
            currentPopBean = timelineApi.getEffectTimeline().findEffect(
                    getController().currentModel.getUniqueId());
        }
        secondLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        this.secondViewShown = isShow;

        timelineBlockApi.setTouchMode(!isShow);
        timelineApi.setSelectMode(isShow);
    }

    @Override
    public void setIsInitFirstItem(boolean isInit) {
        initFirstItem = isInit;
    }

    @Override
    public void setCurrentPopBean(EffectClip effectClip) {
        currentPopBean = effectClip;
    }

    /**
     * Type 6 only clears the overlay target. Other types install the overlay action listener that
     * turns gestures into saves. In both cases the controller is shown, touch mode is set and the
     * listeners are registered when projectApi exists.
     */
    public void bindEngine() {
        if (getController().getEffectType() == 6) {
            fakeLayerApi.setTarget(null);
        } else {
            fakeLayerApi.setActionListener(new FakeLayerApi.ActionListener() {

                @Override
                public void onBack(EffectPosInfo posInfo) {
                    // From the style-edit board it shows that board and then calls backToBoard,
                    // whose own showBoard(getBoardType()) runs last. In the edit view it detaches
                    // and returns; otherwise it only clears the selection.
                    if (boardRouter.currentBoard() == BoardType.EFFECT_STYLE_EDIT) {
                        getController().notifyModelUpdate(false);
                        getController().detachModel();
                        boardRouter.showBoard(BoardType.EFFECT_STYLE_EDIT);
                        backToBoard();

                    } else if (secondViewShown) {
                        getController().notifyModelUpdate(false);
                        getController().detachModel();
                        backToBoard();
                    } else {
                        clearSelection();
                    }
                }

                @Override
                public void onEdit() {
                    // Tapping edit on the overlay reaches onEditClicked only for effect type 3.
                    if (getController().getEffectType() != 3) {
                        return;
                    }
                    onEditClicked();
                }

                @Override
                public void onScaleChanged(EffectPosInfo posInfo) {
                    // Saves the model's own position object, not the argument, then marks key
                    // frames changed when frames exist.
                    FakeLayerApi.ActionListener.super.onScaleChanged(posInfo);
                    if (getController() == null || getController().currentModel == null
                            || getController().currentModel.getScaleRotateViewState() == null) {
                        return;
                    }
                    getController().savePosInfo(
                            getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    if (keyFrameHelper.hasKeyFrames()) {
                        keyFrameHelper.notifyChanged();
                    }
                }

                @Override
                public void onFlip(EffectPosInfo posInfo) {
                    if (getController() == null || getController().currentModel == null
                            || getController().currentModel.getScaleRotateViewState() == null) {
                        return;
                    }
                    // The model's position is saved before the flags change, and
                    // savePosition(true) runs after. Starting from no flip, repeated taps cycle
                    // through both axes, horizontal only, vertical only and back to none.
                    getController().savePosInfo(
                            getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    if (posInfo.isHorFlip) {
                        if (!posInfo.isVerFlip) {
                            // 仅水平翻转时，变为仅垂直翻转
                            posInfo.isHorFlip = false;
                            posInfo.isVerFlip = true;
                        } else {
                            // 水平并垂直翻转时，变为仅水平翻转
                            posInfo.isVerFlip = false;
                        }
                    } else if (!posInfo.isVerFlip) {
                        // 未翻转时，变为水平并垂直翻转
                        posInfo.isHorFlip = true;
                        posInfo.isVerFlip = true;
                    } else {
                        // 仅垂直翻转时，变为未翻转
                        posInfo.isVerFlip = false;
                    }
                    getController().savePosition(true);
                }

                @Override
                public void onPositionChanged(EffectPosInfo posInfo,
                                          boolean isMovePip, boolean isStartMove) {
                    // The reset button is hidden while a move starts and shown on later updates.
                    // The visibility checks avoid redundant setVisibility calls.
                    FakeLayerApi.ActionListener.super.onPositionChanged(posInfo, isMovePip, isStartMove);
                    // 记录是否显示还原按钮
                    int resetVisibility = resetButton.getVisibility();
                    if (isStartMove) {
                        if (resetVisibility != View.GONE) {
                            resetButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (resetVisibility != View.VISIBLE) {
                            resetButton.setVisibility(View.VISIBLE);
                        }
                    }

                    if (isMovePip) {
                        return;
                    }
                    // Reached only when isMovePip is false, so savePosition always receives false
                    // here.
                    getController().savePosition(isMovePip);
                }

                @Override
                public void onMoveEnd(EffectPosInfo posInfo) {
                    FakeLayerApi.ActionListener.super.onMoveEnd(posInfo);
                    // The end of a move commits it, as a key frame when frames exist and as a
                    // direct save otherwise.
                    commitPositionChange();
                }

                @Override
                public void onRotate(EffectPosInfo posInfo,
                                            boolean isRotatePip, boolean isStartRotate) {
                    FakeLayerApi.ActionListener.super.onRotate(posInfo, isRotatePip, isStartRotate);
                    // 记录是否显示还原按钮
                    int resetVisibility = resetButton.getVisibility();
                    if (isStartRotate) {
                        if (resetVisibility != View.GONE) {
                            resetButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (resetVisibility != View.VISIBLE) {
                            resetButton.setVisibility(View.VISIBLE);
                        }
                    }

                    if (isRotatePip) {
                        return;
                    }
                    // Reached only when isRotatePip is false, so savePosition receives false.
                    getController().savePosition(isRotatePip);
                }

                @Override
                public void onScaleChanged(EffectPosInfo posInfo,
                                                 boolean isScalePip, boolean isStartScale) {
                    FakeLayerApi.ActionListener.super.onScaleChanged(posInfo, isScalePip, isStartScale);
                    // 记录是否显示还原按钮
                    int resetVisibility = resetButton.getVisibility();
                    if (isStartScale) {
                        if (resetVisibility != View.GONE) {
                            resetButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (resetVisibility != View.VISIBLE) {
                            resetButton.setVisibility(View.VISIBLE);
                        }
                    }

                    if (isScalePip) {
                        return;
                    }
                    // Reached only when isScalePip is false, so savePosition receives false.
                    getController().savePosition(isScalePip);
                }

            });
        }
        getController().onShow();
        // The timeline block takes touches only in the choose view with the flag expanded false.
        if (!secondViewShown && !expanded) {
            timelineBlockApi.setTouchMode(true);
        } else {
            timelineBlockApi.setTouchMode(false);
        }
        if (projectApi != null) {
            projectApi.getResourceHandle().getListenerManager()
                    .register(playListener);
            registerProjectListener();
        }
    }

    @Override
    public void setMiniTimelineBlock(boolean visible) {
        timelineBlockApi.setProgressVisible(visible);
    }

    /**
     * Sets projectApi before anything else reads it. It registers the player and project listeners
     * and passes the handle to the controller when one exists. engineApi must not be null.
     */
    public final void setEngineApi(ProjectHandle engineApi) {
        this.projectApi = engineApi;
        engineApi.getResourceHandle().getListenerManager()
                .register(playListener);
        if (getController() != null) {
            getController().setProject(engineApi);
        }
        registerProjectListener();
    }

    private void registerProjectListener() {
        // Each call adds projectListener again; onHidden removes it.
        projectApi.addStateListener(projectListener);
    }

    /**
     * Forwards only results that are BaseOperate instances to onProjectOperate.
     */
    private ProjectStateListener projectListener = new ProjectStateListener() {
        @Override
        public void onOperationDone(com.selvanex.mobile.engine.work.ClipModifyResult result) {
            if (result instanceof BaseOperate) {
                onProjectOperate((BaseOperate) result);
            }
        }
    };

    @Override
    public void setExpanded(boolean expanded) {
        // Passes the flag through animateExpand, which negates it before use.
        animateExpand(expanded);
    }

    /**
     * Negates the flag, stores it in expanded and animates from the current height. Trace:
     * setExpanded(false) gives expanded true, animates to maxHeight and turns touch mode off.
     * setExpanded(true) gives false, animates to minHeight, posts a ToggleFlag event and turns
     * touch mode on.
     */
    protected final void animateExpand(boolean expand) {
        expand = !expand;
        int from;
        int to;
        final android.widget.RelativeLayout.LayoutParams currentLayoutParams = (android.widget.RelativeLayout.LayoutParams) expandLayout
                .getLayoutParams();
        expanded = expand;
        if (expanded) {
            from = currentLayoutParams.height;
            to = maxHeight;
            timelineBlockApi.setTouchMode(false);
        } else {
            from = currentLayoutParams.height;
            to = minHeight;
            EventBus.getDefault().post(new ToggleFlag());
            timelineBlockApi.setTouchMode(true);
        }
        animateHeight(from, to);

    }

    /**
     * Returns the same field as getSelfPopbean and getCurrentPopbean.
     */
    public EffectClip getPopBean() {
        return currentPopBean;
    }

    public EffectClip getSelfPopbean() {
        return currentPopBean;
    }

    /**
     * This board has no edit text and returns null.
     */
    @Override
    public String getEditText() {
        return null;
    }

    @Override
    public boolean getExpandStatus() {
        return expanded;
    }

    @Override
    public FakeLayerApi getFakeLayerApi() {
        return fakeLayerApi;
    }

    public RecyclerIndicatorView getIndicatorView() {
        return null;
    }

    @Override
    public boolean getIsInitFirstItem() {
        return initFirstItem;
    }

    @Override
    public KeyFrameEditor getKeyFrameHelper() {
        return keyFrameHelper;
    }

    @Override
    public PlayListener getPlayListener() {
        return playListener;
    }

    @Override
    public EditDetailTemplate getRecent() {
        return recentTemplates;
    }

    @Override
    public TimelineApi getTimelineApi() {
        return timelineApi;
    }

    @Override
    public IndicatorBinder getViewPager() {
        return null;
    }

    /** This board has no template pager: a changed page list needs no rebuild. */
    @Override
    public void resetEditor() {
    }

    @Override
    public void refreshEditor() {
    }

    public final void onHostPause() {
    }

    public final void onHostResume() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stores the player control and routes its back callback to confirmExit, which stops this
     * control on every exit path.
     */
    public void setTitleApi(EditorPlayerControl titleApi) {
        this.titleApi = titleApi;
        titleApi.setCallback(new EditorPlayerControl.Callback() {
            @Override
            public void onBack() {
                confirmExit();
            }
        });
    }

    /**
     * Passes the listener straight to the tab view created in the constructor.
     */
    public void setTabListener(EffectTabView.TabListener tabListener) {
        tabView.setTabListener(tabListener);
    }

}
