/*
 * Drives a sliding editor panel for one kind of timeline effect. It lets the user pick an effect
 * clip, mirrors the clip's position on an on-screen overlay, manages key frames, and keeps the
 * trim bar, mini progress bar and timeline in step with playback. Subclasses supply the
 * controller, page adapter, board type and click handlers, and this base wires the inflated views,
 * the drag-to-resize handle and the overlay callbacks to those hooks. A project must be given
 * through setProject before bind, setPopBean or any player-driven path, because many methods
 * dereference it without checks. The panel switches between a template chooser (expandLayout and
 * tabs) and an editing row for the selected clip, and popBean plus the controller's currentModel
 * are the shared state every callback reads.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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

import com.selvanex.teldedex.common.ui.RtlViewPager;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.board.effect.ui.effectTab.EffectTabView;
import com.selvanex.teldedex.editorx.widget.trimBar.TrimBarView;
import com.selvanex.teldedex.editorx.widget.viewpager.RecyclerIndicatorView;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplate;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlaybackListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.util.EngineIdUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效二级面板
 */
public abstract class BaseEffectBoard extends RelativeLayout implements EditorHost {

    /**
     * Unmarks every key frame entry so that exactly one can be marked afterwards; a null list is a
     * no-op.
     */
    private static void clearKeyFrameSelection(final List<EffectChangeInfo> list) {
        if (list == null) {
            return;
        }
        for (EffectChangeInfo info : list) {
            info.selected = false;
        }
    }

    public TimelineController vipApi;
    /**
     * Starts true and changes only through setIsInitFirstItem; exposed to the pages through
     * getIsInitFirstItem.
     */
    protected boolean initFirstItem = true;
    protected TimelineApi timelineApi;
    protected EditorBoardManager boardRouter;
    protected MiniProgressController progressApi;
    /**
     * True while the clip editing row (secondLayout) is visible; only setSecondViewShow writes it,
     * and bind, handleBack and the overlay back callback read it to choose how to leave.
     */
    protected boolean secondViewShown;
    /**
     * Gates the edit, add, copy, key frame and delete buttons: while false their clicks return
     * before reaching the handlers.
     */
    public boolean clickable = true;
    private GuideController guideController;
    public FakeLayerApi fakeLayerApi;
    /**
     * Full screen height in pixels, read once in the constructor; the drag threshold, the snap
     * point and maxExpandHeight are derived from it.
     */
    private int screenHeight;
    /**
     * Written by animateExpand and the drag handler; bind reads it to decide whether the mini
     * progress bar takes touches.
     */
    protected boolean expanded;
    /**
     * Untouched clone of the effect taken in setPopBean, compared with the live model in
     * handleBack to decide whether to ask about unsaved changes.
     */
    public EffectDataModel effectModel;

    public EffectClip getCurrentPopbean() {
        return popBean;
    }

    /**
     * Timeline clip being edited; setSecondViewShow and openSecondView re-read it from the
     * controller's model by unique id, and clearPageAdapter sets it to null.
     */
    public EffectClip popBean;
    protected EditorPlayerControl titleApi;

    protected RtlViewPager viewPager;
    private RecyclerIndicatorView indicatorView;
    protected EffectTabView tabView;
    protected EditDetailTemplate recentTemplate;
    private ImageView expandButton;
    private LinearLayout secondLayout;
    private RelativeLayout backLayout;
    protected SimpleIconTextView mixModelView;
    protected SimpleIconTextView addView;
    protected SimpleIconTextView editView;
    public SimpleIconTextView volumeView;
    protected SimpleIconTextView copyView;
    protected SimpleIconTextView keyframeView;
    protected SimpleIconTextView deleteView;
    protected SimpleIconTextView resetView;
    private RelativeLayout boardTopLayout;
    private RelativeLayout mainLayout;
    private TrimBarView trimBar;
    protected LinearLayout expandLayout;
    /**
     * Binds the indicator strip to the pager; calling setAdapter on it is how pages are rebuilt.
     */
    protected IndicatorBinder pageHelper;

    /**
     * Stays null until setProject; most methods below dereference it without a null check.
     */
    public ProjectHandle project;

    // Touch tracking of the board top drag handle.
    private int downY;
    private int rawY;
    private int deltaY;
    /**
     * Copy of the effect's range taken when a mini progress seek starts, set back on the model
     * once the engine has been given the widened range.
     */
    private VeRange savedRange;

    /**
     * Stores the collaborators, then inflates and wires every view and listener; project is not
     * set here.
     */
    public BaseEffectBoard(Context context, TimelineApi mEngineApi,
                            FakeLayerApi fakeLayerApi, EditorBoardManager mBoardHandler, TimelineController vipApi,
                            MiniProgressController progressApi, GuideController guideController) {
        super(context);
        this.timelineApi = mEngineApi;
        this.boardRouter = mBoardHandler;
        this.fakeLayerApi = fakeLayerApi;
        this.progressApi = progressApi;
        this.guideController = guideController;
        this.vipApi = vipApi;
        // getTemplateModel is abstract and runs before any subclass constructor body, so a
        // subclass must not rely on its own fields to answer it.
        recentTemplate = TemplateManager.getEditDetailTemplate(30, getTemplateModel());
        screenHeight = ScreenUtils.getFullHeight(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true returns this board itself, so each findViewById below
        // searches its children.
        View view = inflater.inflate(R.layout.editorx_effect_up_to_expand_select_view, this, true);
        viewPager = view.findViewById(R.id.view_pager);
        indicatorView = view.findViewById(R.id.rlv_indicator);
        tabView = view.findViewById(R.id.etv_tab);
        tabView.setVip(vipApi);
        expandButton = view.findViewById(R.id.btn_expand);
        secondLayout = view.findViewById(R.id.layout_second);
        backLayout = view.findViewById(R.id.layout_back);
        mixModelView = view.findViewById(R.id.sitv_mix_model);
        addView = view.findViewById(R.id.sitv_add);
        editView = view.findViewById(R.id.sitv_edit);
        volumeView = view.findViewById(R.id.sitv_volume);
        copyView = view.findViewById(R.id.sitv_copy);
        keyframeView = view.findViewById(R.id.sitv_keyframe);
        keyframeView.setVipShow(BackgroundType.KEY_FRAME);
        deleteView = view.findViewById(R.id.sitv_delete);
        resetView = view.findViewById(R.id.sitv_reset);
        imageCutView = view.findViewById(R.id.sitv_image_cut);
        boardTopLayout = view.findViewById(R.id.board_top);
        mainLayout = view.findViewById(R.id.mainLayout);
        trimBar = view.findViewById(R.id.trim_bar_view);
        editView.setBottomText(R.string.xiaoying_str_editor_sticker_add_replace);
        // The top handle resizes expandLayout by dragging: moving the finger up grows the panel,
        // moving it down shrinks it, and lifting snaps it open or shut.
        boardTopLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mainLayout.setBackgroundColor(Color.TRANSPARENT);
                        rawY = (int) event.getRawY();
                        deltaY = rawY - downY;
                        // Moves of one hundredth of the screen height or less are ignored; on a
                        // 2000 px screen the finger must travel more than 20 px. downY is reset on
                        // each accepted step, so deltaY is measured from the last applied step,
                        // not from touch-down.
                        if (Math.abs(deltaY) > (screenHeight / 100)) {
                            downY = rawY;
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandLayout.getLayoutParams();
                            // A step that would leave the panel taller than maxExpandHeight or
                            // shorter than 242 dp is dropped whole rather than clamped, although
                            // downY has already moved on.
                            if (params.height - deltaY > maxExpandHeight
                                    || params.height - deltaY < DimenUtils.dpToPx(getContext(), 242.0F)) {
                                break;
                            }
                            // Subtracting deltaY makes an upward move grow the panel: from 800 px,
                            // a delta of -30 gives 830 px.
                            params.height -= deltaY;
                            expandLayout.setLayoutParams(params);
                            // expanded is set to the value animateExpand takes as its argument:
                            // true while the panel sits at or below half the screen.
                            if (params.height > screenHeight * 1f / 2) {
                                expanded = false;
                            } else {
                                expanded = true;
                            }
                            // The mini progress bar accepts touches only when the panel is at its
                            // 242 dp minimum or below.
                            if (params.height > DimenUtils.dpToPx(getContext(), 242.0F)) {
                                progressApi.setTouchMode(false);
                            } else {
                                progressApi.setTouchMode(true);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the panel snaps: above half the screen it animates up to
                        // maxExpandHeight, otherwise down to 242 dp.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandLayout.getLayoutParams();
                        if (params.height > screenHeight * 1f / 2) {
                            expanded = false;
                        } else {
                            expanded = true;
                        }
                        animateExpand(expanded);
                        break;
                    default:
                        break;
                }
                // Every event is consumed so the drag never reaches views underneath.
                return true;
            }

        });

