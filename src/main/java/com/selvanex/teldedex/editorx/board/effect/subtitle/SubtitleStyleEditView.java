/*
 * Hosts the subtitle editing panel: a text field, a row of tab icons, and four style panels
 * (color, font, animation, more), plus the keyboard handling that moves them. Each panel callback
 * reads the current subtitle's ScaleRotateViewState from styleController, changes it, and hands it
 * to the controller together with a clone of the earlier bubble. Drag-style controls clone at the
 * start and pass the backup only at the end. effectListener reacts to finished project operations
 * by reselecting the effect and refreshing the timeline clip or the panels, and timelineListener
 * limits playback to the subtitle's range. A global layout listener watches the visible window
 * height to tell when the soft keyboard opens or closes, and stores the height it sees.
 * editorHost, styleController, scrollHelper and qeWorkspace are set from outside this class, and
 * several callbacks use them without checking for null.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.animation.AnimationView;
import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.color.SubtitleColorEditView;
import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.font.FontView;
import com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.more.MoreView;
import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import unnamed.DimenUtils;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.SubtitleFontModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerStateListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle;

import unnamed.AnimationToggleListener;
import unnamed.ClickBinder;
import unnamed.EditorBoardManager;
import unnamed.EditorHost;
import unnamed.EffectAddAction;
import unnamed.EffectAnimAction;
import unnamed.EffectBaseController;
import unnamed.EffectClip;
import unnamed.EffectPosOperate;
import unnamed.EffectStatsRecorder;
import unnamed.FakeLayerApi;
import unnamed.IapAdPrefs;
import unnamed.IconClickListener;
import unnamed.KeyFrameEditor;
import unnamed.MiniProgressController;
import unnamed.NavBarHeightResolver;
import com.selvanex.teldedex.R;
import unnamed.ScreenUtils;
import unnamed.KeyboardHelper;
import unnamed.StyleEditListener;
import unnamed.StyleResetListener;
import unnamed.StyleSaveListener;
import unnamed.SubtitleEffectController;
import unnamed.SubtitleStyleApplier;
import unnamed.TextAnimOperate;
import unnamed.TextBubbleAction;
import unnamed.TimelineApi;

public class SubtitleStyleEditView extends RelativeLayout {
    /**
     * Tab codes accepted by setChooseFirstTab; any other value leaves the tabs as they are.
     */
    public static int TAB_COLOR = 1;
    public static int TAB_KEYBOARD = 2;
    /**
     * Bottom margin of moveView while the keyboard is closed: 192 dp, converted to pixels in
     * initViews.
     */
    private int bottomMargin;
    private SimpleIconView colorIcon;
    private View editLayer;
    private SimpleIconView fontIcon;
    /**
     * keyboardShown and keyboardHidden stop the layout listener from redoing the margin change on
     * every layout pass. Each is set when its state is first seen and cleared when the other state
     * is seen.
     */
    private boolean keyboardHidden;
    private boolean keyboardShown;
    private SimpleIconView keyboardIcon;
    private RelativeLayout finishLayout;
    private ImageView deleteView;
    private ImageView finishIcon;
    /**
     * Full clone of the subtitle state taken at the start of a color, stroke color or stroke width
     * drag. Its first bubble is the earlier state passed at the end of that drag.
     */
    private ScaleRotateViewState stateBackup;
    /**
     * Model alpha kept at the start of an opacity drag and passed with every later value of the
     * same drag.
     */
    private float previousAlpha;
    private SimpleIconView animationIcon;
    private SimpleIconView otherIcon;
    private SimpleIconView storeIcon;
    public EditText subtitleEditText;
    private LinearLayout moveView;
    private SubtitleColorEditView colorEditView;
    private FontView fontView;
    private AnimationView animationView;
    private MoreView moreView;
    public EditorHost editorHost;
    EditorBoardManager boardSwitcher;
    private TimelineApi editorBoard;
    public ProjectHandle qeWorkspace;
    public SubtitleEffectController styleController;
    /**
     * Subtitle text as refreshPanels last read it from the model. applyText sends it as the old
     * text, and syncSubtitleText compares the model against it.
     */
    private String currentText;
    private boolean showKeyboard = true;
    /**
     * Last keyboard height seen by the layout listener, also stored under keyboard_height so a new
     * view starts with it; 0 means no height has been seen yet.
     */
    private int keyboardHeight;
    /**
     * Full screen height; a sixth of it is the threshold for treating the keyboard as open.
     */
    private int rootHeight;
    /**
     * Set once by addLayoutListener; non-null means the listener is already registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Keyframe helper. Gesture ends and final font sizes either commit a dirty keyframe or add one
     * at the player time.
     */
    public KeyFrameEditor scrollHelper;
    /**
     * Handles finished project operations. Failed results are ignored, and any result type not
     * matched below makes the style edit board show.
     */
    private ProjectStateListener effectListener = new ProjectStateListener() {
        @Override
        public final void onClipModified(ClipModifyResult clipModifyResult) {
            if (!clipModifyResult.isSuccess()) {
                return;
            }
            // A position change reselects the effect at the same index, puts the fake layer in
            // delete/flip/scale mode on the new position, saves it, and refreshes the font size
            // from it.
            if (clipModifyResult instanceof EffectPosOperate) {
                EffectDataModel effectDataModel = ((EffectPosOperate) clipModifyResult).getEffectDataModel();
                SubtitleStyleEditView.this.editorHost.getController().selectEffect(effectDataModel, SubtitleStyleEditView.this.editorHost.getController().getCurrentIndex());
                SubtitleStyleEditView.this.editorHost.getFakeLayerApi().setMode(FakeLayerApi.EditMode.DELETE_FLIP_SCALE);
                SubtitleStyleEditView.this.editorHost.getFakeLayerApi().setTarget(effectDataModel.getScaleRotateViewState().mEffectPosInfo);
                SubtitleStyleEditView.this.editorHost.getController().savePosition(false);
                SubtitleStyleEditView.this.updateFontSize(effectDataModel);
                return;
            }
            // An added effect gets its timeline clip refreshed and the edit text synced, unless
            // the clip is not found on the track.
            if (clipModifyResult instanceof EffectAddAction) {
                EffectDataModel effectDataModel = ((EffectAddAction) clipModifyResult).getEffectDataModel();
                EffectClip effectClip = SubtitleStyleEditView.this.editorBoard.getEffectTrack().findClip(effectDataModel.getUniqueId());
                if (effectClip == null) {
                    return;
                }
                SubtitleStyleEditView.this.editorBoard.getEffectTrack().refreshClip(effectClip);
                SubtitleStyleEditView.this.syncSubtitleText();
                return;
            }
            // A text animation change reselects the effect and re-lays its clip with the clip's
            // own position, length and layer.
            if (clipModifyResult instanceof TextAnimOperate) {
                EffectDataModel effectDataModel = ((TextAnimOperate) clipModifyResult).getEffectDataModel();
                SubtitleStyleEditView.this.editorHost.getController().selectEffect(effectDataModel, SubtitleStyleEditView.this.editorHost.getController().getCurrentIndex());
                EffectClip effectClip = SubtitleStyleEditView.this.editorBoard.getEffectTrack().findClip(effectDataModel.getUniqueId());
                if (effectClip == null) {
                    return;
                }
                SubtitleStyleEditView.this.editorBoard.getEffectTrack().updateClip(effectClip, effectClip.position, effectClip.length, effectClip.layer);
                SubtitleStyleEditView.this.syncSubtitleText();
                return;
            }
            if (clipModifyResult instanceof EffectAnimAction) {
                EffectAnimAction effectAnimAction = (EffectAnimAction) clipModifyResult;
                SubtitleStyleEditView.this.animationView.setAnimationStatus(effectAnimAction.isAnimOn());
                return;
            }
            // Copies the returned bubble into the model's first bubble, then reloads every panel
            // from the model.
            if (clipModifyResult instanceof TextBubbleAction) {
                TextBubbleInfo.TextBubble textBubble = ((TextBubbleAction) clipModifyResult).getTextBubble();
                SubtitleStyleEditView.this.editorHost.getController().currentModel.getScaleRotateViewState().mTextBubbleInfo.mTextBubbleList.get(0).save(textBubble);
                SubtitleStyleEditView.this.refreshPanels();
                return;
            }
            SubtitleStyleEditView.this.boardSwitcher.showBoard(BoardType.EFFECT_STYLE_EDIT);
        }
    };
    public PlayerStateListener timelineListener = new PlayerStateListener() {
        @Override
        public final void onPlayerReady(int i, ResourceHandle.Player.Status status) {
            if (SubtitleStyleEditView.this.qeWorkspace == null || SubtitleStyleEditView.this.editorHost.getController().currentModel == null) {
                return;
            }
            VeRange destRange = SubtitleStyleEditView.this.editorHost.getController().currentModel.getDestRange();
            if (destRange == null) {
                return;
            }
            SubtitleStyleEditView.this.qeWorkspace.getResourceHandle().getPlayer().setPlayRange(destRange.getmPosition(), destRange.getmTimeLength());
        }

        @Override
        public final void onPlayerPlaying(int i, ResourceHandle.Player.Status status) {
        }

        @Override
        public final void onPlayerStopped(int i, ResourceHandle.Player.Status status) {
        }

        @Override
        public final void onPlayerPaused(int i, ResourceHandle.Player.Status status) {
        }
    };
    /**
     * Shown while the keyboard is open; hidden when it closes or when editing is left.
     */
    public MiniProgressController panelHost;

    /**
     * Pushes the model's bubble text through applyText when it differs from currentText, passing
     * the old bubble as the earlier state. Does nothing without a model or a state.
     */
    private void syncSubtitleText() {
        if (this.styleController.currentModel == null || this.styleController.currentModel.getScaleRotateViewState() == null || this.currentText.equals(this.styleController.currentModel.getScaleRotateViewState().getTextBubbleText())) {
            return;
        }
        applyText(this.styleController.currentModel.getScaleRotateViewState().getTextBubbleText(), true);
    }

    public static void clearText(SubtitleStyleEditView view) {
        view.subtitleEditText.setText("");
    }

    /**
     * Leaves text editing. The model text is synced first, then the panel and keyboard are hidden
     * before the boards change.
     */
    public static void exitEditing(SubtitleStyleEditView view) {
        view.syncSubtitleText();
        view.panelHost.setVisible(false);
        view.hideSoftKeyboard();
        view.boardSwitcher.showBoard(BoardType.EFFECT_STYLE_EDIT);
        view.boardSwitcher.switchBoard(BoardType.EFFECT_SUBTITLE, BoardType.EFFECT_STYLE_EDIT, 1);
    }

    /**
     * Sets the subtitle text on the model. Blank or whitespace-only input becomes the default
     * subtitle title, and newText must not be null. When passOldBubble is true, a clone of the bubble holding
     * currentText goes to the controller as the earlier state. When passOldBubble is false, null is passed
     * instead.
     */
    void applyText(String newText, boolean passOldBubble) {
        EffectBaseController effectBaseController = this.styleController;
        if (effectBaseController == null || effectBaseController.currentModel == null || this.styleController.currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState scaleRotateViewState = this.styleController.currentModel.getScaleRotateViewState();
        if (scaleRotateViewState == null) {
            return;
        }
        try {
            // The clone is taken before the text changes and is given currentText, so it holds the
            // text as it was last shown.
            TextBubbleInfo.TextBubble bubble = scaleRotateViewState.getTextBubble().clone();
            bubble.mText = this.currentText;
            // A value of three spaces trims to nothing, so the default title resource is used. A
            // value of " a " is kept exactly as typed, spaces included.
            scaleRotateViewState.setTextBubbleText(TextUtils.isEmpty(newText.trim()) ? getContext().getString(R.string.viva_subtitle_default_title) : newText);
            SubtitleEffectController subtitleController = this.styleController;
            if (!passOldBubble) {
                bubble = null;
            }
            subtitleController.changeBubbleType(scaleRotateViewState, bubble, TextBubbleAction.TextAction.TEXT_EDITOR);
            // After the controller call, the fake layer target, the default font model and the
            // shown font size are all rebuilt from the updated position.
            this.editorHost.getFakeLayerApi().setTarget(scaleRotateViewState.mEffectPosInfo);
            this.styleController.currentModel.subtitleFontModel = SubtitleEffectController.createDefaultFontModel(this.qeWorkspace, scaleRotateViewState.mEffectPosInfo, getContext());
            updateFontSize(this.styleController.currentModel);
            this.styleController.savePosition(false);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every panel from the current model: color bars and stroke width, alignment, shadow,
     * font size, selected font and animation toggle. It also resets currentText to the model's
     * text, which later text edits use as the old text.
     */
    public final void refreshPanels() {
        EffectDataModel effectDataModel = this.styleController.currentModel;
        if (effectDataModel == null) {
            return;
        }
        ScaleRotateViewState scaleRotateViewState = this.styleController.currentModel.getScaleRotateViewState();
        if (scaleRotateViewState == null) {
            return;
        }
        TextBubbleInfo.TextBubble textBubble = scaleRotateViewState.getTextBubble();
        this.currentText = scaleRotateViewState.getTextBubbleText();
        if (textBubble != null && textBubble.mStrokeInfo != null) {
            int currentStrokeColor = textBubble.mStrokeInfo.strokeColor;
            SubtitleColorEditView colorEditView = this.colorEditView;
            int textColor = scaleRotateViewState.getTextColor();
            // This is the inverse of the 0.005 per step used by onStrokeWidthChanged; the int cast
            // drops any fraction.
            int strokeProgress = (int) (textBubble.mStrokeInfo.strokeWPersent / 0.005f);
            colorEditView.textColorBar.setCurrColor(textColor);
            colorEditView.strokeColorBar.setCurrColor(currentStrokeColor);
            colorEditView.strokeSeekBar.setProgress(strokeProgress);
        }
        if (textBubble != null) {
            this.moreView.setAlignStatus(textBubble.mTextAlignment);
        }
        if (textBubble != null && textBubble.mShadowInfo != null) {
            this.moreView.setShadowStatus(textBubble.mShadowInfo.isbEnableShadow());
        }
        updateFontSize(effectDataModel);
        FontView fontView = this.fontView;
        // The font list marks the model's font path only once its adapter exists.
        if (fontView != null && fontView.getAdapter() != null) {
            this.fontView.getAdapter().mSelectFontPath = scaleRotateViewState.getTextFontPath();
            this.fontView.getAdapter().notifyDataSetChanged();
        }
        this.animationView.setAnimationStatus(scaleRotateViewState.isAnimOn());
    }

    /**
     * Returns early when the state already has the requested flag, so no change reaches the
     * controller.
     */
    public static void applyAnimation(SubtitleStyleEditView view, boolean animOn) {
        EffectBaseController effectBaseController = view.styleController;
        if (effectBaseController == null || effectBaseController.currentModel == null || view.styleController.currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState scaleRotateViewState = view.styleController.currentModel.getScaleRotateViewState();
        if (scaleRotateViewState.isAnimOn() == animOn) {
            return;
        }
        scaleRotateViewState.setAnimOn(animOn);
        view.styleController.changeBubbleWithTypeFlag(scaleRotateViewState, animOn);
        EffectStatsRecorder.recordSubtitleStyle2("动画");
    }

    /**
     * The bubble is cloned before setFontPath, so the controller gets the bubble with the old font
     * as the earlier state. The fake layer target, the font model and the font size then follow
     * the new position.
     */
    public static void applyFontPath(SubtitleStyleEditView view, String fontPath) {
        EffectBaseController effectBaseController = view.styleController;
        if (effectBaseController == null || effectBaseController.currentModel == null || view.styleController.currentModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState scaleRotateViewState = view.styleController.currentModel.getScaleRotateViewState();
        TextBubbleInfo.TextBubble textBubble = scaleRotateViewState.getTextBubble();
        try {
            TextBubbleInfo.TextBubble bubble = textBubble.clone();
            scaleRotateViewState.setFontPath(fontPath);
            view.styleController.changeFont(scaleRotateViewState, bubble);
            view.editorHost.getFakeLayerApi().setTarget(scaleRotateViewState.mEffectPosInfo);
            view.styleController.currentModel.subtitleFontModel = SubtitleEffectController.createDefaultFontModel(view.qeWorkspace, scaleRotateViewState.mEffectPosInfo, view.getContext());
            view.updateFontSize(view.styleController.currentModel);
            EffectStatsRecorder.recordSubtitleStyle2("字体");
            view.styleController.savePosition(false);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private static void logTrace() {
        Log.d("测试字幕", "SubtitleStyleEditView");
    }

    /**
     * Derives the shown font size from the frame's width in stream pixels, then maps it onto the 0
     * to 100 slider. For example, initWidth 200, initFontSize 40 and a width of 300 give a size of
     * 60. Nothing changes when the model has no font model.
     */
    void updateFontSize(EffectDataModel effectDataModel) {
        ScaleRotateViewState scaleRotateViewState = effectDataModel.getScaleRotateViewState();
        SubtitleFontModel subtitleFontModel = effectDataModel.subtitleFontModel;
        if (subtitleFontModel == null) {
            return;
        }
        Rect rectByDisplaySize = scaleRotateViewState.mEffectPosInfo.getRectByDisplaySize(this.qeWorkspace.getResourceHandle().getStreamSize());
        int maxSize = subtitleFontModel.maxFontSize;
        int minSize = subtitleFontModel.minFontSize;
        // current font size scales with the displayed width relative to the initial width
        subtitleFontModel.currentSize = (int) ((rectByDisplaySize.width() * 1.0f / subtitleFontModel.initWidth) * subtitleFontModel.initFontSize);
        this.moreView.setSubtitleFontModel(subtitleFontModel);
        // Slider position is (currentSize - min) divided by one hundredth of (max - min). With min
        // 20 and max 120 each step is 1, so size 60 reads as 40.
        this.moreView.setFontSize((int) (((subtitleFontModel.currentSize - subtitleFontModel.minFontSize) * 1.0f) / (((maxSize - minSize) * 1.0f) / 100.0f)), subtitleFontModel.currentSize);
    }

    public static void prepare() {
    }

    /**
     * Main constructor. initViews runs after the board manager, timeline and panel host are
     * stored.
     */
    public SubtitleStyleEditView(Context context, EditorBoardManager editorBoardManager, TimelineApi timelineApi, MiniProgressController miniProgressController) {
        super(context);
        this.editorBoard = timelineApi;
        this.boardSwitcher = editorBoardManager;
        this.panelHost = miniProgressController;
        initViews(context);
    }

    /**
     * Layout constructor. Only initViews runs, so boardSwitcher, editorBoard and panelHost stay
     * null.
     */
    public SubtitleStyleEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    /**
     * Reads the stored keyboard height, inflates the layout into this view, binds the clicks and
     * callbacks, and opens on the color tab.
     */
    private void initViews(Context context) {
        this.keyboardHeight = IapAdPrefs.getInstance().getInt("keyboard_height", 0);
        logTrace();
        this.bottomMargin = DimenUtils.dpToPx(context, 192.0f);
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_style_edit_view, this, true);
        this.storeIcon = (SimpleIconView) viewInflate.findViewById(R.id.siv_store);
        this.keyboardIcon = (SimpleIconView) viewInflate.findViewById(R.id.siv_keyboard);
        this.colorIcon = (SimpleIconView) viewInflate.findViewById(R.id.siv_color);
        this.fontIcon = (SimpleIconView) viewInflate.findViewById(R.id.siv_font);
        this.animationIcon = (SimpleIconView) viewInflate.findViewById(R.id.siv_animation);
        this.otherIcon = (SimpleIconView) viewInflate.findViewById(R.id.siv_other);
        this.subtitleEditText = (EditText) viewInflate.findViewById(R.id.subtitle_edittext);
        this.moveView = (LinearLayout) viewInflate.findViewById(R.id.move_view);
        this.finishLayout = (RelativeLayout) viewInflate.findViewById(R.id.layout_choose_finish);
        this.deleteView = (ImageView) viewInflate.findViewById(R.id.text_delete);
        this.finishIcon = (ImageView) viewInflate.findViewById(R.id.iv_choose_finish);
        this.colorEditView = (SubtitleColorEditView) viewInflate.findViewById(R.id.color_view);
        this.fontView = (FontView) viewInflate.findViewById(R.id.font_view);
        this.animationView = (AnimationView) viewInflate.findViewById(R.id.animation_view);
        this.moreView = (MoreView) viewInflate.findViewById(R.id.more_view);
        this.editLayer = viewInflate.findViewById(R.id.view_edit);
        bindListeners();
        this.subtitleEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int i, KeyEvent keyEvent) {
                // back key released
                if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                    SubtitleStyleEditView.this.panelHost.setVisible(false);
                    SubtitleStyleEditView.this.hideSoftKeyboard();
                    SubtitleStyleEditView.this.boardSwitcher.showBoard(BoardType.EFFECT_STYLE_EDIT);
                    return true;
                }
                return false;
            }
        });
        // All tabs are cleared first, so the color tab is the only one shown.
        resetTabs();
        this.colorIcon.setChoose(true);
        this.colorEditView.setVisibility(0);
        this.rootHeight = ScreenUtils.getFullHeight(getContext());
    }

    /**
     * The field is made focusable before requestFocus, which a view that cannot take focus
     * refuses. The input method is then asked to show for it.
     */
    private void showSoftKeyboard() {
        this.subtitleEditText.setFocusable(true);
        this.subtitleEditText.setFocusableInTouchMode(true);
        this.subtitleEditText.requestFocus();
        this.subtitleEditText.findFocus();
        ((InputMethodManager) this.subtitleEditText.getContext().getSystemService("input_method")).showSoftInput(this.subtitleEditText, 0);
    }

    /**
     * Focus is cleared first, then KeyboardHelper hides the input for the field.
     */
    final void hideSoftKeyboard() {
        this.subtitleEditText.clearFocus();
        KeyboardHelper.hide(this.subtitleEditText);
    }

    /**
     * Binds the six tab icons to IconClickListener, binds the edit layer, finish layout, delete
     * and finish icons to their own listeners, and then wires up the panel callbacks.
     */
    private void bindListeners() {
        setViewListener(this.storeIcon);
        setViewListener(this.keyboardIcon);
        setViewListener(this.colorIcon);
        setViewListener(this.fontIcon);
        setViewListener(this.animationIcon);
        setViewListener(this.otherIcon);
        ClickBinder.bind(new EditLayerClickListener(), new View[]{this.editLayer});
        ClickBinder.bind(new StyleResetListener(this), new View[]{this.finishLayout});
        ClickBinder.bind(new StyleSaveListener(this), new View[]{this.deleteView});
        ClickBinder.bind(new StyleEditListener(this), new View[]{this.finishIcon});
        // Each color callback gets a start flag for gesture start and an end flag for gesture end. On start, the whole
        // state is cloned into stateBackup and nothing is applied. On end, the change is applied
        // with the backup's first bubble as the earlier state. Moves in between apply with null.
        // An end must follow a start, because stateBackup is read there. Subtitles without a style
        // path ignore changes.
        this.colorEditView.setCallback(new SubtitleColorEditView.ColorEditCallback() {
            @Override
            public final void onTextColorChanged(int newTextColor, boolean isStart, boolean isEnd) {
                ScaleRotateViewState scaleRotateViewState;
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null || SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState() == null || (scaleRotateViewState = SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState()) == null) {
                    return;
                }
                if (isStart) {
                    try {
                        SubtitleStyleEditView.this.stateBackup = scaleRotateViewState.clone();
                        return;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if (TextUtils.isEmpty(scaleRotateViewState.mStylePath)) {
                    return;
                }
                scaleRotateViewState.setTextColor(newTextColor);
                if (isEnd) {
                    Log.d("tpark", "color:" + newTextColor + "end");
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, SubtitleStyleEditView.this.stateBackup.mTextBubbleInfo.mTextBubbleList.get(0), TextBubbleAction.TextAction.TEXT_COLOR);
                    EffectStatsRecorder.recordSubtitleStyle2("颜色");
                    return;
                }
                Log.d("tpark", "color:" + newTextColor + "start");
                SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, null, TextBubbleAction.TextAction.TEXT_COLOR);
            }

            @Override
            public final void onStrokeColorChanged(int newStrokeColor, boolean strokeStart, boolean strokeEnd) {
                ScaleRotateViewState scaleRotateViewState;
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null || SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState() == null || (scaleRotateViewState = SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState()) == null) {
                    return;
                }
                TextBubbleInfo.TextBubble textBubble = scaleRotateViewState.getTextBubble();
                // a stroke color without width gets the width of stroke progress 20
                if (textBubble != null && textBubble.mStrokeInfo != null && textBubble.mStrokeInfo.strokeWPersent == 0.0f) {
                    textBubble.mStrokeInfo.strokeWPersent = 0.099999994f;
                    SubtitleStyleEditView.this.colorEditView.setStrokeProgress(20);
                }
                if (strokeStart) {
                    try {
                        SubtitleStyleEditView.this.stateBackup = scaleRotateViewState.clone();
                        return;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if (TextUtils.isEmpty(scaleRotateViewState.mStylePath)) {
                    return;
                }
                scaleRotateViewState.getTextBubble().mStrokeInfo.strokeColor = newStrokeColor;
                if (strokeEnd) {
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, SubtitleStyleEditView.this.stateBackup.mTextBubbleInfo.mTextBubbleList.get(0), TextBubbleAction.TextAction.STROKE_COLOR);
                    EffectStatsRecorder.recordSubtitleStyle2("描边");
                } else {
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, null, TextBubbleAction.TextAction.STROKE_COLOR);
                }
            }

            @Override
            public final void onStrokeWidthChanged(int widthProgress, boolean widthStart, boolean widthEnd) {
                ScaleRotateViewState scaleRotateViewState;
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null || SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState() == null || (scaleRotateViewState = SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState()) == null) {
                    return;
                }
                if (widthStart) {
                    try {
                        SubtitleStyleEditView.this.stateBackup = scaleRotateViewState.clone();
                        return;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if (TextUtils.isEmpty(scaleRotateViewState.mStylePath)) {
                    return;
                }
                // For example, progress 20 gives 20 × 0.005, about 0.1, as the stroke width
                // fraction.
                scaleRotateViewState.getTextBubble().mStrokeInfo.strokeWPersent = widthProgress * 0.005f;
                if (widthEnd) {
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, SubtitleStyleEditView.this.stateBackup.mTextBubbleInfo.mTextBubbleList.get(0), TextBubbleAction.TextAction.STROKE_SIZE);
                    EffectStatsRecorder.recordSubtitleStyle2("描边大小");
                } else {
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, null, TextBubbleAction.TextAction.STROKE_SIZE);
                }
            }

            // For example, a bar value of 80 is sent as 20. alphaEnd tells the controller this is
            // the last value of the drag.
            @Override
            public final void onAlphaChanged(int alphaProgress, boolean alphaStart, boolean alphaEnd) {
                // Only the model is checked here, because alpha is read from the model rather than
                // from its state.
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null) {
                    return;
                }
                // As in SubtitleEditorView: the start keeps the alpha to undo to, and the end
                // passes it on so the drag undoes as one step.
                if (alphaStart) {
                    SubtitleStyleEditView.this.previousAlpha = SubtitleStyleEditView.this.styleController.currentModel.alpha;
                    return;
                }
                // The bar shows opacity, setOpacity takes transparency.
                SubtitleStyleEditView.this.styleController.setOpacity(100 - alphaProgress, SubtitleStyleEditView.this.previousAlpha, alphaEnd);
            }
        });
        this.moreView.setCallback(new MoreView.Callback() {
            @Override
            public final void onAlignChanged(int newAlignment) {
                ScaleRotateViewState scaleRotateViewState;
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null || SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState() == null || (scaleRotateViewState = SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState()) == null) {
                    return;
                }
                if (TextUtils.isEmpty(scaleRotateViewState.mStylePath)) {
                    return;
                }
                TextBubbleInfo.TextBubble textBubble = scaleRotateViewState.getTextBubble();
                try {
                    // Cloned before the alignment is written, so the controller gets the old
                    // alignment as the earlier state.
                    TextBubbleInfo.TextBubble bubble = textBubble.clone();
                    textBubble.mTextAlignment = newAlignment;
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, bubble, TextBubbleAction.TextAction.ALIGNMENT);
                    EffectStatsRecorder.recordSubtitleStyle2("对齐");
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFontSizeChanged(int newFontSize, boolean z, boolean z2) {
                // z2 marks the start of a size change. At that point the position is recorded and
                // keyframes are told of the change, but no size is applied.
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null || SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState() == null) {
                    return;
                }
                if (z2) {
                    SubtitleStyleEditView.this.editorHost.getController().savePosInfo(SubtitleStyleEditView.this.editorHost.getController().currentModel.getScaleRotateViewState().mEffectPosInfo);
                    if (SubtitleStyleEditView.this.scrollHelper.hasKeyFrames()) {
                        SubtitleStyleEditView.this.scrollHelper.notifyChanged();
                        return;
                    }
                    return;
                }
                SubtitleFontModel subtitleFontModel = SubtitleStyleEditView.this.styleController.currentModel.subtitleFontModel;
                EffectPosInfo effectPosInfo = SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState().mEffectPosInfo;
                // The frame grows by the size ratio: size 60 against initFontSize 40 and initWidth
                // 200 gives a width of 300 pixels, and the height is scaled the same way.
                int boxWidth = (int) ((newFontSize * 1.0f / subtitleFontModel.initFontSize) * subtitleFontModel.initWidth);
                int boxHeight = (int) ((newFontSize * 1.0f / subtitleFontModel.initFontSize) * subtitleFontModel.initHeight);
                // Width and height are stored in ten-thousandths of the stream size. A width of
                // 300 on a 1080 px wide stream gives 2777, because the integer division drops the
                // remainder.
                effectPosInfo.width = (boxWidth * 10000) / SubtitleStyleEditView.this.qeWorkspace.getResourceHandle().getStreamSize().width;
                effectPosInfo.height = (boxHeight * 10000) / SubtitleStyleEditView.this.qeWorkspace.getResourceHandle().getStreamSize().height;
                subtitleFontModel.currentSize = newFontSize;
                // On the final value, a dirty keyframe is committed; otherwise a keyframe is added
                // at the current player time. Intermediate values are saved straight away.
                if (z) {
                    if (SubtitleStyleEditView.this.scrollHelper.hasKeyFrames()) {
                        if (SubtitleStyleEditView.this.scrollHelper.dirty) {
                            SubtitleStyleEditView.this.scrollHelper.commitKeyFrame();
                        } else {
                            SubtitleStyleEditView.this.scrollHelper.addKeyFrame(SubtitleStyleEditView.this.qeWorkspace.getResourceHandle().getPlayer().getCurrentTime());
                        }
                    }
                } else {
                    SubtitleStyleEditView.this.styleController.savePosition(false);
                }
                // The fake layer target is set to the changed position whether or not this is the
                // final value.
                SubtitleStyleEditView.this.editorHost.getFakeLayerApi().setTarget(effectPosInfo);
                Log.d("tpark", "fontSize:" + newFontSize);
                if (z) {
                    EffectStatsRecorder.recordSubtitleStyle2("字号");
                }
            }

            @Override
            public final void onShadowChanged(boolean shadowOn) {
                ScaleRotateViewState scaleRotateViewState;
                if (SubtitleStyleEditView.this.styleController == null || SubtitleStyleEditView.this.styleController.currentModel == null || SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState() == null || (scaleRotateViewState = SubtitleStyleEditView.this.styleController.currentModel.getScaleRotateViewState()) == null || TextUtils.isEmpty(scaleRotateViewState.mStylePath)) {
                    return;
                }
                TextBubbleInfo.TextBubble textBubble = scaleRotateViewState.getTextBubble();
                try {
                    // Cloned before the shadow flag changes, so the controller gets the earlier
                    // state.
                    TextBubbleInfo.TextBubble bubble = textBubble.clone();
                    // The flag is only written when it differs, but the action type always follows
                    // shadowOn.
                    if (textBubble.mShadowInfo != null && (textBubble.mShadowInfo.isbEnableShadow() ^ shadowOn)) {
                        textBubble.mShadowInfo.setbEnableShadow(shadowOn);
                    }
                    SubtitleStyleEditView.this.styleController.changeBubbleType(scaleRotateViewState, bubble, shadowOn ? TextBubbleAction.TextAction.SHADOW_ON : TextBubbleAction.TextAction.SHADOW_OFF);
                    EffectStatsRecorder.recordSubtitleStyle2("阴影");
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Animation toggles and font choices go through AnimationToggleListener and
        // SubtitleStyleApplier, both of which are given this view.
        this.animationView.setCallback(new AnimationToggleListener(this));
        this.fontView.setCallback(new SubtitleStyleApplier(this));
    }

    /**
     * Unselects every icon and hides all four panels; callers then select one.
     */
    private void resetTabs() {
        this.storeIcon.setChoose(false);
        this.keyboardIcon.setChoose(false);
        this.colorIcon.setChoose(false);
        this.fontIcon.setChoose(false);
        this.animationIcon.setChoose(false);
        this.otherIcon.setChoose(false);
        this.colorEditView.setVisibility(8);
        this.fontView.setVisibility(8);
        this.animationView.setVisibility(8);
        this.moreView.setVisibility(8);
    }

    /**
     * Handles a tab icon tap: every tab is cleared, the tapped icon is selected, and the panel for
     * its id is shown. The store tab shows no panel and returns to the style edit board. The
     * keyboard tab shows no panel but opens the keyboard. An unknown id leaves every panel hidden
     * with only the icon selected.
     */
    public static void applyEffectItem(SubtitleStyleEditView view, SimpleIconView simpleIconView, View clickedView) {
        int id = clickedView.getId();
        view.resetTabs();
        simpleIconView.setChoose(true);
        if (id == R.id.siv_store) {
            view.panelHost.setVisible(false);
            view.showKeyboard = false;
            view.hideSoftKeyboard();
            view.boardSwitcher.showBoard(BoardType.EFFECT_STYLE_EDIT);
            return;
        }
        if (id == R.id.siv_keyboard) {
            view.showKeyboard = true;
            view.showSoftKeyboard();
            EffectStatsRecorder.recordSubtitleTab2("键盘");
        } else {
            if (id == R.id.siv_color) {
                view.showKeyboard = false;
                view.hideSoftKeyboard();
                view.colorEditView.setVisibility(0);
                EffectStatsRecorder.recordSubtitleTab2("颜色");
                return;
            }
            if (id == R.id.siv_font) {
                view.showKeyboard = false;
                view.fontView.setVisibility(0);
                view.hideSoftKeyboard();
                EffectStatsRecorder.recordSubtitleTab2("字体");
                return;
            }
            if (id == R.id.siv_animation) {
                view.showKeyboard = false;
                view.hideSoftKeyboard();
                view.animationView.setVisibility(0);
                EffectStatsRecorder.recordSubtitleTab2("动画");
                return;
            }
            if (id == R.id.siv_other) {
                view.showKeyboard = false;
                view.hideSoftKeyboard();
                view.moreView.setVisibility(0);
                EffectStatsRecorder.recordSubtitleTab2("字号");
            }
        }
    }

    /**
     * Tapping the edit layer lifts moveView by the stored keyboard height before the keyboard
     * opens, then puts the cursor at the end of the text.
     */
    final class EditLayerClickListener implements ClickBinder.ClickListener {
        EditLayerClickListener() {
        }

        @Override
        public final void accept(Object clicked) {
            // bindListeners binds this listener only to editLayer, so the object received is that
            // view.
            onClick((View) clicked);
        }

        public final void onClick(View view) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) SubtitleStyleEditView.this.moveView.getLayoutParams();
            layoutParams.setMargins(0, DimenUtils.dpToPx(SubtitleStyleEditView.this.getContext(), 8.0f), 0, SubtitleStyleEditView.this.keyboardHeight);
            SubtitleStyleEditView.this.moveView.setLayoutParams(layoutParams);
            SubtitleStyleEditView.this.showSoftKeyboard();
            SubtitleStyleEditView.this.subtitleEditText.setSelection(SubtitleStyleEditView.this.subtitleEditText.getText().length());
        }
    }

    /**
     * Registers, at most once, a listener that compares the height reported for the visible window
     * frame with a sixth of the screen height. For example, on a 2400 px screen the threshold is
     * 400: a height of 800 counts as open, 100 counts as closed, and exactly 400 changes nothing.
     */
    public final void addLayoutListener() {
        if (this.globalLayoutListener != null) {
            return;
        }
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                Rect rect = new Rect();
                SubtitleStyleEditView.this.getWindowVisibleDisplayFrame(rect);
                int navBarHeight = NavBarHeightResolver.Holder.getInstance().getNavBarHeight(SubtitleStyleEditView.this.getContext(), rect);
                // the keyboard counts as open once it covers more than a sixth of the screen
                if (navBarHeight > SubtitleStyleEditView.this.rootHeight / 6) {
                    // The height is stored on every open pass, so later views and
                    // setChooseFirstTab can place moveView before the keyboard appears.
                    SubtitleStyleEditView.this.keyboardHeight = navBarHeight;
                    IapAdPrefs.getInstance().putInt("keyboard_height", SubtitleStyleEditView.this.keyboardHeight);
                    SubtitleStyleEditView.this.keyboardHidden = false;
                    // Only the first open pass moves the view and shows the panel host.
                    if (!SubtitleStyleEditView.this.keyboardShown) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) SubtitleStyleEditView.this.moveView.getLayoutParams();
                        layoutParams.setMargins(0, DimenUtils.dpToPx(SubtitleStyleEditView.this.getContext(), 8.0f), 0, navBarHeight);
                        SubtitleStyleEditView.this.moveView.setLayoutParams(layoutParams);
                        SubtitleStyleEditView.this.keyboardShown = true;
                        SubtitleStyleEditView.this.panelHost.setVisible(true);
                    }
                    // The tap layer is hidden while the keyboard is open and shown again once it
                    // closes.
                    SubtitleStyleEditView.this.editLayer.setVisibility(8);
                    return;
                }
                if (navBarHeight < SubtitleStyleEditView.this.rootHeight / 6) {
                    SubtitleStyleEditView.this.editLayer.setVisibility(0);
                    SubtitleStyleEditView.this.keyboardShown = false;
                    // Only the first closed pass drops moveView back to bottomMargin and hides the
                    // panel host.
                    if (!SubtitleStyleEditView.this.keyboardHidden) {
                        ((RelativeLayout.LayoutParams) SubtitleStyleEditView.this.moveView.getLayoutParams()).setMargins(0, DimenUtils.dpToPx(SubtitleStyleEditView.this.getContext(), 8.0f), 0, SubtitleStyleEditView.this.bottomMargin);
                        SubtitleStyleEditView.this.moveView.requestLayout();
                        SubtitleStyleEditView.this.keyboardHidden = true;
                        SubtitleStyleEditView.this.panelHost.setVisible(false);
                    }
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    private void setViewListener(SimpleIconView simpleIconView) {
        ClickBinder.bind(new IconClickListener(this, simpleIconView), new View[]{simpleIconView});
    }

    /**
     * Same steps as exitEditing, without the final board switch; returns true so the back press is
     * consumed.
     */
    public final boolean onBackPressed() {
        syncSubtitleText();
        this.panelHost.setVisible(false);
        hideSoftKeyboard();
        this.boardSwitcher.showBoard(BoardType.EFFECT_STYLE_EDIT);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * TAB_COLOR shows the color panel with the keyboard hidden and the tap layer visible.
     * TAB_KEYBOARD hides the tap layer and opens the keyboard.
     */
    public void setChooseFirstTab(int tabIndex) {
        if (tabIndex == TAB_COLOR) {
            resetTabs();
            this.showKeyboard = true;
            this.colorIcon.setChoose(true);
            hideSoftKeyboard();
            this.colorEditView.setVisibility(0);
            addLayoutListener();
            this.editLayer.setVisibility(0);
            return;
        }
        if (tabIndex == TAB_KEYBOARD) {
            this.editLayer.setVisibility(8);
            // With a stored height, moveView is placed at once, the panel host is shown, and the
            // layout listener is only added 200 ms later. With no stored height, the listener is
            // added first and its open pass sets the margin.
            if (this.keyboardHeight > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moveView.getLayoutParams();
                layoutParams.setMargins(0, DimenUtils.dpToPx(getContext(), 8.0f), 0, this.keyboardHeight);
                this.moveView.setLayoutParams(layoutParams);
                requestLayout();
                showSoftKeyboard();
                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SubtitleStyleEditView.this.addLayoutListener();
                    }
                }, 200L);
                this.panelHost.setVisible(true);
                return;
            }
            addLayoutListener();
            showSoftKeyboard();
        }
    }

    /**
     * The workspace supplies the stream size and player used by the sizing, play range and
     * keyframe code.
     */
    public void setQeWorkspace(ProjectHandle projectHandle) {
        this.qeWorkspace = projectHandle;
    }
}
