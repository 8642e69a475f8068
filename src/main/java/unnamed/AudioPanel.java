/*
 * Runs the audio editing board. A root view gives four entry callbacks, and one bottom-aligned
 * operation view per audio kind sits over it: original clip sound, background music, recording and
 * sound effect. Each operation view is created on first use inside one container, and showPanel
 * swaps between them through currentView. Values for the selected timeline item are read from the
 * project through AudioRangeUtils into the volume, fade and loop fields before a view is filled.
 * Actions from the views, the shared seek bar callback, the noise popup and two fragment music
 * pickers go to PanelListener, which, like projectHandle, is never assigned in this class.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selvanex.teldedex.editorx.board.audio.base.RootOperateView;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

public class AudioPanel extends BaseTabView implements
        View.OnClickListener,
        AudioBgmOperationView.BgmOperationListener,
        AudioEffectOperationView.Callback,
        AudioOriginalOperationView.Listener,
        AudioRecordOperationView.Callback {

    /**
     * Prefix for the music-path log line in the new music picker's select callback.
     */
    public static final String TAG = "nlt";

    /**
     * Receives every forwarded action; most callers skip their work while it is null.
     */
    PanelListener panelListener;
    /**
     * Project the clip volume, mute, effect and noise values are read from; while it is null those
     * reads are skipped and the fields keep their previous values.
     */
    ProjectHandle projectHandle;
    /**
     * The operation view shown last. The seek callback and applyVolume compare it by identity
     * against the four views to choose the target, and refreshPanel hides it.
     */
    View currentView;
    /**
     * Operation views are built on first show, then only toggled between VISIBLE and GONE, so each
     * keeps the seek bar callback it got at creation.
     */
    AudioOriginalOperationView originalView;
    AudioBgmOperationView bgmView;
    private AudioRecordOperationView recordView;
    private AudioEffectOperationView effectView;
    /**
     * Used only in onBoardShown to open a child board with its data.
     */
    private EditorBoardManager boardManager;
    /**
     * Driven only through updatePlayer: looping while the root view is up, not looping inside an
     * operation view.
     */
    EditorPlayerControl playerControl;

    /**
     * Parent of the operation views, bound in initView; it must be set before any show*Panel call
     * adds a view.
     */
    private FrameLayout container;
    private ImageView imageView;
    /**
     * Mute state of the selected clip, read in showOriginalPanel and passed to the mute icon.
     */
    private boolean clipMuted;
    /**
     * Effect picker and music picker. Each is null while closed, so a non-null field means the
     * fragment was added and is re-shown rather than rebuilt.
     */
    private MusicSelectFragment musicSelectFragment;
    private MusicSelectFragment2 musicNewFragment;
    /**
     * Non-null while the noise popup is open; showAt toggles on this.
     */
    private PopupWindow noisePopup;

    /**
     * Volume of the selected item as last read; both readers replace a negative result with 100.
     */
    private int volume;
    /**
     * Fade and loop flags of the selected audio item, refreshed by reloadEffectData.
     */
    boolean fadeInEnabled = true;
    boolean fadeOutEnabled = true;
    boolean loopEnabled = true;

    /**
     * Read by both pickers' select callbacks as the change argument of onMusicSelected.
     */
    private boolean replaceMode = false;        //音乐选择界面是替换音乐操作

    /**
     * Root view with the four entry callbacks; showPanel hides it while an operation view is up.
     */
    RootOperateView rootOperateView;

    /**
     * Only stores collaborators; child views are bound later in initView.
     */
    public AudioPanel(Context context, EditorBoardManager boardManager, EditorPlayerControl playerControl) {
        super(context);
        this.boardManager = boardManager;
        this.playerControl = playerControl;
    }

    /**
     * Removes the music picker at once, then drops its listener and field so the next showMusicNew
     * builds a new fragment. It dereferences musicNewFragment unguarded, so both callers check it
     * for null first.
     */
    private void closeMusicNew() {
        if (rootView != null && rootView.getContext() != null) {
            ((FragmentActivity) rootView.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom,
                            R.anim.activity_slide_out_to_bottom)
                    .remove(musicNewFragment)
                    .commitNow(); // at once: the picker's closePage then sees it removed and does not hide it

            // Clearing the listener keeps a late callback from the removed fragment from reaching
            // this panel.
            musicNewFragment.selectListener = null;
            musicNewFragment = null;
        }
    }

    /**
     * Unlike closeMusicNew this commits asynchronously and without custom animations; it does
     * nothing when the picker is already closed.
     */
    private void closeMusicEffect() {
        if (musicSelectFragment != null) {
            ((FragmentActivity) rootView.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .remove(musicSelectFragment)
                    .commit();
            musicSelectFragment.listener = null;
            musicSelectFragment = null;
        }
    }

    /**
     * Reads the selected clip's volume and mute state, stops the player without looping, then
     * fills and shows the original-sound view. With no project or listener, or an item that is not
     * a ClipBean, the previous volume and mute values are shown.
     */
    private void showOriginalPanel() {
        TimelineItem currItem = null;
        // Default used when the project returns a negative volume for the clip.
        Integer volume = 100;
        if (projectHandle != null && panelListener != null) {
            currItem = panelListener.getCurrentItem();
            if (currItem instanceof ClipBean) {
                ClipBean clip = (ClipBean) currItem;
                // Any negative result here is replaced by the 100 default on the next lines.
                this.volume = AudioRangeUtils.getClipVolumeForMute(projectHandle, currItem, clip.uniqueId);
                DebugLogger.log("LogClipVolume : mVolume = " + this.volume + " , clipbean hashCode = " + clip.hashCode());
                if (this.volume < 0) {
                    this.volume = volume;
                }
                clipMuted = AudioRangeUtils.isClipMuted(projectHandle, clip);
            }
        }
        updatePlayer(false);
        if (this.originalView == null) {
            originalView = new AudioOriginalOperationView(rootView.getContext(), this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            originalView.setVolumeCallback(seekBarCallback);
            this.container.addView(originalView, lp);
        } else {
            originalView.setVisibility(View.VISIBLE);
        }
        // Set on every show, because a reused view still holds the values of the previously
        // selected item.
        originalView.setVolume(this.volume);
        originalView.setMuteIcon(clipMuted);
        this.currentView = originalView;
    }

    /**
     * Returns to the root: hides the current view and turns on looping playback. On a later UI
     * pass it shows the root again unless an operation view is visible by then.
     */
    public final void refreshPanel() {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
        updatePlayer(true);     //开启循环播放
        // Posting defers the check. showPanel calls this and then makes a view VISIBLE in the same
        // pass, so the posted run sees it visible and leaves the root hidden. A lone refreshPanel
        // sees the view GONE and restores the root.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (currentView == null || currentView.getVisibility() != View.VISIBLE) {
                    setRootVisible(true);
                    animateRootOperate(AudioRangeUtils.hasMultipleLayers(projectHandle));
                }
            }
        });
    }

    /**
     * Reloads the item's volume, fade and loop values, then fills the music view with all three.
     */
    private void showBgmPanel() {
        this.reloadEffectData();
        updatePlayer(false);
        if (this.bgmView == null) {
            bgmView = new AudioBgmOperationView(rootView.getContext(), this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            bgmView.setVolumeCallback(seekBarCallback);
            this.container.addView(bgmView, lp);
        } else {
            bgmView.setVisibility(View.VISIBLE);
        }
        bgmView.setAudioState(fadeInEnabled, fadeOutEnabled, loopEnabled);
        bgmView.setVolume(this.volume);
        boolean showOpreate = false;
        // Only an AudioItem of the extracted kind turns this on; any other item or a null listener
        // leaves it false.
        if (panelListener != null && panelListener.getCurrentItem() instanceof AudioItem) {
            AudioItem currentBgm = (AudioItem) panelListener.getCurrentItem();
            if (AudioItem.BeanType.EXTRACTED_MUSIC == currentBgm.type) {
                showOpreate = true; //提取的音乐才显示
            }
        }

        bgmView.setOperateState(showOpreate);
        this.currentView = bgmView;
    }

    /**
     * Same steps as showBgmPanel, but the record view gets only the two fade flags and no loop or
     * operate state.
     */
    private void showRecordPanel() {
        this.reloadEffectData();
        updatePlayer(false);
        if (this.recordView == null) {
            this.recordView = new AudioRecordOperationView(this.rootView.getContext(), this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            this.recordView.setVolumeCallback(seekBarCallback);
            container.addView(this.recordView, lp);
        } else {
            this.recordView.setVisibility(View.VISIBLE);
        }
        this.recordView.setFlags(this.fadeInEnabled, this.fadeOutEnabled);
        this.recordView.setVolume(this.volume);
        this.currentView = recordView;
    }

    /**
     * Same flow for the effect view; only the view class differs from showRecordPanel.
     */
    private void showEffectPanel() {
        this.reloadEffectData();
        updatePlayer(false);
        if (this.effectView == null) {
            this.effectView = new AudioEffectOperationView(this.rootView.getContext(), this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            this.effectView.setVolumeCallback(seekBarCallback);
            container.addView(this.effectView, lp);
        } else {
            this.effectView.setVisibility(View.VISIBLE);
        }
        this.effectView.setFlags(this.fadeInEnabled, this.fadeOutEnabled);
        this.effectView.setVolume(this.volume);
        this.currentView = this.effectView;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Dispatches an action code from the operation views. 101 opens the volume dialog with 2, 121
     * and 131 with 1. 115, 126 and 135 delete the selected item's effect. 125 and 134 trim, 113
     * copies, and 114 and 133 open the music or effect picker in replace mode. Any other code does
     * nothing.
     */
    @Override
    public void onIndexChanged(int aCtion) {
        if (101 == aCtion) {
            new AudioOriginalVolumeDialog((FragmentActivity) rootView.getContext(), 2).onShow();
        } else if (121 == aCtion) {
            new AudioOriginalVolumeDialog((FragmentActivity) rootView.getContext(), 1).onShow();
        } else if (131 == aCtion) {
            new AudioOriginalVolumeDialog((FragmentActivity) rootView.getContext(), 1).onShow();
        } else if (115 == aCtion ||
                126 == aCtion
                || 135 == aCtion) {
            if (this.projectHandle != null && panelListener != null) {
                TimelineItem currItem = panelListener.getCurrentItem();
                if (currItem != null && currItem instanceof AudioItem) {
                    AudioItem bgm = (AudioItem) currItem;
                    // Maps the item kind to its layer type: music and extracted music 1, record
                    // 11, effect 4. Any other kind stays 0, and the check below then deletes
                    // nothing.
                    int layerType = 0;
                    if (AudioItem.BeanType.MUSIC == bgm.type || AudioItem.BeanType.EXTRACTED_MUSIC == bgm.type) {
                        layerType = 1; //音乐
                    } else if (AudioItem.BeanType.RECORD == bgm.type) {
                        layerType = 11;   //录 音
                    } else if (AudioItem.BeanType.EFFECT == bgm.type) {
                        layerType = 4;//音频音效
                    }
                    EffectDataModel effectDataModel = projectHandle.getClipHandle().getEffect(bgm.uniqueId, layerType);
                    if (0 != layerType && effectDataModel != null) {
                        EffectDataModel newDataModel = null;
                        // The delete operation gets a copy rather than the live model; if cloning
                        // fails the method returns without deleting.
                        try {
                            newDataModel = effectDataModel.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Playback is paused before the project state changes.
                        this.projectHandle.getResourceHandle().getPlayer().pause();
                        // The effect index is read from the clip handle now, before the delete
                        // operation is built.
                        this.projectHandle.addStateListener(new DeleteEffectOperation(
                                this.projectHandle.getClipHandle().getEffectIndex(bgm.uniqueId, layerType), newDataModel));
                    }
                }
            }
        } else if (125 == aCtion) {
            //剪辑
            if (this.panelListener != null) {
                this.panelListener.onTrimClicked();
            }
        } else if (134 == aCtion) {
            if (this.panelListener != null) {
                this.panelListener.onTrimClicked();
            }
        } else if (113 == aCtion) {
            // the music bar's Loop
            if (this.panelListener != null) {
                this.panelListener.onCopyClicked();
            }
        } else if (114 == aCtion) {
            //按钮替换 - 音乐界面
            this.showMusicNew(true, "按钮替换");
        } else if (133 == aCtion) {
            //显示音效界面 - 替换
            this.showMusicEffect(true);
        }
    }

    /**
     * Toggles the noise popup: the first call builds it and shows it below parent, and the next
     * call dismisses it. The checkbox starts from the clip's noise-removed flag, or false when
     * there is no project, no clip item or no clip model.
     */
    @Override
    public void showAt(final ViewGroup parent, int offsetY) {
        if (noisePopup == null) {
            int realHeight = DisplayUtils.dipToPixelsInt(64);
            PopupWindow popupWindow = new PopupWindow();
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            View view = mInflater.inflate(R.layout.editorx_audio_original_remove_noise, parent, false);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_remove_noise);
            boolean noiseChecked = false;
            TimelineItem currItem = this.panelListener.getCurrentItem();
            if (projectHandle != null && currItem instanceof ClipBean) {
                ClipBean clip = (ClipBean) currItem;
                ClipModelV2 clipModel = projectHandle.getTimeline().getClip(clip.uniqueId);
                if (clipModel != null) {
                    noiseChecked = clipModel.isNoiseRemoved();
                }
            }
            checkBox.setChecked(noiseChecked);
            // Checkbox changes reach the listener through NoiseCheckListener.
            checkBox.setOnCheckedChangeListener(new NoiseCheckListener(this));
            popupWindow.setContentView(view);
            popupWindow.setHeight(realHeight);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.showAsDropDown(parent, 0, offsetY);
            noisePopup = popupWindow;
        } else {
            PopupWindow popupWindow = noisePopup;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Cleared even if the popup was already dismissed, so the next call rebuilds it with
            // the current checkbox state.
            noisePopup = null;
        }
    }

    /**
     * Board ids 11, 12, 13 and 14 select the original, music, record and effect views. For any
     * other id no view becomes visible, so the posted check in refreshPanel shows the root again.
     */
    public void showPanel(int boardId) {
        // Order matters: this hides the old view and sets looping, then the chosen show method's
        // updatePlayer(false) turns looping back off.
        refreshPanel();
        setRootVisible(false);
        if (11 == boardId) {
            this.showOriginalPanel();
        } else if (12 == boardId) {
            this.showBgmPanel();
        } else if (13 == boardId) {
            this.showRecordPanel();
        } else if (14 == boardId) {
            this.showEffectPanel();
        }
    }

    /**
     * The change-voice board gets the fixed value 2 as data, and every other board gets the
     * selected item. Nothing opens unless type, manager and listener are all non-null.
     */
    @Override
    public void onBoardShown(BoardType boardType) {
        if (boardType != null && boardManager != null && panelListener != null) {
            if (boardType == BoardType.AUDIO_ORIGINAL_CHANGE_VOICE) {
                boardManager.showBoardWithData(boardType, 2);
            } else {
                boardManager.showBoardWithData(boardType, panelListener.getCurrentItem());
            }
        }
    }

    @Override
    public void onStateChanged(boolean fadeIn, boolean fadeOut) {
        if (panelListener != null) {
            panelListener.onFadeChanged(fadeIn, fadeOut);
        }
    }

    /**
     * One callback shared by all four views; it acts for whichever view currentView points to.
     */
    private PopSeekBar.Callback seekBarCallback = new PopSeekBar.Callback() {
        @Override
        public void onSeekStart() {

        }

        @Override
        public void onSeekBegin(int currValue) {
            onSeekStart();
        }

        // Commits the final value with the kind of the current view: original gives false and -1,
        // and music, record and effect give true with 1, 11 and 4, the layer types used in
        // onIndexChanged. Negative values are dropped.
        @Override
        public void onSeekEnd(int currValue) {
            if (currentView == null || panelListener == null) {
                return;
            }
            if (currValue >= 0) {
                if (currentView == originalView) {
                    panelListener.onVolumeChangedAt(false, -1, currValue);
                } else if (currentView == bgmView) {
                    panelListener.onVolumeChangedAt(true, 1, currValue);
                } else if (currentView == recordView) {
                    panelListener.onVolumeChangedAt(true, 11, currValue);
                } else if (currentView == effectView) {
                    panelListener.onVolumeChangedAt(true, 4, currValue);
                }
            }
        }

        @Override
        public String getText(int percent) {
            // Label shown for a value: the bare number.
            return String.valueOf(percent);
        }

        // Only user drags update the view and notify the listener; progress set from code is
        // ignored.
        @Override
        public void onSeekProgress(int currValue, boolean formUser) {
            if (panelListener != null && formUser) {
                applyVolume(currValue);
                panelListener.onVolumeChanged(currValue);
            }
        }
    };

    /**
     * Pauses playback, returns to the root, then tells the listener the board is dismissed.
     */
    @Override
    public void onFinish() {
        this.onRefresh();
        this.refreshPanel();
        if (this.panelListener != null) {
            this.panelListener.onDismiss();
        }
    }

    @Override
    public void onProgressChanged(int tabIndex) {
        if (panelListener != null) {
            panelListener.onTabChanged(tabIndex);
        }
    }

    @Override
    public void onMuteClicked() {
        if (panelListener != null) {
            panelListener.onMuteClicked();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.editorx_audio_board_layout;
    }

    /**
     * Binds child views from the inflated layout and routes the root callbacks to the listener.
     * getProject returns the current projectHandle on each call, so it stays valid if the field
     * changes later.
     */
    @Override
    public void initView() {
        container = rootView.findViewById(R.id.multi_level_container);
        imageView = rootView.findViewById(R.id.imageview);
        rootOperateView = rootView.findViewById(R.id.root_operate_view);
        rootOperateView.setCallback(new RootOperateView.Callback() {
            @Override
            public void onOriClick() {
                if (panelListener != null) {
                    panelListener.onOriClick();
                }
            }

            @Override
            public void onBgmClick() {
                if (panelListener != null) {
                    panelListener.onBgmClick();
                }
            }

            @Override
            public void onRecordClick() {
                if (panelListener != null) {
                    panelListener.onRecordClick();
                }
            }

            @Override
            public void onEfClick() {
                if (panelListener != null) {
                    panelListener.onEfClick();
                }
            }

            @Override
            public ProjectHandle getProject() {
                return projectHandle;
            }
        });
    }

    /**
     * Pushes a volume to the current view; a negative value or a null current view is ignored.
     */
    public void applyVolume(int volume) {
        if (currentView != null && volume >= 0) {
            if (currentView == originalView) {
                originalView.setVolume(volume);
            } else if (currentView == bgmView) {
                bgmView.setVolume(volume);
            } else if (currentView == recordView) {
                recordView.setVolume(volume);
            } else if (currentView == effectView) {
                effectView.setVolume(volume);
            }
        }
    }

    /**
     * onVolumeChangedAt gets formBgm false and layer -1 for the original clip, otherwise true with
     * 1, 11 or 4. onMusicSelected gets isEffect true from the effect picker and false from the
     * music picker, plus replaceMode as change.
     */
    public interface PanelListener {
        TimelineItem getCurrentItem();

        void onFadeChanged(boolean fadeIn, boolean fadeOut);

        void onVolumeChanged(int value);

        void onVolumeChangedAt(boolean formBgm, int layerType, int value);

        void onMusicSelected(MusicDataItem musicBean, boolean isEffect, boolean change);

        void onTabChanged(int tabIndex);

        void onRecordClick();

        void onMuteClicked();

        void onTrimClicked();   //剪辑

        void onCopyClicked();   //复制

        void onOriClick();

        void onBgmClick();

        void onEfClick();

        void onDismiss();

        void onNoiseChanged(boolean isChecked);
    }

    public void setRootVisible(boolean visible) {
        if (rootOperateView != null) {
            rootOperateView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the looping mode and then stops playback; each panel switch passes through here.
     */
    public void updatePlayer(boolean looping) {
        playerControl.setLooping(looping);
        playerControl.stop();
    }

    /**
     * Pauses rather than stops the project's player; without a project it does nothing.
     */
    @Override
    public void onRefresh() {
        if (projectHandle != null) {
            projectHandle.getResourceHandle().getPlayer().pause();
        }
    }

    /**
     * Pauses playback and opens the effect picker. It is built through the ARouter route on first
     * use and only re-shown afterwards.
     */
    public void showMusicEffect(boolean replace) {
        this.replaceMode = replace;
        onRefresh();
        if (musicSelectFragment == null) {
            musicSelectFragment = (MusicSelectFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/Explorer/MusicEffect")
                    .withString("extra_category_id", "音效")
                    .navigation();

            musicSelectFragment.listener = new MusicSelectCallback() {
                @Override
                public void onReset() {

                }

                @Override
                public void onMusicSelected(MusicDataItem musicInfo) {
                    // The picker is closed before the selection is checked, so even an unusable
                    // pick closes it.
                    closeMusicEffect();
                    // Forwarded only when the path is non-empty, the file exists and a listener is
                    // set.
                    if (musicInfo != null
                            && !TextUtils.isEmpty(musicInfo.filePath)
                            && FilePathUtils.isFileExisted(musicInfo.filePath)
                            && panelListener != null) {
                        panelListener.onMusicSelected(musicInfo, true, replaceMode);
                    }
                }
            };

            ((FragmentActivity) rootView.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom,
                            R.anim.activity_slide_out_to_bottom)
                    .add(R.id.fragment_music_continer, musicSelectFragment)
                    .commit();
        } else {
            ((FragmentActivity) rootView.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom,
                            R.anim.activity_slide_out_to_bottom)
                    .show(musicSelectFragment)
                    .commit();
        }
    }

    /**
     * Back is handled in this order: the music picker, the effect picker, then a visible operation
     * view, which is dismissed through the listener. Returns false only when none applies.
     */
    @Override
    public boolean interceptsBack() {
        boolean closed = false;
        if (musicNewFragment != null && musicNewFragment.isVisible()) {
            closeMusicNew();
            closed = true;
        } else if (musicSelectFragment != null && musicSelectFragment.isVisible()) {
            closeMusicEffect();
            closed = true;
        }
        if (closed) {
            return true;
        } else if (panelListener != null && currentView != null && currentView.getVisibility() == View.VISIBLE) {
            panelListener.onDismiss();
            return true;
        }
        return false;
    }

    /**
     * Like showMusicEffect, but a selection does not close this picker; it closes through onReset
     * or back. The from label is passed to the route.
     */
    public void showMusicNew(boolean replace, String from) {
        this.replaceMode = replace;
        onRefresh();
        if (musicNewFragment == null) {
            musicNewFragment = (MusicSelectFragment2) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/Explorer/MusicNew")
                    .withString("extra_from", from)
                    .navigation();

            musicNewFragment.selectListener = new MusicSelectCallback() {
                @Override
                public void onReset() {
                    // Checked because the picker may already be closed and closeMusicNew does not
                    // check.
                    if (musicNewFragment != null) {
                        closeMusicNew();
                    }
                }

                @Override
                public void onMusicSelected(MusicDataItem musicInfo) {
                    DebugLogger.log(TAG + " : music path = " + (musicInfo == null ? null : musicInfo.filePath));
                    if (musicInfo != null
                            && !TextUtils.isEmpty(musicInfo.filePath)
                            && FilePathUtils.isFileExisted(musicInfo.filePath)
                            && panelListener != null) {
                        panelListener.onMusicSelected(musicInfo, false, replaceMode);
                    }
                }
            };

            ((FragmentActivity) rootView.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom,
                            R.anim.activity_slide_out_to_bottom)
                    .add(R.id.fragment_music_continer, musicNewFragment, null)
                    .commit();
        } else {
            ((FragmentActivity) rootView.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.activity_slide_in_from_bottom,
                            R.anim.activity_slide_out_to_bottom)
                    .show(musicNewFragment)
                    .commit();
        }
    }

    public void animateRootOperate(boolean animate) {
        if (rootOperateView != null) {
            rootOperateView.animateOperate(animate);
        }
    }

    /**
     * Reads the selected audio item's volume and fade flags from its effect layer. Loop is read
     * only for layer type 1 and otherwise keeps its previous value. Items that are not AudioItem
     * leave every field unchanged, and a negative volume becomes 100.
     */
    public void reloadEffectData() {
        if (projectHandle != null && panelListener != null) {
            TimelineItem currentMusic = panelListener.getCurrentItem();
            String musicInfo = currentMusic == null ? "null" : (currentMusic instanceof AudioItem
                    ? "musicBean = " + ((AudioItem) currentMusic).filePath
                    : "not MusicBean");
            DebugLogger.log("AudioBoardView : reloadEffectData currSelectedMusic = " + musicInfo);
            if (currentMusic != null && currentMusic instanceof AudioItem) {
                AudioItem musicBean = (AudioItem) currentMusic;
                int layerType = AudioRangeUtils.getLayerTypeId(musicBean);
                volume = AudioRangeUtils.getEffectVolume(projectHandle, musicBean.uniqueId, layerType);
                fadeInEnabled = AudioRangeUtils.isEffectFade(projectHandle, layerType, musicBean.uniqueId, true);
                fadeOutEnabled = AudioRangeUtils.isEffectFade(projectHandle, layerType, musicBean.uniqueId, false);
                if (1 == layerType) {
                    loopEnabled = AudioRangeUtils.isRepeatClip(projectHandle, currentMusic);
                }
                DebugLogger.log("AudioBoardView : reloadEffectData mVolume = " + this.volume + " , mFadeInEnable =  " + this.fadeInEnabled + " , mFadeOutEnable = " + this.fadeOutEnabled + " , mIsLoop = " + this.loopEnabled);
                if (this.volume < 0) {
                    this.volume = 100;
                }
            }
        }
    }
}