        // Reset button: moves the target back to a fixed position and stores it like any other
        // move.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                // Does nothing without a current model or its position info.
                if (getController().currentModel == null) {
                    return;
                }
                EffectPosInfo effectPosInfo = getController().currentModel.getScaleRotateViewState().mEffectPosInfo;
                if (effectPosInfo == null) {
                    return;
                }
                resetView.setVisibility(View.GONE);
                // Writes fixed center coordinates into the live position info; commitPosition then
                // stores them as a key frame or on the model, and the overlay is pointed at the
                // same object.
                effectPosInfo.centerPosY = 5000.0F;
                effectPosInfo.centerPosX = 5000.0F;
                commitPosition();
                fakeLayerApi.setTarget(effectPosInfo);
            }
        }, new View[]{resetView});

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                // The back row leaves clip editing through exitToLocation.
                exitToLocation();
            }
        }, new View[]{backLayout});
        expandLayout = view.findViewById(R.id.layout_expand);
        // These two colors are passed to the tab transition listener as its color range.
        final int selectedColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_e6e6e6);
        final int normalColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_808080);

        indicatorView.setOnTransitionListener(new TabTextTransformer().setColorRange(selectedColor, normalColor));
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        pageHelper = new IndicatorBinder(indicatorView, viewPager);
        // The adapter comes from the subclass factory, and the next line calls the factory again
        // and sets the pager on what that call returns.
        pageHelper.setAdapter(createPageAdapter(context));
        createPageAdapter(context).viewPager = viewPager;

        if (ClickThrottle.isEnabled()) {
            viewPager.enableRtl();
        }
        // Tallest the panel may grow: seven eighths of the screen less 44 dp. On a 2000 px screen
        // at density 3 that is 1750 - 132 = 1618 px.
        maxExpandHeight = (int) (screenHeight * 7.0 / 8.0) - DimenUtils.dpToPx(getContext(), 44.0F);
        // On back key release the board removes itself from its parent; key-down and other keys
        // return false.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ((ViewGroup) getParent()).removeView(BaseEffectBoard.this);
                    return true;
                }
                return false;
            }
        });

        // Swallow clicks so they do not reach the views below.
        expandLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // The five action buttons share one pattern: the binder dispatches the view, and the
        // clickable flag is checked before the abstract or overridable handler runs.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                if (!clickable) {
                    return;
                }
                onEditClicked();
            }
        }, new View[]{editView});
        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                if (!clickable) {
                    return;
                }
                onAddClicked();
            }
        }, new View[]{addView});

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                if (!clickable) {
                    return;
                }
                onCopyClicked();
            }
        }, new View[]{copyView});

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                if (!clickable) {
                    return;
                }
                onKeyframeClicked();
            }
        }, new View[]{keyframeView});

        ClickBinder.bind(new ClickBinder.ClickListener() {
            @Override
            public void dispatchClick(Object o) {
                onClick((View) o);
            }

            public void onClick(View v) {
                if (!clickable) {
                    return;
                }
                onDeleteClicked();
            }
        }, new View[]{deleteView});

        // An empty listener makes the editing row clickable, so taps in its gaps stop there.
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The key frame editor reads everything through this provider at call time, so it always
        // sees the controller's current model and the project as they are then, not as they were
        // during construction.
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
                return project;
            }

            @Override
            public int getCurrentTime() {
                // Time comes from the project's player, so the editor must not ask before
                // setProject.
                return project.getResourceHandle().getPlayer().getCurrentTime();
            }
        }, new KeyFrameEditor.Listener() {


        });


    }

    /**
     * Animator update step: writes the animated integer height into the shared layout params and
     * reapplies them so the layout changes every frame.
     */
    static void updateExpandHeight(BaseEffectBoard view, RelativeLayout.LayoutParams params, ValueAnimator animator) {
        params.height = (Integer) animator.getAnimatedValue();
        view.expandLayout.setLayoutParams(params);
        Log.d("jdoe", "height:" + ((Integer) animator.getAnimatedValue()).intValue());
    }

    /**
     * Handles a finished engine operation by its type; failed results are ignored, and each branch
     * returns after its own type.
     */
    static void onOperationDone(BaseEffectBoard view, ClipModifyResult operate) {
        if (!operate.success()) {
            return;
        }
        if (operate instanceof EffectPosOperate) {
            // Position edits not already handled are pulled back into the overlay and the timeline
            // markers; type 6 is skipped, as it is everywhere the overlay is driven in this class.
            if (!((EffectPosOperate) operate).handled && view.getController().getEffectType() != 6) {
                view.applyEffectPosInfo();
                view.refreshKeyFrames();
            }
            return;
        }
        if (operate instanceof TextAnimOperate) {
            if (view.getController() != null && view.getController().getEffectType() != 6
                    && view.getController().currentModel != null) {
                // Effects that have key frames are left untouched by this branch.
                if (view.keyFrameHelper.hasKeyFrames()) {
                    return;
                }
                TextAnimOperate textAnimOperate = (TextAnimOperate) operate;
                if (textAnimOperate.getEffectDataModel() != null
                        && textAnimOperate.getEffectDataModel().getScaleRotateViewState() != null) {
                    // Effects are refreshed, then the overlay shows the operation's position only
                    // while the controller's time lies inside the effect's range, and is cleared
                    // otherwise.
                    view.project.getClipHandle().refreshEffects();
                    EffectPosInfo effectPosInfo = textAnimOperate.getEffectDataModel().getScaleRotateViewState().mEffectPosInfo;
                    if (view.getController().currentModel.getDestRange().contains(view.getController().getCurrentTime())) {
                        view.fakeLayerApi.setTarget(effectPosInfo);
                    } else {
                        view.fakeLayerApi.setTarget(null);
                    }
                    // Replays a stop at the play position as a timeline seek, which rebuilds the
                    // key frame button, reset button and overlay mode for that time.
                    int playPosition = view.project.getResourceHandle().getPlayer().getPlayPosition();
                    PlaybackListener listener = view.playListener;
                    if (listener != null) {
                        listener.onPlayerStop(playPosition, ResourceHandle.Seek.SeekSource.TIME_LINE);
                    }
                    // The model then takes the operation's position info object as its own.
                    view.getController().currentModel.getScaleRotateViewState().mEffectPosInfo = effectPosInfo;
                }
            }
            return;
        }
        if (operate instanceof DeleteEffectOperation) {
            // A deleted effect can no longer be edited, so the board leaves clip editing.
            view.exitToLocation();
            return;
        }
        // Key frame operations refresh the overlay and markers only while frames remain.
        if (operate instanceof KeyFrameEffectOperation && view.keyFrameHelper.hasKeyFrames()) {
            view.applyEffectPosInfo();
            view.refreshKeyFrames();
        }
    }

    /**
     * Stores the current position either as a key frame or directly on the model.
     */
    private void commitPosition() {
        if (keyFrameHelper.hasKeyFrames()) {
            // With key frames, the controller first restores the position; a dirty editor then
            // commits to its current frame, otherwise a new frame is added at the play position
            // and recorded as an edit.
            getController().restorePosition();
            if (keyFrameHelper.dirty) {
                keyFrameHelper.commitKeyFrame();
            } else {
                keyFrameHelper.addKeyFrame(project.getResourceHandle().getPlayer().getPlayPosition());
                reportEditAction(false);
            }
        } else {
            // Without key frames the position is saved straight to the model.
            getController().savePosition(true);
        }
    }

    /**
     * Delegates to the subclass factory on every call; the instanceof checks elsewhere test
     * whatever it returns.
     */
    @Override
    public IndicatorBinder.BasePagerAdapter getPageAdapter() {
        return createPageAdapter(getContext());
    }

    /**
     * Upper limit for expandLayout's height in pixels, computed once in the constructor.
     */
    private int maxExpandHeight;
    /**
     * Created in the constructor; read by the overlay callbacks, the player listener and
     * onOperationDone.
     */
    public KeyFrameEditor keyFrameHelper;
    protected SimpleIconTextView imageCutView;


    /**
     * Rebuilds the timeline's key frame markers from the model: one change info per key frame
     * time, marking the one that matches the current time. The key frame button then offers delete
     * when one is marked and add otherwise. It returns early without a model, a clip or a key
     * frame list.
     */
    private void refreshKeyFrames() {
        if (getController().currentModel != null && popBean != null) {
            List<EffectKeyFrameRange> keyFrameRanges = getController().currentModel.keyFrameRanges;
            if (keyFrameRanges == null) {
                return;
            }
            int currentTime = project.getResourceHandle().getPlayer().getCurrentTime();

            // Add changeInfos to timeline.
            List<EffectChangeInfo> changeInfos = new ArrayList<>();
            boolean selected = false;
            for (EffectKeyFrameRange curve : keyFrameRanges) {
                // Each range is unmarked here; the selection is carried on the new change info
                // instead.
                curve.select = false;
                EffectChangeInfo changeInfo = new EffectChangeInfo(curve.curTime);
                // Select currentTime state.
                EffectChangeInfo info = timelineApi.getPopBeanApi().findChangeInfo(popBean, currentTime);
                if (info != null && info.time == changeInfo.time) {
                    changeInfo.selected = true;
                    keyFrameHelper.setState(true, (int) changeInfo.time);
                    selected = true;
                }
                changeInfos.add(changeInfo);
            }
            timelineApi.getPopBeanApi().updateKeyFrames(popBean, changeInfos);
            keyframeView.setImageViewRes(selected ?
                    R.drawable.editorx_icon_keyframe_delete : R.drawable.editorx_icon_keyframe_add);
        }
    }

    /**
     * Acts as a toggle: a dirty editor removes its frame; a clean one adds a frame at the play
     * position and records an add.
     */
    protected void onKeyframeClicked() {
        if (!keyFrameHelper.dirty) {
            // Add new key frame.
            keyFrameHelper.addKeyFrame(getController().project.getResourceHandle().getPlayer().getPlayPosition());
            reportEditAction(true);
        } else {
            keyFrameHelper.removeKeyFrame();
        }
    }

    protected abstract void onEditClicked();

    protected abstract void onDeleteClicked();

    protected abstract void onCopyClicked();

    /**
     * Pager adapter factory; getPageAdapter, reloadPages and setPopBean each call it again, and
     * the casts in setPopBean expect a BaseEffectBoardPresenter or an EffectTabAdapter.
     */
    protected abstract IndicatorBinder.BasePagerAdapter createPageAdapter(Context context);

    /**
     * Drops the current model and clip, and clears the template highlight in whichever of the two
     * adapter kinds the subclass supplies; any other adapter only loses the model and clip.
     */
    public final void clearPageAdapter() {
        getController().detachModel();
        getController().selectWholeRange();
        popBean = null;

        if (getPageAdapter() instanceof BaseEffectBoardPresenter) {
            BaseEffectBoardPresenter pageAdapter = (BaseEffectBoardPresenter) getPageAdapter();
            pageAdapter.pendingTemplateCode = "";
            pageAdapter.reloadAdapters();
        } else if (getPageAdapter() instanceof EffectTabAdapter) {
            EffectTabAdapter pageAdapter = (EffectTabAdapter) getPageAdapter();
            pageAdapter.filterKey = "";
            pageAdapter.pausePanels();
        }

    }

    /**
     * Report edit action.
     */
    final void reportEditAction(boolean add) {
        // Only types 8 and 20 are counted; add tells whether a frame was added or another key
        // frame action took place.
        if (getController().getEffectType() == 8) {
            EffectStatsRecorder.recordKeyframe2(add, "\u8d34\u7eb8");
        } else if (getController().getEffectType() == 20) {
            EffectStatsRecorder.recordKeyframe2(add, "\u753b\u4e2d\u753b");
        }
    }

    /**
     * Sends template choice stats for types 3, 8 and 6 when the current effect's template file is
     * known to both the template manager and the template database; in every other case nothing is
     * sent.
     */
    private void reportTemplateStats() {
        if (getController().getEffectType() == 3
                || getController().getEffectType() == 8 || getController().getEffectType() == 6) {
            if (getController().currentModel == null) {
                return;
            }
            XytInfo xytinfo = XytManager.getXytInfo(getController().currentModel.getEffectPath());

            if (xytinfo != null) {
                QETemplateInfo eTtemplateInfo = TemplateDataManager.getInstance().getInfoDao().queryByTtid(EngineIdUtils.toIdString(xytinfo.ttidLong));
                if (eTtemplateInfo != null) {
                    if (getController().getEffectType() == 8) {
                        String currentTemplateIdName = XytManager.ttidLongToHex(xytinfo.ttidLong);
                        String templateName = eTtemplateInfo.titleFromTemplate;
                        String name = eTtemplateInfo.title;
                        EffectStatsRecorder.recordStickerChooseInfo2(currentTemplateIdName, templateName, name);
                    } else if (getController().getEffectType() == 3) {
                        String currentTemplateIdName = XytManager.ttidLongToHex(xytinfo.ttidLong);
                        String templateName = eTtemplateInfo.titleFromTemplate;
                        String name = eTtemplateInfo.title;
                        // Ids of the in, out and loop text animations, separated by commas.
                        String templateEvenLove = "";
                        // Names of the in, out and loop text animations, separated by commas.
                        String templateEvenLoveName = "";
                        if (getController().currentModel != null) {
                            try {
                                TextAnimInfo textAnimInfo = getController().currentModel.mTextAnimInfo;
                                StringBuilder stringBuilder = new StringBuilder();
                                StringBuilder stringBuilder1 = new StringBuilder();
                                // The three slots are appended in order, with a comma after the
                                // first two, so each string has three fields. An unset id (0 or
                                // less) leaves the id field empty and writes "false" into the name
                                // field: with only in and loop set, ids read "in,,loop" and names
                                // "inName,false,loopName".
                                if (textAnimInfo.getAnimInId() > 0) {
                                    stringBuilder.append(EngineIdUtils.toIdString(textAnimInfo.getAnimInId()));
                                    stringBuilder1.append(AppConfigUtil.getInstance().getTemplateName
                                            (EngineIdUtils.toIdString(textAnimInfo.getAnimInId())));
                                } else {
                                    stringBuilder1.append("false");
                                }
                                stringBuilder.append(",");
                                stringBuilder1.append(",");

                                if (textAnimInfo.getAnimOutId() > 0) {
                                    stringBuilder.append(EngineIdUtils.toIdString(textAnimInfo.getAnimOutId()));
                                    stringBuilder1.append(AppConfigUtil.getInstance().getTemplateName
                                            (EngineIdUtils.toIdString(textAnimInfo.getAnimOutId())));
                                } else {
                                    stringBuilder1.append("false");
                                }
                                stringBuilder.append(",");
                                stringBuilder1.append(",");

                                if (textAnimInfo.getAnimLoopId() > 0) {
                                    stringBuilder.append(EngineIdUtils.toIdString(textAnimInfo.getAnimLoopId()));
                                    stringBuilder1.append(AppConfigUtil.getInstance().getTemplateName
                                            (EngineIdUtils.toIdString(textAnimInfo.getAnimLoopId())));
                                } else {
                                    stringBuilder1.append("false");
                                }

                                templateEvenLove = stringBuilder.toString();
                                templateEvenLoveName = stringBuilder1.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        EffectStatsRecorder.recordSubtitleChooseInfo2(currentTemplateIdName, templateName, name, templateEvenLove, templateEvenLoveName);
                    } else if (getController().getEffectType() == 6) {
                        String currentTemplateIdName = XytManager.ttidLongToHex(xytinfo.ttidLong);
                        String templateName = eTtemplateInfo.titleFromTemplate;
                        String name = eTtemplateInfo.title;
                        EffectStatsRecorder.recordFxChooseInfo2(currentTemplateIdName, templateName, name);
                    }
                }
            }
        }
    }

    /**
     * Undoes bind: hides the controller, turns off progress bar touch and timeline select mode,
     * unregisters the player and project listeners and the overlay callbacks, and hides the trim
     * bar.
     */
    public void unbind() {
        getController().onHide();
        progressApi.setTouchMode(false);
        timelineApi.setSelectMode(false);
        project.getResourceHandle().getListenerHub().unregister(playListener);
        fakeLayerApi.setActionListener(null);
        project.removeStateListener(projectListener);
        trimBar.setVisibility(View.GONE);
    }

    /**
     * The trim bar is shown on every board except the collage board, and never for pip clips.
     */
    private void showTrimBar() {
        //collage bean
        if (this instanceof EffectCollageBoard) {
            return;
        }
        //pipbean
        if (isPipPopBean()) {
            return;
        }
        trimBar.setVisibility(View.VISIBLE);
    }

    public void bind() {

        // Type 6 clears the overlay target and gets no overlay callbacks; every other type
        // installs them.
        if (getController().getEffectType() == 6) {
            fakeLayerApi.setTarget(null);
        } else {
            fakeLayerApi.setActionListener(new FakeLayerApi.ActionListener() {

                @Override
                public void onBack(EffectPosInfo currentPosInfo) {
                    // From the style editing board, the model is flushed and that board is shown
                    // again before leaving; in the editing row, the model is flushed and editing
                    // is left; otherwise only the selection is cleared.
                    if (boardRouter.currentBoard() == BoardType.EFFECT_STYLE_EDIT) {
                        getController().notifyModelUpdate(false);
                        getController().detachModel();
                        boardRouter.showBoard(BoardType.EFFECT_STYLE_EDIT);
                        exitToLocation();
                    } else if (secondViewShown) {
                        getController().notifyModelUpdate(false);
                        getController().detachModel();
                        exitToLocation();
                    } else {
                        clearPageAdapter();
                    }
                }

                @Override
                public void onClick() {
                    // A tap on the overlay opens the editor for type 3 only.
                    if (getController().getEffectType() != 3) {
                        return;
                    }
                    BaseEffectBoard.this.onEditClicked();
                }

                @Override
                public void onFlip(EffectPosInfo effectPosInfo) {
                    if (getController() == null || getController().currentModel == null ||
                            getController().currentModel.getScaleRotateViewState() == null) {
                        return;
                    }
                    // The position before the flip goes to the controller first; then the flags
                    // cycle in place and are saved: none, both, horizontal only, vertical only,
                    // none.
                    getController().savePosInfo(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    if (effectPosInfo.isHorFlip) {
                        if (!effectPosInfo.isVerFlip) {
                            effectPosInfo.isHorFlip = false;
                            effectPosInfo.isVerFlip = true;
                        } else {
                            effectPosInfo.isVerFlip = false;
                        }
                    } else {
                        if (!effectPosInfo.isVerFlip) {
                            effectPosInfo.isHorFlip = true;
                            effectPosInfo.isVerFlip = true;
                        } else {
                            effectPosInfo.isVerFlip = false;
                        }
                    }

                    getController().savePosition(true);

                }

                @Override
                public void onTargetMoved(EffectPosInfo effectPosInfo, boolean isInvalidStatus, boolean isOutBound) {
                    FakeLayerApi.ActionListener.super.onTargetMoved(effectPosInfo, isInvalidStatus, isOutBound);
                    // The reset button is visible only while the target is in bounds, and its
                    // visibility is set only when it differs.
                    int curVisibility = resetView.getVisibility();
                    if (isOutBound) {
                        if (curVisibility != View.GONE) {
                            resetView.setVisibility(View.GONE);
                        }
                    } else {
                        if (curVisibility != View.VISIBLE) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Invalid intermediate states are not saved; because that is checked first,
                    // savePosition always receives false here.
                    if (isInvalidStatus) {
                        return;
                    }
                    getController().savePosition(isInvalidStatus);
                }

                @Override
                public void onMoveEnd(EffectPosInfo effectPosInfo) {
                    FakeLayerApi.ActionListener.super.onMoveEnd(effectPosInfo);
                    // On release the move is committed, as a key frame when the effect has any.
                    commitPosition();
                }

                @Override
                public void onPositionChanged(EffectPosInfo effectPosInfo, boolean isInvalidStatus, boolean isOutBound) {
                    // Same reset button and save rules as for a move.
                    FakeLayerApi.ActionListener.super.onPositionChanged(effectPosInfo, isInvalidStatus, isOutBound);
                    int curVisibility = resetView.getVisibility();
                    if (isOutBound) {
                        if (curVisibility != View.GONE) {
                            resetView.setVisibility(View.GONE);
                        }
                    } else {
                        if (curVisibility != View.VISIBLE) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (isInvalidStatus) {
                        return;
                    }
                    getController().savePosition(isInvalidStatus);
                }

                @Override
                public void onScaleChanged(EffectPosInfo effectPosInfo, boolean isInvalidStatus, boolean isOutBound) {
                    // Scaling follows the same reset button and save rules.
                    FakeLayerApi.ActionListener.super.onScaleChanged(effectPosInfo, isInvalidStatus, isOutBound);
                    int curVisibility = resetView.getVisibility();
                    if (isOutBound) {
                        if (curVisibility != View.GONE) {
                            resetView.setVisibility(View.GONE);
                        }
                    } else {
                        if (curVisibility != View.VISIBLE) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (isInvalidStatus) {
                        return;
                    }
                    getController().savePosition(isInvalidStatus);
                }

                @Override
                public void onTouchStart(EffectPosInfo effectPosInfo) {

                    FakeLayerApi.ActionListener.super.onTouchStart(effectPosInfo);

                    if (getController() == null || getController().currentModel == null
                            || getController().currentModel.getScaleRotateViewState() == null) {
                        return;
                    }
                    // Touch start hands the model's position before the gesture to the controller
                    // and tells the key frame editor that a change is starting.
                    getController().savePosInfo(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);

                    if (keyFrameHelper.hasKeyFrames()) {
                        keyFrameHelper.notifyChanged();
                    }
                }

            });
        }
        getController().onShow();
        // The mini progress bar takes touches only in chooser mode with expanded false.
        if (!secondViewShown && !expanded) {
            progressApi.setTouchMode(true);
        } else {
            progressApi.setTouchMode(false);
        }
        // Listeners attach only once a project exists; setProject and resume also register the
        // player listener.
        if (project != null) {
            project.getResourceHandle().getListenerHub().register(playListener);
            registerProjectListener();
        }
        showTrimBar();
    }


    /**
     * Forwards project state events to this board; added by registerProjectListener and removed in
     * unbind.
     */
    private ProjectStateListener projectListener = new EffectBoardEngineEventForwarder(this);

    /**
     * With key frames, takes the position info the clip handle returns for the current play
     * position and gives it to both the overlay and the model. Without key frames, with a missing
     * collaborator, or with no result, it does nothing.
     */
    public final void applyEffectPosInfo() {
        if (project == null || getController() == null
                || getController().currentModel == null || keyFrameHelper == null || fakeLayerApi == null) {
            return;
        }
        int currentTime = project.getResourceHandle().getPlayer().getPlayPosition();
        if (keyFrameHelper.hasKeyFrames()) {
            EffectPosInfo effectPosInfo = project.getClipHandle().getEffectPosInfo(getController().getCurrentIndex(),
                    currentTime, getController().currentModel);
            if (effectPosInfo == null) {
                return;
            }
            fakeLayerApi.setTarget(effectPosInfo);
            getController().currentModel.getScaleRotateViewState().mEffectPosInfo = effectPosInfo;
        }

    }

    /**
     * Without an attached model this falls back to exitToLocation. Otherwise it switches to the
     * second view, pauses playback, and redraws the trim bar with no side given. The guide
     * is notified only for beans that are not pip.
     */
    public final void openSecondView() {
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        if (getController().isModelSet()) {
            setChooseViewShow(false);
            setSecondViewShow(true);
            // The clip is looked up by the model's unique id so that popBean is the timeline's own
            // object.
            popBean = timelineApi.getPopBeanApi().findClip(getController().currentModel.getUniqueId());
            project.getResourceHandle().getPlayer().pause();
            updatePopView(popBean, false, 0);
            if (guideController != null) {
                // Pip clips return before the guide is updated.
                if (isPipPopBean()) {
                    return;
                }
                guideController.onScrollStateChanged(1);
            }
        } else {
            exitToLocation();
        }
    }

    /**
     * Clamps the playhead into the effect's range, with the end excluded. For a range at 1000
     * lasting 500, a time of 800 seeks to 1000, 1600 seeks to 1499, and 1200 stays where it is.
     */
    protected final void seekIntoEffectRange() {
        EffectDataModel model = getController().currentModel;
        if (model != null) {
            int currentTime = getController().getCurrentTime();
            if (currentTime < model.getDestRange().getmPosition()) {
                project.getResourceHandle().getPlayer().seekTo(model.getDestRange().getmPosition(), ResourceHandle.Seek.SeekSource.EFFECT);
            } else if (currentTime >= model.getDestRange().getmPosition() + model.getDestRange().getmTimeLength()) {
                project.getResourceHandle().getPlayer().seekTo(model.getDestRange().getmPosition()
                        + model.getDestRange().getmTimeLength() - 1, ResourceHandle.Seek.SeekSource.EFFECT);
            }
        }
    }

    /**
     * Trim bar drawing goes through the shared trim helper with this board's index, project, model
     * and timeline; fitCurrentRange and kind are passed through unchanged.
     */
    protected final void updatePopView(EffectClip bean, boolean fitCurrentRange, int kind) {
        EffectTrimHelper.INSTANCE.handleTrimAction(getController().getCurrentIndex(), project,
                getController().currentModel, bean, trimBar, timelineApi, fitCurrentRange, kind);
    }

    /**
     * Refreshes only the trim bar's cursor buttons for the current clip and model.
     */
    public final void showPopBeanInfo() {
        EffectTrimHelper.INSTANCE.refreshCursorButtons(getCurrentPopbean(), trimBar, getController().currentModel, timelineApi);
    }

    public final boolean handleBack() {
        // Entry is logged first for types 8, 6 and 20.
        if (getController().getEffectType() == 8) {
            // 贴纸
            EditorBehaviorLog.logEnter("\u8d34\u7eb8");
        } else if (getController().getEffectType() == 6) {
            // 特效
            EditorBehaviorLog.logEnter("\u7279\u6548");
        } else if (getController().getEffectType() == 20) {
            // 画中画
            EditorBehaviorLog.logEnter("\u753b\u4e2d\u753b");
        }
        // In the editing row, back leaves editing. Otherwise, a model that differs from the
        // setPopBean snapshot raises a dialog: confirm discards through resetToBoard, cancel keeps
        // the changes through exitToLocation. Unchanged models are discarded directly. The title
        // controller is stopped on every path, and true is always returned.
        if (secondViewShown){
            exitToLocation();
            titleApi.stop();
        } else if (EffectDataChangeChecker.isDataChanged(effectModel, getController().currentModel, getController().getEffectType())) {
            SaveConfirmDialog.show(getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    resetToBoard();
                    titleApi.stop();
                }

                @Override
                public void onCancel() {
                    exitToLocation();
                    titleApi.stop();
                }
            });
        } else {
            resetToBoard();
            titleApi.stop();
        }
        return true;
    }

    // Seek progressListener.
    private MiniProgressController.SeekListener progressListener = new MiniProgressController.SeekListener() {

        @Override
        public void onSeekStart(int progress) {
            EffectDataModel currentModel = getController().currentModel;
            if (currentModel == null) {
                return;
            }
            // The range is copied, then widened to the whole effect duration and sent to the
            // engine so the playhead can reach any time. The model object then gets its old range
            // back, while the engine was last given the wide one.
            savedRange = new VeRange(currentModel.getDestRange());
            // Change current model to whole with.
            currentModel.getDestRange().setmPosition(0);
            currentModel.getDestRange().setmTimeLength(project.getEffectHandle().getDuration());
            TextAnimOperate operate = new TextAnimOperate(getController().getCurrentIndex(), getController().currentModel, null);
            project.execute(operate);
            getController().seekToRange();
            // Reset current model to seek with.
            getController().currentModel.setDestRange(savedRange);
            Log.d("jdoe", "onStartTrackingTouch() called with: progress = [" + progress + "]");


        }

        @Override
        public void onSeekEnd(int progress) {
            EffectDataModel currentModel = getController().currentModel;
            if (currentModel == null) {
                return;
            }
            // On release the model's range is recomputed against the project duration and clip
            // info and sent to the engine.
            EffectRangeUtils.updateEffectDataModel(project.getEffectHandle().getDuration(), currentModel,
                    project.getClipHandle().getClipInfo(), EffectRangeUtils.getLayerIdInit(false));
            TextAnimOperate operate = new TextAnimOperate(getController().getCurrentIndex(), currentModel, null);
            project.execute(operate);
            getController().seekToRange();
            Log.d("jdoe", "onStopTrackingTouch() called with: progress = [" + progress + "]");

        }

        @Override
        public void onSeekProgress(int progress) {
            // The playhead follows the bar on the project's resource handle when it is read-only,
            // otherwise on its copy's.
            if (project != null) {
                ResourceHandle handle = null;
                if (project.isReadOnly()) {
                    handle = project.getResourceHandle();
                } else if (project.copy() != null) {
                    handle = project.copy().getResourceHandle();
                }
                if (handle != null) {
                    handle.getPlayer().stopPlayback();
                    handle.getPlayer().seekTo(progress, ResourceHandle.Seek.SeekSource.MINI_PROGRESS_BAR);
                }
            }

            if (getController().currentModel == null) {
                return;
            }
            VeRange range = getController().currentModel.getDestRange();
            // The range moves only while it still fits: with a duration of 10000 and a length of
            // 3000, progress 7000 is rejected (3000 ≤ 3000), while 6999 moves the start to 6999.
            if (project.getEffectHandle().getDuration() - progress <= range.getmTimeLength()) {
                return;
            }
            int oldPosition = range.getmPosition();
            range.setmPosition(progress);
            EffectDataModel model = getController().currentModel;
            TimelineApi api = timelineApi;
            EffectClip popBean = BaseEffectBoard.this.popBean;
            shiftKeyFrames:
            if (model != null) {
                List<EffectKeyFrameRange> keyFrameRanges = model.keyFrameRanges;
                if (keyFrameRanges != null && keyFrameRanges.size() != 0) {
                    // Key frames shift by the same offset as the range start: moving from 2000 to
                    // 2500 adds 500 to every frame time and change info time. A null change info
                    // breaks out at the label, leaving earlier entries shifted and skipping the
                    // timeline update.
                    int changedDuration = progress - oldPosition;
                    if (changedDuration != 0) {
                        for (EffectKeyFrameRange keyFrameRange : keyFrameRanges) {
                            if (keyFrameRange != null) {
                                keyFrameRange.curTime += changedDuration;
                            }
                        }
                        List<EffectChangeInfo> changeInfos = popBean.changeInfos;
                        if (changeInfos != null) {
                            for (EffectChangeInfo changeInfo : changeInfos) {
                                if (changeInfo != null) {
                                    changeInfo.time += changedDuration;
                                } else {
                                    break shiftKeyFrames;
                                }
                            }
                            api.getPopBeanApi().updateKeyFrames(popBean, changeInfos);
                        }
                    }
                }
            }


            Log.d("jdoe", "onProgressChanged() called with: progress = [" + progress + "]");

        }
    };
    // Player progressListener.
    protected PlaybackListener playListener = new PlaybackListener() {
        @Override
        public void onPlayerStart(int currentTime, ResourceHandle.Seek.SeekSource seekBoy) {
        }


        @Override
        public void onPlayerPlaying(int currentTime, ResourceHandle.Seek.SeekSource seekBoy) {
            Log.d("jdoe", "onPlayerPlaying() called with: progress = [" + currentTime + "], seekBoy = [" + seekBoy + "]");

            // Playback driven by the player puts the overlay into location mode; every other
            // source returns below.
            if (fakeLayerApi != null && seekBoy == ResourceHandle.Seek.SeekSource.PLAYER) {
                fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
            }
            if (getController() == null || getController().currentModel == null
                    || getController().currentModel.getDestRange() == null
                    || fakeLayerApi == null || seekBoy != ResourceHandle.Seek.SeekSource.PLAYER) {
                return;
            }
            // Inside the effect's range, the image cut and key frame controls are enabled and the
            // overlay follows the key frame position or the model's position. Outside it, they are
            // disabled and the overlay target is cleared.
            if (getController().currentModel.getDestRange().contains(currentTime)) {
                imageCutView.setEnabled(true);
                imageCutView.setImageViewRes(R.drawable.editorx_effect_collage_image_cut);
                if (keyFrameHelper.hasKeyFrames() && getController().getEffectType() != 6) {
                    // firstly draw current key frame.
                    applyEffectPosInfo();
                } else if (getController().getEffectType() != 6) {
                    fakeLayerApi.setTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                }
                if (getController().getEffectType() != 6 && popBean != null) {
                    keyframeView.setClickable(true);
                    keyframeView.setEnabled(true);
                    imageCutView.setEnabled(true);
                    imageCutView.setImageViewRes(R.drawable.editorx_effect_collage_image_cut);
                    // A change info at this time becomes the only selection, on the clip and in
                    // the model's key frame ranges; the editor is set to it and the button offers
                    // delete. Otherwise all selections are cleared and the button offers add.
                    EffectChangeInfo changeInfo = timelineApi.getPopBeanApi().findChangeInfo(popBean, currentTime);
                    if (changeInfo != null) {
                        if (keyFrameHelper != null) {
                            keyFrameHelper.setState(true, (int) changeInfo.time);
                            keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
                            clearKeyFrameSelection(popBean.changeInfos);
                            changeInfo.selected = true;
                            KeyFrameEditor.selectAtTime(getController().currentModel.keyFrameRanges, changeInfo);
                            timelineApi.getPopBeanApi().updateKeyFrames(popBean, popBean.changeInfos);
                        }
                    } else if (keyFrameHelper != null) {
                        keyFrameHelper.setState(false, 0);
                        keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
                        clearKeyFrameSelection(popBean.changeInfos);
                        timelineApi.getPopBeanApi().updateKeyFrames(popBean, popBean.changeInfos);
                        KeyFrameEditor.clearSelection(getController().currentModel.keyFrameRanges);
                    }
                }

            } else {
                keyframeView.setClickable(false);
                keyframeView.setEnabled(false);
                keyframeView.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
                fakeLayerApi.setTarget(null);
                imageCutView.setEnabled(false);
                imageCutView.setImageViewRes(R.drawable.editorx_ico_image_cut_disable);
            }
        }

        @Override
        public void onPlayerStop(int currentTime, ResourceHandle.Seek.SeekSource seekBoy) {
            if (getController() == null || getController().currentModel == null
                    || getController().currentModel.getDestRange() == null
                    || fakeLayerApi == null) {
                return;
            }
            // the trim bar's cursor button ("trim to the playhead") follows the playhead
            showPopBeanInfo();
            // Timeline and effect seeks get the full refresh; a stop from the player only resets
            // the overlay mode.
            if (seekBoy == ResourceHandle.Seek.SeekSource.TIME_LINE || seekBoy == ResourceHandle.Seek.SeekSource.EFFECT) {
                if (getController().currentModel.getDestRange().contains(currentTime)) {
                    // The reset button appears only when the model's position is within the
                    // overlay's bounds.
                    if (!fakeLayerApi.isOutOfBounds(getController().currentModel.getScaleRotateViewState().mEffectPosInfo)) {
                        resetView.setVisibility(View.VISIBLE);
                    } else {
                        resetView.setVisibility(View.GONE);
                    }
                    if (keyFrameHelper.hasKeyFrames() && getController().getEffectType() != 6) {
                        // firstly draw current key frame.
                        applyEffectPosInfo();
                    } else if (getController().getEffectType() != 6) {
                        fakeLayerApi.setTarget(getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    }
                    if (getController().getEffectType() != 6 && popBean != null) {
                        keyframeView.setClickable(true);
                        keyframeView.setEnabled(true);
                        imageCutView.setEnabled(true);
                        imageCutView.setImageViewRes(R.drawable.editorx_effect_collage_image_cut);
                        EffectChangeInfo changeInfo = timelineApi.getPopBeanApi().findChangeInfo(popBean, currentTime);
                        if (changeInfo != null) {
                            if (keyFrameHelper != null) {
                                keyFrameHelper.setState(true, (int) changeInfo.time);
                                keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
                                clearKeyFrameSelection(popBean.changeInfos);
                                changeInfo.selected = true;
                                KeyFrameEditor.selectAtTime(getController().currentModel.keyFrameRanges, changeInfo);
                                timelineApi.getPopBeanApi().updateKeyFrames(popBean, popBean.changeInfos);
                            }
                        } else if (keyFrameHelper != null) {
                            keyFrameHelper.setState(false, 0);
                            keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_add);
                            clearKeyFrameSelection(popBean.changeInfos);
                            timelineApi.getPopBeanApi().updateKeyFrames(popBean, popBean.changeInfos);
                            KeyFrameEditor.clearSelection(getController().currentModel.keyFrameRanges);
                        }
                    }
                    // The overlay mode depends only on the model's isDftTemplate flag.
                    if (getController().currentModel.getScaleRotateViewState().isDftTemplate) {
                        fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                    } else {
                        fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                    }

                } else {
                    resetView.setVisibility(View.GONE);
                    keyframeView.setClickable(false);
                    keyframeView.setEnabled(false);
                    imageCutView.setEnabled(false);
                    imageCutView.setImageViewRes(R.drawable.editorx_ico_image_cut_disable);
                    keyframeView.setImageViewRes(R.drawable.editorx_ico_effect_key_disable);
                    fakeLayerApi.setTarget(null);
                }
            } else if (seekBoy == ResourceHandle.Seek.SeekSource.PLAYER) {
                if (getController() == null || getController().currentModel == null || getController().currentModel.getScaleRotateViewState() == null) {
                    return;
                }
                if (getController().currentModel.getScaleRotateViewState().isDftTemplate) {
                    fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_SCALE);
                } else {
                    fakeLayerApi.setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                }
            }
        }

        @Override
        public void onPlayerSeek(int currentTime, ResourceHandle.Seek.SeekSource seekBoy) {
        }
    };

    /**
     * Chooser mode on shows the template list and tabs, seeks into the model's range, turns
     * timeline select mode off and hides the trim bar. Off hides them as INVISIBLE, keeping their
     * layout space, selects the whole range, turns select mode on and shows the trim bar where
     * allowed.
     */
    public void setChooseViewShow(boolean isShow) {
        if (isShow) {
            expandLayout.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
            if (getController() != null) {
                getController().seekToRange();
            }
            timelineApi.setSelectMode(false);
            trimBar.setVisibility(View.GONE);
            return;
        }
        expandLayout.setVisibility(View.INVISIBLE);
        tabView.setVisibility(View.INVISIBLE);
        if (getController() != null) {
            getController().selectWholeRange();
        }
        timelineApi.setSelectMode(true);
        showTrimBar();
    }

    public void setPopBean(EffectClip bean) {
        if (bean == null) {
            return;
        }
        // The clip is highlighted on the timeline even when it is already current; choosing the
        // same clip again stops here.
        timelineApi.select(bean, true);
        if (bean == popBean) {
            return;
        }
        // popBean is set before the effect lookup, so a clip with no matching effect still becomes
        // current.
        popBean = bean;
        EffectDataModel model = null;
        try {
            if (project.getClipHandle().getEffect(bean.uniqueId, getController().getEffectType()) == null) {
                return;
            }
            // Two clones: model is the live editing copy handed to the controller, and effectModel
            // is the snapshot for handleBack's change check. A clone failure leaves model null and
            // returns.
            model = project.getClipHandle().getEffect(bean.uniqueId, getController().getEffectType()).clone();
            effectModel = project.getClipHandle().getEffect(bean.uniqueId, getController().getEffectType()).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (model == null) {
            return;
        }
        // Group 20 filters the tab adapter by the effect's path; any other group points the
        // presenter at the template code so its list can mark it. Each cast assumes the subclass
        // factory returns that adapter kind.
        if (model.groupId == 20) {
            EffectTabAdapter tabAdapter = (EffectTabAdapter) createPageAdapter(getContext());
            tabAdapter.filterKey = model.getEffectPath();
            tabAdapter.pausePanels();
        } else {
            XytInfo info = XytManager.getXytInfo(model.getEffectPath());
            if (info != null) {
                String templateCode = XytManager.ttidLongToHex(info.ttidLong);
                BaseEffectBoardPresenter presenter = (BaseEffectBoardPresenter) createPageAdapter(getContext());
                presenter.pendingTemplateCode = templateCode;
                presenter.reloadAdapters();
            }
        }
        int index = project.getClipHandle().getEffectIndex(bean.uniqueId, getController().getEffectType());
        // Group 3 loads its style and gets a default font model built from its position.
        if (model.groupId == 3) {
            SubtitleEffectController fontHelper = new SubtitleEffectController(getContext(), boardRouter);
            fontHelper.project = project;
            fontHelper.loadStyle(model.getEffectPath(), (ScaleRotateViewState) null);
            model.subtitleFontModel = SubtitleEffectController.createDefaultFontModel(project, model.getScaleRotateViewState().mEffectPosInfo, getContext());
        }
        getController().selectEffect(model, index);
        model.getDestRange().getmPosition();
        project.getResourceHandle().getPlayer().getCurrentTime();
        // Switches to the editing row, then hides the chooser, which turns select mode on and
        // shows the trim bar.
        setSecondViewShow(true);
        setChooseViewShow(false);
        if (getController().getEffectType() != 6) {
            if (model.keyFrameRanges != null && model.keyFrameRanges.size() > 0) {
                applyEffectPosInfo();
                refreshKeyFrames();
            } else {
                fakeLayerApi.setTarget(model.getScaleRotateViewState().mEffectPosInfo);
            }
        }
        setMiniTimelineBlock(true);
        // The reset button is shown only when the position is within the overlay's bounds.
        if (!fakeLayerApi.isOutOfBounds(model.getScaleRotateViewState().mEffectPosInfo)) {
            resetView.setVisibility(View.VISIBLE);
        } else {
            resetView.setVisibility(View.GONE);
        }
        // Replays a stop at the current play position as an effect seek, so the key frame button,
        // the image cut button and the overlay mode match the new clip before the trim bar is
        // drawn.
        PlaybackListener listener = playListener;
        if (listener != null) {
            listener.onPlayerStop(project.getResourceHandle().getPlayer().getPlayPosition(), ResourceHandle.Seek.SeekSource.EFFECT);
        }
        updatePopView(bean, false, 0);
    }

    /**
     * Showing the row turns progress bar touch off and timeline select mode on, and hiding it
     * reverses both; popBean is first refreshed from the current model's id when a model exists.
     */
    public void setSecondViewShow(boolean isShow) {
        if (getController().currentModel != null) {
            popBean = timelineApi.getPopBeanApi().findClip(getController().currentModel.getUniqueId());
        }
        secondLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        secondViewShown = isShow;
        progressApi.setTouchMode(!isShow);
        timelineApi.setSelectMode(isShow);
    }

    /**
     * Discards edits: records a discard, pauses, clears the selection and the overlay, flushes and
     * detaches the model, and shows this board type again. Unlike exitToLocation, it sends no
     * template stats.
     */
    private void resetToBoard() {
        project.getStatsTracker().onBoardDiscard(String.valueOf(getController().getEffectType()));
        project.getResourceHandle().getPlayer().pause();
        getController().selectWholeRange();
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        fakeLayerApi.setTarget(null);
        timelineApi.select(null, true);
        getController().notifyModelUpdate(false);
        getController().detachModel();
        boardRouter.showBoard(getBoardType());
    }

    /**
     * True only for the three pip clip types; false when no clip is current.
     */
    private boolean isPipPopBean() {
        if (popBean == null) {
            return false;
        }
        return EffectClip.Type.Pic_pip.equals(popBean.type) || EffectClip.Type.Video_pip.equals(popBean.type)
                || EffectClip.Type.Gif_pip.equals(popBean.type);
    }

    private void registerProjectListener() {
        project.addStateListener(projectListener);
    }

    /**
     * Registers the player and project listeners and hands the project to the controller when one
     * exists.
     */
    public final void setProject(ProjectHandle project) {
        this.project = project;
        project.getResourceHandle().getListenerHub().register(playListener);
        if (getController() != null) {
            getController().setProject(project);
        }
        registerProjectListener();
    }

    /**
     * An empty path, a null type or an unknown template does nothing; the group code is filled in
     * only when the template is in the database.
     */
    protected final void openTemplateBoard(String effectPath, BoardType type) {
        if (!TextUtils.isEmpty(effectPath) && type != null) {
            XytInfo info = XytManager.getXytInfo(effectPath);
            if (info == null) {
                return;
            }
            QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao().queryByTtid(EngineIdUtils.toIdString(info.ttidLong));
            EditorIntentInfo intentInfo = new EditorIntentInfo();
            if (templateInfo != null) {
                intentInfo.groupCode = templateInfo.groupCode;
            }
            boardRouter.showBoard(type);
            boardRouter.openBoard(type, intentInfo);
        }
    }

    /**
     * Adds one more effect of the template at path: the board is shown again with that template
     * requested (group and code from the template database; empty when it is not a store template).
     */
    protected final void openEditorForTemplate(String path, BoardType boardType) {
        EditorIntentInfo info = new EditorIntentInfo();
        XytInfo xytInfo = XytManager.getXytInfo(path);
        if (xytInfo != null) {
            QETemplateInfo templateInfo = TemplateDataManager.getInstance().getInfoDao()
                    .queryByTtid(XytManager.ttidLongToHex(xytInfo.ttidLong));
            if (templateInfo != null) {
                info.groupCode = templateInfo.groupCode;
                info.templateId = templateInfo.templateCode;
            }
        }
        // The model is detached before the board is shown again with the request.
        getController().detachModel();
        // the board shown is closed first, so it comes anew with the template requested (onData)
        getTabHelper().showBoard(boardType);
        getTabHelper().showBoardWithData(boardType, info);
    }

    /** Redraws the template lists so the current effect's template is highlighted. */
    public final void refreshSelection() {
        if (getPageAdapter() instanceof BaseEffectBoardPresenter) {
            ((BaseEffectBoardPresenter) getPageAdapter()).reloadAdapters();
        } else if (getPageAdapter() instanceof EffectTabAdapter) {
            ((EffectTabAdapter) getPageAdapter()).resumePanels();
        }
    }

    /**
     * Redraws only when the given clip is the current one, fitting it to the current range.
     */
    public final void refreshPopBean(EffectClip bean) {
        EffectClip current = popBean;
        if (bean != current) {
            return;
        }
        updatePopView(current, true, 0);
    }

    /**
     * An unspecified side (0) is ignored, and the trim bar is redrawn only when the root view is a
     * FrameLayout.
     */
    public final void onTrimKindChanged(EffectClip bean, int kind) {
        if (kind == 0) {
            return;
        }
        if (getRootView() instanceof FrameLayout) {
            updatePopView(bean, false, kind);
        }
    }

    /**
     * Marks one key frame as the only selection, pushes the markers to the timeline, and, when an
     * editor exists, sets its state, switches the button to delete and seeks the timeline to that
     * frame.
     */
    public final void selectKeyFrame(EffectClip bean, EffectChangeInfo changeInfo) {
        clearKeyFrameSelection(bean.changeInfos);
        changeInfo.selected = true;
        timelineApi.getPopBeanApi().updateKeyFrames(bean, bean.changeInfos);
        KeyFrameEditor helper = keyFrameHelper;
        if (helper != null) {
            helper.setState(true, (int) changeInfo.time);
            keyframeView.setImageViewRes(R.drawable.editorx_icon_keyframe_delete);
            timelineApi.seekTo((int) changeInfo.time, ResourceHandle.Seek.SeekSource.EFFECT);
        }
    }

    /**
     * Forwards the flag unchanged, so true shrinks the panel as in animateExpand.
     */
    public final void switchExpand(boolean expand) {
        animateExpand(expand);
    }

    /**
     * Always returns false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Passing true shrinks the panel to 242 dp, posts BoardShrinkEvent and turns progress bar
     * touch on. Passing false grows it to maxExpandHeight and turns touch off. expanded takes the
     * opposite of the argument at once, while the button state and the dimmed background are
     * applied when the 200 ms animation ends.
     */
    protected final void animateExpand(boolean collapse) {
        boolean expand = !collapse;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandLayout.getLayoutParams();
        expanded = expand;
        int startHeight;
        int endHeight;
        if (expand) {
            startHeight = params.height;
            endHeight = maxExpandHeight;
            progressApi.setTouchMode(false);
        } else {
            startHeight = params.height;
            endHeight = DimenUtils.dpToPx(getContext(), 242.0F);
            EventBus.getDefault().post(new BoardShrinkEvent());
            progressApi.setTouchMode(true);
        }
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new EffectBoardExpandUpdater(this, params));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                expandButton.setSelected(expanded);
                mainLayout.setBackgroundColor(expanded
                        ? androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_99000000) : Color.TRANSPARENT);
            }
        });
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * Commits the board: stops the title controller, records an apply, selects the whole range,
     * unregisters the controller's player listener and hides the mini progress bar.
     */
    public void applyAndExit() {
        titleApi.stop();
        project.getStatsTracker().onBoardApply(String.valueOf(getController().getEffectType()));
        getController().selectWholeRange();
        getController().unregisterPlayerListener();
        setMiniTimelineBlock(false);
    }

    protected abstract BoardType getBoardType();

    @Override
    public EffectBaseController getController() {
        return null;
    }

    @Override
    public String getEditText() {
        return null;
    }

    @Override
    public boolean getExpandStatus() {
        return expanded;
    }

    /**
     * Passes the value straight to animateExpand.
     */
    @Override
    public void setExpanded(boolean expanded) {
        animateExpand(expanded);
    }

    /** The page adapter's data changed: setting it again makes the pager rebuild its pages. */
    @Override
    public void resetEditor() {
        pageHelper.setAdapter(getPageAdapter());
    }

    @Override
    public void refreshEditor() {
        refreshSelection();
    }

    @Override
    public FakeLayerApi getFakeLayerApi() {
        return fakeLayerApi;
    }

    public RecyclerIndicatorView getIndicatorView() {
        return indicatorView;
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
    public PlaybackListener getPlayListener() {
        return playListener;
    }

    public EffectClip getPopBean() {
        return popBean;
    }

    @Override
    public EditDetailTemplate getRecent() {
        return recentTemplate;
    }

    public EffectClip getSelfPopbean() {
        return popBean;
    }

    protected abstract TemplateType getTemplateModel();

    @Override
    public TimelineApi getTimelineApi() {
        return timelineApi;
    }

    @Override
    public IndicatorBinder getViewPager() {
        return pageHelper;
    }

    protected void onAddClicked() {
    }

    public final void onBoardPause() {
    }

    /**
     * Builds a fresh adapter from the factory and installs it, so the pager rebuilds its pages.
     */
    public final void reloadPages() {
        pageHelper.setAdapter(createPageAdapter(getContext()));
    }

    /**
     * Registers the player listener and records a board show when a project exists, then
     * re-registers the controller's player listener.
     */
    public final void resume() {
        if (project != null) {
            project.getResourceHandle().getListenerHub().register(playListener);
            project.getStatsTracker().onBoardShow(String.valueOf(getController().getEffectType()));
        }
        if (getController() != null) {
            getController().registerPlayerListener();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Leaves clip editing: pauses, selects the whole range, puts the overlay into location mode
     * with no target, clears the timeline selection, flushes and detaches the model, sends
     * template stats, then shows this board type again.
     */
    public final void exitToLocation() {
        project.getResourceHandle().getPlayer().pause();
        getController().selectWholeRange();
        fakeLayerApi.setMode(FakeLayerApi.EditMode.LOCATION);
        fakeLayerApi.setTarget(null);
        timelineApi.select(null, true);
        getController().notifyModelUpdate(false);
        getController().detachModel();
        reportTemplateStats();
        boardRouter.showBoard(getBoardType());
    }

    @Override
    public void setCurrentPopBean(EffectClip bean) {
        popBean = bean;
        // the controller's new or copied effect: the trim bar's buttons act on it
        updatePopView(bean, false, 0);
    }

    @Override
    public void setIsInitFirstItem(boolean initFirstItem) {
        this.initFirstItem = initFirstItem;
    }

    /**
     * The flag becomes the mini progress bar's visibility.
     */
    @Override
    public void setMiniTimelineBlock(boolean block) {
        progressApi.setVisible(block);
    }

    public void setTabListener(EffectTabView.TabListener listener) {
        tabView.setTabListener(listener);
    }

    /**
     * The title controller's back action routes to handleBack. It must be set before handleBack or
     * applyAndExit run, since both call titleApi.stop.
     */
    public void setTitleApi(EditorPlayerControl titleApi) {
        this.titleApi = titleApi;
        titleApi.setCallback(new EditorPlayerControl.Callback() {
            @Override
            public void onBack() {
                handleBack();
            }
        });
    }
}
