/*
 * Runs a voice-change board for the clip under the playhead. The panel reports tone choices, seeks
 * and enable requests through a callback, and the tab turns them into SoundToneTask submissions
 * and player seeks on the project. setProject registers a player listener and a state listener,
 * snapshots the clip list and begins an engine session keyed by tabKey; release restores the full
 * play range and ends that session. On closing, the snapshot is compared with the live clips: the
 * board either closes at once or asks through SaveConfirmDialog, and a confirm reverts the
 * session. editMode, set by onData, decides whether the clip board is reopened afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.StateListener;
import com.selvanex.mobile.engine.project.player.PlayerListener;
import com.selvanex.mobile.engine.project.player.control.api.StreamType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OriginalChangeVoiceTab extends EditorComponent {
    /**
     * Package-private so that ClipChangeListener and PerformClickCallback can reach the panel.
     */
    VoiceChangeBoardView panel;
    /**
     * The same key begins, reverts and ends the engine session, so all three calls must use it
     * unchanged.
     */
    private final String tabKey = "Original_Change_Voice";
    /**
     * Value 1 reopens the CLIP board after this board closes. Value 2 only changes the log label.
     * Value 0 is the default, and it is also used when onData gets data that cannot be cast.
     */
    int editMode = 0;
    /**
     * A copy of the clip list taken in setProject; applyChanges compares it with the live list to
     * detect tone edits.
     */
    private List<ClipModelV2> clipSnapshot;
    ProjectHandle workspace;
    /**
     * The model of the clip under the playhead, refreshed by refreshClipSelection and
     * ClipChangeListener. Its start position converts between absolute player positions and
     * panel-relative time.
     */
    ClipModelV2 currentClip;
    /**
     * When the clip manager reports completion, the tab runs the same close-and-compare path used
     * by hasUnsavedChanges.
     */
    private EditorPlayerControl.Callback playbackListener = new EditorPlayerControl.Callback() {
        @Override
        public final void onComplete() {
            OriginalChangeVoiceTab.this.applyChanges();
        }
    };
    private StateListener projectListener = new ClipChangeListener(this);
    /**
     * Of these player events, only playing updates the panel; the others just log.
     */
    private PlayerListener recordPlayerListener = new PlayerListener() {
        @Override
        public final void onPlayerReady(int currentPos, StreamType streamType) {
            DebugLogger.log("OriginalChangeVoiceTab RecordPlayerEvent : onPlayerReady");
        }

        @Override
        public final void onPlayerPlaying(int currentPos, StreamType streamType) {
            if (OriginalChangeVoiceTab.this.currentClip != null && OriginalChangeVoiceTab.this.panel != null) {
                int startPos = OriginalChangeVoiceTab.this.workspace.getTimeline().getClipStartPosition(OriginalChangeVoiceTab.this.currentClip.getUniqueId());
                // The player reports absolute positions. For example, position 5000 with the clip
                // starting at 3000 shows 2000 on the panel.
                int relativePos = currentPos - startPos;
                DebugLogger.log("OriginalChangeVoiceTab RecordPlayerEvent : onPlayerPlaying progress = " + currentPos + " , startPos = " + startPos + " , progress - startPos = " + relativePos);
                OriginalChangeVoiceTab.this.panel.setCurrentTime(relativePos);
            }
        }

        @Override
        public final void onPlayerPause(int currentPos, StreamType streamType) {
            DebugLogger.log("OriginalChangeVoiceTab RecordPlayerEvent : onPlayerPause progress = " + currentPos);
        }

        @Override
        public final void onPlayerStop(int currentPos, StreamType streamType) {
            DebugLogger.log("OriginalChangeVoiceTab RecordPlayerEvent : onPlayerStop");
        }
    };

    @Override
    public final void onDeactivate(Object data) {
        // Removes the state listener so tone tasks are not tracked while inactive; onActivate adds
        // it back.
        if (this.workspace != null) {
            this.workspace.removeStateListener(this.projectListener);
        }
    }

    @Override
    public final boolean onActivityResult(int i, int i2, Intent intent) {
        return false;
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        boolean intercepted;
        // The callback is asked with triggeredFromButton false, so it never closes the board
        // itself. A true result means the loadClips check intercepted, and nothing is applied.
        if (this.panel == null || this.panel.callback == null) {
            intercepted = false;
        } else {
            intercepted = panel.callback.handleEnable(false);
        }
        if (intercepted) {
            return false;
        }
        // Returns true whatever applyChanges returns, once the callback did not intercept.
        applyChanges();
        return true;
    }

    public OriginalChangeVoiceTab(HashMap<Class, Object> map) {
        super(map);
        // The panel is built once here and kept for the tab's life; createView returns this same
        // instance.
        this.panel = new VoiceChangeBoardView(this.context, this.effectManager);
        this.panel.setCallback(new VoiceChangeBoardView.VoiceChangeCallback() {
            @Override
            public final boolean handleEnable(boolean triggeredFromButton) {
                // When effectManager.loadClips returns true for VIP_MAGIC_SOUND, handleEnable
                // returns true and stops there. If the result callback later reports failure, a
                // TemplateVipDialog opens, and its remove action clicks the original button
                // through PerformClickCallback.
                if (effectManager.loadClips((Activity) context, new TimelineController.ResultCallback() {
                    @Override
                    public final void onResult(boolean loadSuccess, ArrayList<VipType> uiDatas) {
                        if (!loadSuccess) {
                            new TemplateVipDialog((Activity) context, TemplateType2.voiceChanger.key, TemplateType2.voiceChanger.backgroundType.id, effectManager,
                                    new PerformClickCallback(OriginalChangeVoiceTab.this)).build().show();
                        }
                    }
                }, VipType.VIP_MAGIC_SOUND)) {
                    return true;
                }
                // Only a button press closes this board, and it reopens the clip board only in
                // edit mode 1.
                if (triggeredFromButton) {
                    OriginalChangeVoiceTab.this.boardManager.closeBoard(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE);
                    if (1 == OriginalChangeVoiceTab.this.editMode) {
                        OriginalChangeVoiceTab.this.boardManager.openBoard(BoardType.CLIP, BoardType.AUDIO_ORIGINAL_CHANGE_VOICE, null);
                    }
                }
                return false;
            }

            @Override
            public final void onVoiceChanged(int level, int progress, int recvMode) {
                TimelineItem playerItem = OriginalChangeVoiceTab.this.getCurrentPlayerItem();
                if (playerItem != null && OriginalChangeVoiceTab.this.workspace != null && playerItem != null) {
                    // recvMode 1 applies the tone to the single clip under the playhead. Any other
                    // mode submits one task with index 0, a previous tone of 0.0 and the last
                    // argument true.
                    if (1 == recvMode) {
                        if (OriginalChangeVoiceTab.this.workspace != null && playerItem != null && (playerItem instanceof ClipBean)) {
                            ClipBean clipBean = (ClipBean) playerItem;
                            // toneLevel holds the index returned by getClipIndex; a negative value
                            // means the clip is not on the timeline, and nothing is submitted.
                            int toneLevel = OriginalChangeVoiceTab.this.workspace.getTimeline().getClipIndex(clipBean.uniqueId);
                            if (toneLevel >= 0) {
                                float decibel = AudioRangeUtils.levelToDecibel(level, progress);
                                ClipModelV2 clipModelV2 = OriginalChangeVoiceTab.this.workspace.getTimeline().getClipByUniqueId(clipBean.uniqueId);
                                if (clipModelV2 != null) {
                                    // The clip's current tone is passed as the third argument,
                                    // next to the new value derived from level and progress.
                                    OriginalChangeVoiceTab.this.workspace.submitTask(new SoundToneTask(toneLevel, decibel, clipModelV2.getSoundTone(), false));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    ProjectHandle projectHandle = OriginalChangeVoiceTab.this.workspace;
                    if (projectHandle != null) {
                        projectHandle.submitTask(new SoundToneTask(0, AudioRangeUtils.levelToDecibel(level, progress), 0.0f, true));
                    }
                }
            }

            @Override
            public final void onTimelineSeek(long pos) {
                // pos arrives relative to the clip start. For example, pos 1200 with the clip
                // starting at 3000 seeks to 4200. The seek is skipped when startPos is negative or
                // the sum passes the storyboard duration.
                if (!(OriginalChangeVoiceTab.this.workspace == null || OriginalChangeVoiceTab.this.currentClip == null)) {
                    int startPos = OriginalChangeVoiceTab.this.workspace.getTimeline().getClipStartPosition(OriginalChangeVoiceTab.this.currentClip.getUniqueId());
                    if (startPos >= 0) {
                        pos += (long) startPos;
                        if (pos <= ((long) OriginalChangeVoiceTab.this.workspace.getStoryboard().getDuration())) {
                            OriginalChangeVoiceTab.this.workspace.getResourceHandle().getPlayerApi().seekTo((int) pos, StreamType.MAGIC_VOICE);
                        }
                    }
                }
            }

            @Override
            public final int getDefaultProgress() {
                // Returns 0 when there is no engine or no ClipBean at the playhead; otherwise it
                // reads the clip's stored tone.
                if (OriginalChangeVoiceTab.this.engine == null) {
                    return 0;
                }
                TimelineItem playerItem = OriginalChangeVoiceTab.this.getCurrentPlayerItem();
                if (!(playerItem instanceof ClipBean)) {
                    return 0;
                }
                return AudioRangeUtils.getClipSoundTone(OriginalChangeVoiceTab.this.workspace, playerItem);
            }
        });
        // The clip manager is enabled and stopped before the completion callback is attached, so
        // playback starts from a stopped state. release disables it again.
        this.clipManager.setEnabled(true);
        this.clipManager.stop();
        this.clipManager.setCallback(this.playbackListener);
    }

    @Override
    public final void onData(Object data) {
        super.onData(data);
        // Null data leaves editMode unchanged.
        if (data == null) {
            return;
        }
        try {
            // A non-Integer value throws on the cast and is caught, which resets editMode to 0.
            // Value 2 and value 1 each pick a log label; other values log an empty label.
            int integer = (Integer) data;
            this.editMode = integer;
            EditorBehaviorLog.logFrom(2 == integer ? "时间轴" : 1 == integer ? "镜头剪辑功能" : "");
        } catch (Exception e) {
            this.editMode = 0;
        }
    }

    @Override
    public final void setProject(ProjectHandle handle) {
        // The order is: register the player listener, pass the project to the panel, add the state
        // listener, snapshot the clips, begin the session, then sync the selection.
        super.setProject(handle);
        this.workspace = handle;
        if (this.workspace != null) {
            this.workspace.getResourceHandle().getPlayerObserver().register(this.recordPlayerListener);
        }
        if (this.panel != null) {
            this.panel.setWorkSpace(handle);
        }
        if (this.workspace != null) {
            this.workspace.addStateListener(this.projectListener);
            // The snapshot is taken before any tone edit in this session, so it holds the baseline
            // tones that applyChanges compares against.
            this.clipSnapshot = ClipModelV2.cloneClipModelLists(this.workspace.getTimeline().getClipList());
            this.workspace.getEngineInfo().beginSession(this.tabKey);
        }
        refreshClipSelection();
    }

    @Override
    public final void onActivate() {
        // The selection is re-synced on each activation, because the playhead may have moved to
        // another clip while the tab was inactive.
        refreshClipSelection();
        if (this.workspace != null) {
            this.workspace.addStateListener(this.projectListener);
        }
    }

    @Override
    public final View createView() {
        return this.panel;
    }

    @Override
    public final void release() {
        if (this.clipManager != null) {
            this.clipManager.setEnabled(false);
            this.clipManager.stop();
        }
        if (this.workspace != null) {
            // Playback was narrowed to one clip, so it is widened back to the whole storyboard.
            // The player then seeks to its current position, using 0 when that position is
            // negative.
            this.workspace.getResourceHandle().getPlayerApi().setPlayRange(0, this.workspace.getStoryboard().getDuration());
            int currPlayerPos = this.workspace.getResourceHandle().getPlayerApi().getCurrentPosition();
            DebugLogger.log("OriginalChangeVoiceTab : currPos = " + currPlayerPos);
            this.workspace.getResourceHandle().getPlayerApi().seekTo(currPlayerPos >= 0 ? currPlayerPos : 0, StreamType.MAGIC_VOICE);
            // Ends the session begun in setProject and stops the player callbacks registered
            // there.
            this.workspace.getEngineInfo().endSession(this.tabKey);
            this.workspace.getResourceHandle().getPlayerObserver().unregister(this.recordPlayerListener);
        }
    }

    final boolean applyChanges() {
        // Returns false when a part is missing or no tone changed, and true only when the confirm
        // dialog was shown.
        if (this.workspace == null || this.clipManager == null || this.panel == null) {
            return false;
        }
        EditorBehaviorLog.logType("变声");
        // When no clip tone differs from the snapshot, the board closes at once without asking.
        if (!ClipModelV2.isClipToneChange(this.clipSnapshot, this.workspace.getTimeline().getClipList())) {
            this.boardManager.closeBoard(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE);
            this.clipManager.stop();
            notifyBoardChanged();
            return false;
        }
        SaveConfirmDialog.show(this.panel.getContext(), new SaveConfirmDialog.DialogCallback() {
            @Override
            public final void onCancel() {
                OriginalChangeVoiceTab.this.boardManager.closeBoard(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE);
                OriginalChangeVoiceTab.this.clipManager.stop();
                OriginalChangeVoiceTab.this.notifyBoardChanged();
            }

            @Override
            public final void onConfirm() {
                // Confirm reverts the session under tabKey before closing; cancel closes and keeps
                // the edits.
                OriginalChangeVoiceTab.this.workspace.getEngineInfo().revertSession(OriginalChangeVoiceTab.this.tabKey);
                OriginalChangeVoiceTab.this.clipManager.stop();
                OriginalChangeVoiceTab.this.boardManager.closeBoard(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE);
                OriginalChangeVoiceTab.this.notifyBoardChanged();
            }
        });
        return true;
    }

    final void notifyBoardChanged() {
        // Reopens the clip board only when the tab was entered with edit mode 1.
        if (this.boardManager != null && 1 == this.editMode) {
            this.boardManager.openBoard(BoardType.CLIP, BoardType.AUDIO_ORIGINAL_CHANGE_VOICE, null);
        }
    }

    private void refreshClipSelection() {
        // The sync needs a project, an engine and a panel; without them the selection and play
        // range are left unchanged.
        if (this.workspace != null && this.engine != null && this.panel != null) {
            TimelineItem playerItem = getCurrentPlayerItem();
            if (playerItem instanceof ClipBean) {
                ClipBean clipBean = (ClipBean) playerItem;
                ClipModelV2 toneClip = this.workspace.getTimeline().getClipByUniqueId(clipBean.uniqueId);
                // The stored tone is converted to a tone type. A clip with no model falls back to
                // 141, which selects the original button below.
                int toneType = toneClip != null ? AudioRangeUtils.decibelToLevel(toneClip.getSoundTone()) : 141;
                this.currentClip = this.workspace.getTimeline().getClipByUniqueId(clipBean.uniqueId);
                if (this.currentClip != null) {
                    int audioLevel = AudioRangeUtils.getClipSoundTone(this.workspace, playerItem);
                    VoiceChangeBoardView board = this.panel;
                    String filePath = clipBean.filePath;
                    String uniqueId = clipBean.uniqueId;
                    int clipTrimLength = this.currentClip.getClipTrimLength();
                    int duration = this.workspace.getStoryboard().getDuration();
                    boolean pipScene = this.currentClip.isPipScene();
                    // The panel is filled only when the clip has a file path or is a pip scene,
                    // the tone type is non-negative, both lengths are positive and the scale
                    // timeline exists.
                    if ((!TextUtils.isEmpty(filePath) || pipScene) && toneType >= 0 && clipTrimLength > 0 && duration > 0 && board.scaleTimeline != null) {
                        board.selectedVoiceType = toneType;
                        board.totalLength = clipTrimLength;
                        board.maxDuration = duration;
                        board.customProgress = audioLevel;
                        // Clears any earlier selection, so that at most one button ends up
                        // selected.
                        board.resetSelection();
                        // Tone types 141..148 each select one button of the panel; 142 also shows the tone value
                        if (141 == toneType && board.originalButton != null) {
                            board.originalButton.setSelect(true);
                        } else if (142 == toneType && board.selfButton != null) {
                            board.selfButton.setSelect(true);
                            board.selfButton.setText(String.valueOf(audioLevel));
                        } else if (143 == toneType && board.womanButton != null) {
                            board.womanButton.setSelect(true);
                        } else if (144 == toneType && board.manButton != null) {
                            board.manButton.setSelect(true);
                        } else if (145 == toneType && board.tomButton != null) {
                            board.tomButton.setSelect(true);
                        } else if (146 == toneType && board.luoliButton != null) {
                            board.luoliButton.setSelect(true);
                        } else if (147 == toneType && board.alienButton != null) {
                            board.alienButton.setSelect(true);
                        } else if (148 == toneType && board.elderButton != null) {
                            board.elderButton.setSelect(true);
                        }
                        // The timeline shows the clip's thumbnails over its trimmed length.
                        ScaleBean bean = new ScaleBean(ScaleBean.Type.THUMBNAIL);
                        bean.id = uniqueId;
                        bean.title = filePath;
                        bean.totalLength = clipTrimLength;
                        bean.isGroup = pipScene;
                        board.scaleTimeline.setBean(bean, FontLoader.getFont(board.getContext(), R.font.oswald_n));
                        SelectActionBottomBar bottomBar = board.bottomBar;
                        if (bottomBar != null) {
                            bottomBar.setSelect(true);
                        }
                    }
                    // The play range and seek are applied even when the panel checks above fail,
                    // as long as currentClip was found.
                    int startPos = this.workspace.getTimeline().getClipStartPosition(this.currentClip.getUniqueId());
                    this.workspace.getResourceHandle().getPlayerApi().setPlayRange(startPos, this.currentClip.getClipTrimLength() - 1);
                    this.workspace.getResourceHandle().getPlayerApi().seekTo(startPos, StreamType.MAGIC_VOICE);
                }
            }
        }
    }

    final TimelineItem getCurrentPlayerItem() {
        // Both workspace and engine are used here without a null check, so callers test them
        // first.
        long currPos = this.workspace.getResourceHandle().getPlayerApi().getCurrentPosition();
        if (currPos < 0) {
            DebugLogger.log("OriginalChangeVoiceTab : currPlayerPos < 0, currPlayerPos = " + currPos);
            return null;
        }
        // Looks up the clip at the playhead. For example, position 3000 queries time 3000, and
        // position 0 queries 0.
        ClipModelV2 clipModelV2 = this.workspace.getTimeline().getClipAtTime(currPos);
        // A missing clip or an empty unique id logs the position and returns null.
        if (clipModelV2 == null || TextUtils.isEmpty(clipModelV2.getUniqueId())) {
            DebugLogger.log(new StringBuilder("OriginalChangeVoiceTab : currPlayerPos = ").append(currPos).append(" , clipModelV2 == null ? ")
                    .append(clipModelV2 == null ? "null" : " , uniqueId = " + clipModelV2.getUniqueId()).toString());
            return null;
        }
        TimelineItem item = this.engine.getClipApi().findClip(clipModelV2.getUniqueId());
        // Returns null unless the engine's item for that id is a ClipBean, so callers only ever
        // receive a ClipBean or null.
        if (!(item instanceof ClipBean)) {
            return null;
        }
        return item;
    }
}
