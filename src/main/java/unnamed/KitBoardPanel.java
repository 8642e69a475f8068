/*
 * Hosts the kit editing board: clip, music and text tab panels, each built on first selection,
 * pinned to the bottom of one container, then only hidden or shown. A project state listener
 * routes successful engine operations to the music panel's volume and mute tabs and to the text
 * panel's effect list. A player listener forwards play positions to the current tab and toggles a
 * flag on group 3 effects through setAllClipsState. setProject wires the listeners, onActivate and
 * onDeactivate register and unregister playback, and release removes the state listener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.editorx.board.kit.text.KitTextAdapter;
import com.selvanex.teldedex.editorx.board.kit.text.KitTextKeyboardLayoutListener;
import com.selvanex.teldedex.editorx.board.kit.text.KitTextKeyboardView;
import com.selvanex.teldedex.editorx.board.kit.text.model.EffectDataModelWrapper;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Kit (template) editing board with three tabs: Clip, Music, and Text.
 */
public final class KitBoardPanel extends EditorComponent implements KitTextHost {

    private View rootView;

    /**
     * Index of the shown tab: 0 clip, 1 music, 2 text. switchTab reads it as the previous tab
     * before overwriting it, and updateIndicator compares against it to decide whether to animate.
     */
    int currentTab;
    private RelativeLayout childrenContainer;
    /**
     * Tab panels stay null until switchTab first selects their tab, so every use checks for null
     * because a tab may never have been opened.
     */
    KitClipView clipPanel;
    KitMusicPanel musicPanel;
    KitTextPanel textPanel;

    private TextView highLevelEditButton;
    private ImageView backButton;
    private TextView publishButton;

    /**
     * Indicator positions in pixels for translationX. The animation interpolates from
     * indicatorStartX to indicatorTargetX and writes the live value into indicatorX, so a
     * restarted animation begins where the last one stopped.
     */
    float indicatorStartX;
    float indicatorTargetX;
    View tabIndicator;
    private ValueAnimator indicatorAnimator;
    private ConstraintLayout clipTab;
    private ConstraintLayout musicTab;
    private ConstraintLayout textTab;
    /**
     * Looked up from the board manager in the constructor; stays null if that board is not a
     * ClipPage.
     */
    ClipPage clipBoard;
    float indicatorX;

    /**
     * Inline text input overlay opened by showTextBubble. Its editorService is set to this board
     * so it can reach the project and the mini progress bar.
     */
    private KitTextKeyboardView keyboardView;

    /** Listener for editor engine project state changes. */
    private ProjectStateListener engineEventListener = new ProjectStateListener() {
        // Only non-null, successful operations are handled. A background music operation is an
        // effect add or a single effect update whose group id is 1. The other operation types are
        // checked in order, and at most one branch runs for each panel.
        @Override
        public void onStateChanged(ClipModifyResult operation) {
            // Dispatch to music panel for BGM state updates
            if (musicPanel != null) {
                KitMusicPanel panel = musicPanel;
                if (operation != null && operation.success()) {
                    EffectDataModel bgmModel = null;
                    boolean isBgmOperation = false;
                    if (operation instanceof EffectAddAction) {
                        if (((EffectAddAction) operation).getGroupId() == 1) {
                            isBgmOperation = true;
                            bgmModel = ((EffectAddAction) operation).getEffectDataModel();
                        }
                    } else if (operation instanceof SingleEffectUpdate) {
                        if (((SingleEffectUpdate) operation).getGroupId() == 1) {
                            isBgmOperation = true;
                            bgmModel = ((SingleEffectUpdate) operation).getEffectDataModel();
                        }
                    }

                    if (isBgmOperation) {
                        // The BGM layout is shown only when the operation carried a model. The
                        // title and the volume tab are refreshed only when that model also has
                        // audio info.
                        boolean hasBgm = bgmModel != null;
                        panel.setBgmLayoutState(hasBgm);
                        if (bgmModel != null && bgmModel.mAudioInfo != null) {
                            String path = bgmModel.getEffectPath();
                            panel.titleView.setText(MediaTitleUtils.extractMetadataOr(path, bgmModel.mAudioInfo.musicTitle));
                            int vol = bgmModel.audioVolume;
                            // A negative stored volume is shown as 100, so -1 gives "100" and 70
                            // gives "70". The tab is marked selected when the raw volume is under
                            // 10.
                            panel.bgmVolumeTab.setTopText(String.valueOf(vol < 0 ? 100 : vol));
                            panel.bgmVolumeTab.setSelected(bgmModel.audioVolume < 10);
                        }
                    } else if (operation instanceof ClipMuteOperation) {
                        panel.setAllClipsState(false);
                        SimpleIconTextView muteTab = panel.muteTab;
                        if (muteTab != null) {
                            SimpleIconTextView volTab = panel.volumeTab;
                            if (volTab != null) {
                                SimpleIconTextView subtitle = panel.muteTarget;
                                if (subtitle != null) {
                                    muteTab.setSelected(panel.muted);
                                    // While muted the volume tab shows 0, otherwise the stored
                                    // level. It is highlighted when muted or when the level is
                                    // below 10, for example unmuted at level 8.
                                    volTab.setTopText(String.valueOf(panel.muted ? 0 : panel.volumeLevel));
                                    boolean active = panel.muted || panel.volumeLevel < 10;
                                    volTab.setSelected(active);
                                }
                            }
                        }
                    } else if (operation instanceof EffectVolumeAction) {
                        if (panel.project != null) {
                            SimpleIconTextView tab = panel.bgmVolumeTab;
                            if (tab != null) {
                                // The highlight follows the first audio effect, read again from
                                // the project rather than taken from the operation.
                                EffectDataModel audioEffect = AudioRangeUtils.getFirstAudioEffect(panel.project);
                                if (audioEffect != null && audioEffect.mAudioInfo != null) {
                                    boolean lowVol = audioEffect.audioVolume < 10;
                                    panel.bgmVolumeTab.setSelected(lowVol);
                                }
                            }
                        }
                    } else if (operation instanceof SetClipVolumeOp) {
                        if (panel.project != null) {
                            SimpleIconTextView tab = panel.bgmVolumeTab;
                            if (tab != null) {
                                // The first unlocked video clip is read again from the project.
                                // Its volume drives the clip volume tab and its mute flag drives
                                // the mute tab.
                                ClipModelV2 clip = AudioRangeUtils.findFirstUnlockedVideoClip(panel.project);
                                if (clip != null) {
                                    boolean lowVol = clip.getAudioVolume() < 10;
                                    panel.volumeTab.setSelected(lowVol);
                                    boolean muted = clip.isMute();
                                    panel.muteTab.setSelected(muted);
                                }
                            }
                        }
                    } else if (operation instanceof DeleteEffectOperation) {
                        // After an effect is deleted, the music panel attaches playback again.
                        panel.attachPlayback();
                    }
                }
            }
            // Dispatch to text panel for subtitle state updates
            if (textPanel != null) {
                KitTextPanel panel = textPanel;
                if (operation != null && operation.success()) {
                    // A refresh or a clip exchange can change the group 3 effects, so the text
                    // panel reloads the full list from the project and redraws every row.
                    if (operation instanceof EffectRefreshOperation || operation instanceof ClipExchangeCommand) {
                        List<EffectDataModel> captionGroup = panel.host.getProject().getClipHandle().getEffects(3);
                        panel.setModels(captionGroup);
                        panel.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Last value applied by setAllClipsState. It starts false, so a call with false before any
     * call with true changes nothing.
     */
    private boolean syncedState;

    /** Playback listener that forwards the play position to the active tab. */
    private PlayerListener editorCallback = new PlayerListener() {
        // Positions are forwarded only while the board is active. The clip tab selects the clip at
        // that position, the music tab stores it, and the text tab ignores it.
        @Override
        public void onProgress(int pos, ResourceHandle.Playback.Source type) {
            if (!active) return;
            switch (currentTab) {
                case 0:
                    if (clipPanel != null) {
                        clipPanel.selectClipAt(pos);
                    }
                    break;
                case 1:
                    if (musicPanel != null) {
                        musicPanel.progressValue = pos;
                        break;
                    }
                    break;
                case 2:
                    if (textPanel != null) {
                        break;
                    }
                    break;
            }
        }

        @Override
        public void onPlayStart(int pos, ResourceHandle.Playback.Source type) {
            // The flag is turned off on every play start before the active check, so effects are
            // updated even while the board is inactive.
            KitBoardPanel.this.setAllClipsState(false);
            if (!active) return;
            switch (currentTab) {
                case 0:
                    if (clipPanel != null) {
                        clipPanel.selectClipAt(pos);
                    }
                    break;
                case 1:
                    if (musicPanel != null) {
                        musicPanel.progressValue = pos;
                        break;
                    }
                    break;
                case 2:
                    if (textPanel != null) {
                        break;
                    }
                    break;
            }
        }

        @Override
        public void onPause(int pos, ResourceHandle.Playback.Source type) {
            // Pausing turns the flag back on whether or not the board is active. When the board is
            // active, the position is first forwarded to the current tab.
            if (!active) {
                KitBoardPanel.this.setAllClipsState(true);
                return;
            }
            switch (currentTab) {
                case 0:
                    if (clipPanel != null) {
                        clipPanel.selectClipAt(pos);
                    }
                    break;
                case 1:
                    if (musicPanel != null) {
                        musicPanel.progressValue = pos;
                        break;
                    }
                    break;
                case 2:
                    if (textPanel != null) {
                        break;
                    }
                    break;
            }
            KitBoardPanel.this.setAllClipsState(true);
        }

        @Override
        public void onStop(int pos, ResourceHandle.Playback.Source type) {
            // Stopping turns the flag on without touching any tab.
            KitBoardPanel.this.setAllClipsState(true);
        }
    };

    public KitBoardPanel(HashMap<Class, Object> services) {
        super(services);
        // The layout is inflated once here and returned by createView; every view lookup below
        // depends on it.
        rootView = View.inflate(context, R.layout.editorx_kit_board_layout, null);
        childrenContainer = rootView.findViewById(R.id.rl_children);
        highLevelEditButton = rootView.findViewById(R.id.tv_high_level_edit);
        highLevelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the full editor pauses playback, reports the kit id and title with a
                // fixed label when intent info exists, shows the KIT board and turns the effect
                // flag off.
                project.pause();
                if (intentInfo != null) {
                    KitEventReporter.reportKitEvent(intentInfo.kitTtid, intentInfo.kitTitle, "工程模板");
                }
                boardManager.showBoard(BoardType.KIT);
                KitBoardPanel.this.setAllClipsState(false);
            }
        });
        clipTab = rootView.findViewById(R.id.cl_clip);
        clipTab.setOnClickListener(new KitFirstClickListener(this));
        musicTab = rootView.findViewById(R.id.cl_music);
        musicTab.setOnClickListener(new KitSecondClickListener(this));
        textTab = rootView.findViewById(R.id.cl_text);
        textTab.setOnClickListener(new KitThirdClickListener(this));
        backButton = rootView.findViewById(R.id.iv_kit_back);
        ClickBinder.bind(new KitDismissCallback(this), new View[]{backButton});

        publishButton = rootView.findViewById(R.id.tv_kit_publish);
        ClickBinder.bind(new KitExportCallback(this), new View[]{publishButton});

        tabIndicator = rootView.findViewById(R.id.v_three_tab_indicator);
        // This runs before clipBoard is assigned. That works because the clip panel's request
        // reads clipBoard only when it is called. Since currentTab is already 0, the indicator is
        // placed without animation.
        switchTab(0);
        EditorComponent clipBoard = boardManager.getBoard(BoardType.CLIP);
        if (clipBoard instanceof ClipPage) {
            this.clipBoard = (ClipPage) clipBoard;
        }
        keyboardView = rootView.findViewById(R.id.kit_keyboard);
        // Lets the keyboard view reach this board's project and mini progress bar, as
        // showTextBubble relies on.
        keyboardView.editorService = this;
    }


    /**
     * Switch the tab indicator and show/hide the corresponding panel.
     */
    final void switchTab(int index) {
        // The indicator is updated while currentTab still holds the old tab, and then the old
        // panel is hidden. The clip panel also unregisters its listener and the text panel
        // detaches, while the music panel is only hidden. An index outside 0 to 2 hides the old
        // panel and shows none.
        updateIndicator(index);
        switch (currentTab) {
            case 0:
                if (clipPanel != null) {
                    clipPanel.setVisibility(View.GONE);
                    clipPanel.unregisterListener();
                    break;
                }
                break;
            case 1:
                if (musicPanel != null) {
                    musicPanel.setVisibility(View.GONE);
                    break;
                }
                break;
            case 2:
                if (textPanel != null) {
                    textPanel.setVisibility(View.GONE);
                    textPanel.detach();
                    break;
                }
                break;
        }
        currentTab = index;
        switch (index) {
            case 0:
                clipTab.setSelected(true);
                musicTab.setSelected(false);
                textTab.setSelected(false);
                // Created once and added with MATCH_PARENT width (-1), WRAP_CONTENT height (-2)
                // and addRule(12), which is RelativeLayout.ALIGN_PARENT_BOTTOM. Later switches
                // reuse it.
                if (clipPanel == null) {
                    clipPanel = new KitClipView(rootView.getContext());
                    // Each getter returns the board field at call time, so values assigned after
                    // creation, such as clipBoard, are seen.
                    clipPanel.setRequest(new KitClipView.KitRequest() {
                        @Override
                        public ClipPage getClipPage() {
                            return clipBoard;
                        }

                        @Override
                        public KitHelper getKitHelper() {
                            return trackManager;
                        }

                        @Override
                        public EditorIntentInfo getIntentInfo() {
                            return intentInfo;
                        }

                        @Override
                        public SpeedInfoSource getSpeedInfoSource() {
                            return exportManager;
                        }

                        @Override
                        public EditorBoardManager getBoardManager() {
                            return boardManager;
                        }

                        @Override
                        public TimelineApi getTimelineApi() {
                            return engine;
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                    layoutParams.addRule(12);
                    childrenContainer.addView(clipPanel, layoutParams);
                }
                clipPanel.setVisibility(View.VISIBLE);
                // The timeline is refreshed every time the tab is shown, not only on creation.
                clipPanel.refreshTimeline();
                return;
            case 1:
                clipTab.setSelected(false);
                musicTab.setSelected(true);
                textTab.setSelected(false);
                if (musicPanel == null) {
                    musicPanel = new KitMusicPanel(rootView.getContext());
                    musicPanel.setRequest(new KitMusicPanel.KitMusicRequest() {
                        @Override
                        public ClipPage getClipPage() {
                            return clipBoard;
                        }

                        // For the music panel this only sets the timeline touch mode, and does
                        // nothing when the timeline manager is null. It does not flag effects the
                        // way the board's own setAllClipsState does.
                        @Override
                        public void setAllClipsState(boolean show) {
                            if (timelineManager != null) {
                                timelineManager.setTouchMode(show);
                                return;
                            }
                        }

                        @Override
                        public EditorIntentInfo getIntentInfo() {
                            return intentInfo;
                        }

                        @Override
                        public ProjectHandle getProject() {
                            return project;
                        }
                    });
                    // The music panel gets the current project at creation; setProject passes
                    // later projects to it.
                    musicPanel.setProject(this.project);
                    RelativeLayout.LayoutParams musicPanelParams = new RelativeLayout.LayoutParams(-1, -2);
                    musicPanelParams.addRule(12);
                    childrenContainer.addView(musicPanel, musicPanelParams);
                }
                musicPanel.setVisibility(View.VISIBLE);
                musicPanel.refreshView();
                if (intentInfo == null) {
                    return;
                }
                ((Activity) context).getBaseContext();
                // Views of the music tab are reported only when intent info exists.
                MusicEventReporter.reportTtidAndTag(intentInfo.kitTtid, intentInfo.kitTitle);
                return;
            case 2:
                clipTab.setSelected(false);
                musicTab.setSelected(false);
                textTab.setSelected(true);
                if (textPanel == null) {
                    textPanel = new KitTextPanel(this.rootView.getContext());
                    textPanel.setHost(this);
                    // If there is no project yet, attaching is left to setProject.
                    if (this.project != null) {
                        textPanel.attach(this.project, active);
                    }
                    textPanel.setRequest(new KitTextPanel.RequestListener() {
                    });
                    RelativeLayout.LayoutParams textPanelParams = new RelativeLayout.LayoutParams(-1, -2);
                    textPanelParams.addRule(12);
                    childrenContainer.addView(textPanel, textPanelParams);
                }
                textPanel.setVisibility(View.VISIBLE);
                // Playback is attached each time the text tab is shown, matching the detach in the
                // hide step above.
                textPanel.attachPlayback();
                if (intentInfo != null) {
                    EffectStatsRecorder.recordKitSubCheck2(intentInfo.kitTtid, intentInfo.kitTitle);
                }
                return;
            default:
        }
    }

    /**
     * Show cancel confirmation dialog.
     */
    final void showCancelDialog() {
        // The context is cast to BaseActivity for the builder, and its strings supply the message
        // and button labels. The confirm action goes to an ActionClickListener bound to this
        // board.
        ConfirmWithCloseBuilder builder = new ConfirmWithCloseBuilder((BaseActivity) (Activity) context);
        String message = ((Activity) context).getString(R.string.xiaoying_str_school_cancel_all);
        builder.setMessage(message)
                .setNegativeText(((Activity) context).getString(R.string.xiaoying_str_com_cancel))
                .setPositiveText(((Activity) context).getString(R.string.xiaoying_str_community_confirm_btn))
                .setPositiveListener(new ActionClickListener(this))
                .build();
    }

    @Override
    public void seekTo(int progress) {
        // Rebinds only the row at index progress and passes a payload, so the adapter can update
        // that row without redrawing the whole list.
        KitTextAdapter textAdapter = this.textPanel.adapter;
        if (textAdapter != null) {
            textAdapter.notifyItemChanged(progress, "payload");
        }
    }

    @Override
    public void applyModel(EffectDataModel effectDataModel) {
        // Seeks playback to 100 past the start of the effect's destination range, tagged with the
        // KIT_TEXT source. Nothing happens without a project.
        if (project != null) {
            project.getResourceHandle().getPlayerControl()
                    .seek(effectDataModel.getDestRange().getmPosition() + 100, ResourceHandle.Playback.Source.KIT_TEXT);
        }
    }

    /**
     * Applies one EffectFlagAction for each group 3 effect, built from a clone of the model and
     * its index in that group. A call that repeats the last applied value returns early, for
     * example true after true. If cloning fails, the error is printed and that effect is skipped,
     * yet syncedState is still updated.
     */
    public void setAllClipsState(boolean show) {
        ProjectHandle editorEngine = this.project;
        if (editorEngine == null) {
            return;
        }
        if (show == syncedState) {
            return;
        }
        for (EffectDataModel model : editorEngine.getClipHandle().getEffects(3)) {
            int groupIndex = this.project.getClipHandle().indexOfEffect(model.getUniqueId(), 3);
            try {
                EffectDataModel origin = model.clone();
                EffectFlagAction action = new EffectFlagAction(groupIndex, origin, show);
                this.project.applyAction(action);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        syncedState = show;
    }

    @Override
    public void showTextBubble(String bubbleText, int bubbleIndex, EffectDataModelWrapper effectCaptionModel) {
        // Registers the keyboard view for engine state and global layout changes, creating its
        // layout listener once and reusing it. The view is then shown, and when a keyboard height
        // is known the input area is lifted by that bottom margin: a height of 800 sets margins 0,
        // 0, 0, 800.
        KitTextKeyboardView view = keyboardView;
        if (view.editorService.getProject() != null) {
            view.editorService.getProject().addStateListener(view.engineCallback);
            if (view.globalLayoutListener == null) {
                view.globalLayoutListener = new KitTextKeyboardLayoutListener(view);
            }
            view.getViewTreeObserver().addOnGlobalLayoutListener(view.globalLayoutListener);
        }
        keyboardView.setVisibility(View.VISIBLE);
        KitTextKeyboardView shownView = keyboardView;
        shownView.needChangeLayout = false;
        // Lift the input area above the soft keyboard when its height is already known
        if (shownView.keyboardHeight > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shownView.keyboardLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, shownView.keyboardHeight);
            shownView.keyboardLayout.setLayoutParams(layoutParams);
            shownView.requestLayout();
        }
        // Focus is forced and the soft keyboard is requested through the input method service. The
        // mini progress bar loses touch and is hidden while typing, and the entry is reported with
        // a fixed label.
        EditText editText = shownView.editText;
        if (editText != null) {
            editText.setFocusable(true);
            shownView.editText.setFocusableInTouchMode(true);
            shownView.editText.requestFocus();
            shownView.editText.findFocus();
            ((InputMethodManager) shownView.editText.getContext().getSystemService("input_method")).showSoftInput(shownView.editText, 0);
            KitEventReporter.recordKitTextEntry("键盘");
            shownView.editorService.getMiniProgress().setTouchMode(false);
            shownView.editorService.getMiniProgress().setVisible(false);
        }
        KitTextKeyboardView textView = keyboardView;
        // The original text, effect model and index are kept on the view. The cursor is placed
        // after the last character, for example at 5 for a five-letter text.
        EffectDataModel effectDataModel = effectCaptionModel.getEffectDataModel();
        textView.lastText = bubbleText;
        textView.effectModel = effectDataModel;
        textView.editText.setText(bubbleText);
        textView.targetIndex = bubbleIndex;
        EditText input = textView.editText;
        input.setSelection(input.getText().length());
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void onActivate() {
        // Unlocks the clip manager, enables timeline touch and registers the player listener, then
        // refreshes only the current tab's panel.
        super.onActivate();
        clipManager.setLocked(false);
        timelineManager.setTouchMode(true);
        if (this.project != null) {
            this.project.getResourceHandle().getPlayerEvents().register(this.editorCallback);
        }
        switch (currentTab) {
            case 0:
                if (clipPanel != null) {
                    clipPanel.refreshTimeline();
                }
                break;
            case 1:
                if (musicPanel != null) {
                    musicPanel.attachPlayback();
                }
                break;
            case 2:
                if (textPanel != null) {
                    textPanel.attachPlayback();
                }
                break;
        }
        layoutManager.refresh();
    }

    @Override
    public void onIntentInfo(EditorIntentInfo intentInfo) {
    }

    @Override
    public void onData(Object obj) {
        super.onData(obj);
        // Reports the kit id and title with a fixed label each time data arrives.
        LoginTracker.track(intentInfo.kitTtid, intentInfo.kitTitle, "工程模板");
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public void onDeactivate(Object obj) {
        // Locks the clip manager, disables timeline touch and stops receiving playback events. The
        // clip tab unregisters its listener and the text tab detaches, while the music tab is left
        // as it is.
        super.onDeactivate(obj);
        clipManager.setLocked(true);
        timelineManager.setTouchMode(false);
        if (this.project != null) {
            this.project.getResourceHandle().getPlayerEvents().unregister(this.editorCallback);
        }
        switch (currentTab) {
            case 0:
                if (clipPanel != null) {
                    clipPanel.unregisterListener();
                }
                break;
            case 1:
                break;
            case 2:
                if (textPanel != null) {
                    textPanel.detach();
                }
                break;
        }
        layoutManager.refresh();
    }

    @Override
    public void onUpdate(Object obj) {
        super.onUpdate(obj);
    }

    /**
     * Update the indicator tab above the tab bar.
     */
    private void updateIndicator(final int tabIndex) {
        // Any running view animation is cleared before the indicator is repositioned.
        this.tabIndicator.clearAnimation();
        // The indicator goes to the centre of tab tabIndex minus half its own width. At 1080 px wide with
        // 300 px tabs and an 18 px indicator, three tabs give (1080-900)/2 + 1.5*300 - 9 = 531 for
        // tab 1, and two tabs give 240 + 150 - 9 = 381 for tab 0.
        float screenWidth = this.rootView.getContext().getResources().getDisplayMetrics().widthPixels;
        final float tabWidth = DimenUtils.dpToPx(this.rootView.getContext(), 100);
        final float indicatorWidth = DimenUtils.dpToPx(this.rootView.getContext(), 6);

        // The tab row is centred: two tabs when the text tab is hidden, otherwise three
        this.indicatorTargetX = (screenWidth - (this.textTab.getVisibility() == View.GONE ? tabWidth * 2.0f : 3.0f * tabWidth)) / 2.0f
                + (tabIndex + 0.5f) * tabWidth - indicatorWidth / 2.0f;
        // Animates over 100 ms only when the tab changes. switchTab calls this before updating
        // currentTab, so the comparison is against the old tab. The animator is created once and
        // reused, and a running one is cancelled so it restarts from the current indicatorX.
        if (this.currentTab != tabIndex) {
            this.indicatorStartX = this.indicatorX;
            ValueAnimator animator = this.indicatorAnimator;
            if (animator == null) {
                this.indicatorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.indicatorAnimator.setDuration(100L);
                this.indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        KitBoardPanel.this.indicatorX = KitBoardPanel.this.indicatorStartX + (KitBoardPanel.this.indicatorTargetX - KitBoardPanel.this.indicatorStartX) * floatValue;
                        KitBoardPanel.this.tabIndicator.setTranslationX(KitBoardPanel.this.indicatorX);
                    }
                });
            } else {
                animator.cancel();
            }
            this.indicatorAnimator.start();
            return;
        }
        // For the same tab, as when setProject hides the text tab, the indicator jumps straight to
        // the new target.
        this.indicatorX = this.indicatorTargetX;
        this.tabIndicator.setTranslationX(this.indicatorX);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Returns false while inactive. On the music tab, a visible music fragment that handles
        // back returns true with no dialog. Otherwise control falls through, and every other
        // active case shows the cancel dialog and returns true.
        if (!active) {
            return false;
        }
        switch (currentTab) {
            case 1:
                KitMusicPanel shownMusicPanel = musicPanel;
                if ((shownMusicPanel != null) && (shownMusicPanel.musicFragment != null) && !shownMusicPanel.musicFragment.hidden && shownMusicPanel.musicFragment.onBackPressed()) {
                    return true;
                }
            case 2:
                break;
        }
        showCancelDialog();
        return true;
    }

    @Override
    public FakeLayerApi getScaleRotateController() {
        return layoutManager;
    }

    @Override
    public MiniProgressController getMiniProgress() {
        return timelineManager;
    }

    @Override
    public TimelineApi getTimeline() {
        return engine;
    }

    @Override
    public ProjectHandle getProject() {
        return project;
    }

    @Override
    public void setProject(ProjectHandle editorEngine) {
        // Adds the state listener to the new project and registers playback only when active;
        // otherwise onActivate does it. The project is then handed to panels that already exist.
        super.setProject(editorEngine);
        this.project.addStateListener(this.engineEventListener);
        if (active) {
            editorEngine.getResourceHandle().getPlayerEvents().register(this.editorCallback);
        }
        KitClipView currentClipPanel = clipPanel;
        if (currentClipPanel != null) {
            currentClipPanel.project = editorEngine;
            editorEngine.setEventListener(currentClipPanel.engineListener);
        }
        KitMusicPanel currentMusicPanel = musicPanel;
        if (currentMusicPanel != null) {
            currentMusicPanel.setProject(editorEngine);
        }
        KitTextPanel currentTextPanel = textPanel;
        if (currentTextPanel != null) {
            currentTextPanel.attach(editorEngine, active);
        }
        List<EffectDataModel> effects = editorEngine.getClipHandle().getEffects(3);
        // With no group 3 effects the text tab is hidden, and the indicator is recomputed for the
        // two-tab layout at the current tab.
        if (effects == null || effects.size() == 0) {
            this.textTab.setVisibility(View.GONE);
            updateIndicator(this.currentTab);
        }
        // Turns the flag on for every group 3 effect of the new project, unless syncedState is
        // already true.
        setAllClipsState(true);
    }

    @Override
    public void release() {
        KitMusicPanel registeredMusicPanel = musicPanel;
        // The music panel is unregistered from the default EventBus only if it is registered
        // there, and then the state listener is removed from the project.
        if (registeredMusicPanel != null && EventBus.getDefault().isRegistered(registeredMusicPanel)) {
            EventBus.getDefault().unregister(registeredMusicPanel);
        }
        if (this.project != null) {
            this.project.removeStateListener(this.engineEventListener);
        }
    }
}
