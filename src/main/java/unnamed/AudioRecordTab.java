/*
 * Drives the audio-recording board of the editor. It arms recording at the playhead and plays the
 * project muted over the remaining range while the view records. When the take stops, it turns the
 * recorded file into a group 11 effect and adds it through the project. The RecordView callback
 * starts and finishes a take, and the player listener reacts to pause and stop. recordState (2
 * while a take runs, 1 otherwise) decides whether a pause ends the take. setProject snapshots the
 * group 11 list and backs up engine info so that closing can detect changes and restore them.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerListener;
import com.selvanex.mobile.engine.project.player.control.model.PlayerSeekInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AudioRecordTab extends EditorComponent {
    /**
     * Same handle as the inherited project once setProject runs; it is null until then, which many
     * handlers check before touching the player.
     */
    ProjectHandle workSpace;
    RecordView recordView;
    /**
     * Item kept for focus; set only when setPendingEffect gets useUI true, and replaced by
     * RecordOperationListener after a record effect is added.
     */
    AudioItem pendingEffect;
    /**
     * Created in onRecordStarted with startTime at the playhead; stopRecord fills its duration and
     * file path, and onPause or an unusable file removes it from the track.
     */
    AudioItem recordEffect;  // 录制的音频文件
    /**
     * Playhead to project end, computed in canStartRecord and again in onRecordStarted; its length
     * must be at least 500 to record.
     */
    VeRange pendingRange;
    /**
     * Gap around the newly added record, set by RecordOperationListener.
     */
    VeRange boundRange;
    /**
     * Set by the seek control click so that the pause it causes resets the button instead of
     * ending the take.
     */
    boolean pausedByEdit = false;
    private boolean isActive = true;
    /**
     * Set when the view reports a pause; RecordOperationListener then calls startRecording after
     * the next record effect is added.
     */
    boolean scrolling = false;
    /**
     * Becomes 2 in onRecordStarted and goes back to 1 in stopRecord or onPause; the player pause
     * handler ends a take only in state 2.
     */
    int recordState = 1;
    /**
     * Copy of the group 11 effect list taken in setProject and compared by checkRecordChanged.
     */
    private List<EffectDataModel> savedRecordList;
    /**
     * Key for the engine info backup made in setProject and restored on confirm; release clears
     * the same key by literal.
     */
    private final String moduleTag = "Audio_Record";

    /**
     * Builds the record view and wires its callback; the project arrives later through setProject,
     * so several callbacks guard against a null workSpace.
     */
    public AudioRecordTab(HashMap<Class, Object> map) {
        super(map);
        recordView = new RecordView(context);
        recordView.setCallback(new RecordView.RecordListener() {
            @Override
            public void onRecordFinished() {
                // While playing, pausing is enough, because onPlayerPause sees state 2 and calls
                // stopRecord itself; when already paused, the take is stopped here at the current
                // time.
                if (recordEffect != null && workSpace != null) {
                    if (workSpace.getResourceHandle().getPlayerApi().isPlaying()) {
                        workSpace.getResourceHandle().getPlayerApi().pause();
                    } else {
                        stopRecord(workSpace.getResourceHandle().getPlayerApi().getCurrentTime());
                    }
                }
            }

            @Override
            public void onRecordStarted(String recordPath) {
                // Clear the selection and switch the timeline and seek controls into record mode
                // before the take starts.
                engine.selectClip(null, false);
                setPendingEffect(null, false, false);
                engine.setClipMode(BaseTimeline.ClipMode.Music_Record);
                timelineManager.setCallback(seekListener);
                layoutManager.setMode(FakeLayerApi.EditMode.LOCATION);
                // The player is paused and muted before being restarted over the range below;
                // onPlayerPause and onPlayerStop set the volume back to 100.
                workSpace.getResourceHandle().getPlayerApi().pause();
                workSpace.getResourceHandle().getPlayerApi().setVolume(0);
                recordState = 2;
                // Placeholder shown on the track while recording; its title holds the record path
                // until stopRecord sets filePath from the view.
                recordEffect = new AudioItem();
                recordEffect.useEngine = true; // 使用 Engine
                recordEffect.title = recordPath;
                recordEffect.type = AudioItem.BeanType.RECORD;
                recordEffect.uniqueId = "def_engine_id";
                AudioItem item = recordEffect;
                ProjectHandle handle = workSpace;
                // Default layer when there is no project or effect map; otherwise a trial model
                // spanning playhead to end is inserted into a cloned map and its chosen layer is
                // used, e.g. a trial layer of 3.6 floors to 3.
                int layerIdInit = EffectRangeUtils.getLayerIdInit(true);
                if (handle != null) {
                    Map<Integer, List<EffectDataModel>> effectMap = EffectRangeUtils.cloneMap(handle.getClipHandle().getEffectMap());
                    if (effectMap != null) {
                        // place a trial record effect from the current position to find its layer
                        int pos = handle.getResourceHandle().getPlayerApi().getCurrentPosition();
                        int duration = handle.getEffectHandle().getDuration();
                        EffectDataModel model = new EffectDataModel();
                        model.setDestRange(new VeRange(pos, duration - pos));
                        Map<Integer, List<EffectDataModel>> copyMap = EffectRangeUtils.cloneMap(effectMap);
                        EffectRangeUtils.insertRecordEffect(handle.getEffectHandle().getDuration(), model, copyMap,
                                EffectRangeUtils.getLayerIdInit(true));
                        // Only a positive layer replaces the default.
                        if (model.effectLayerId > 0.0F) {
                            layerIdInit = (int) Math.floor(model.effectLayerId);
                        }
                    }
                }
                // Stored relative to the initial layer id; stopRecord adds the same base back when
                // building the effect.
                item.layerId = layerIdInit - EffectRangeUtils.getLayerIdInit(true);
                DebugLog.log("AudioBoardTab RecordPlayerEvent : timeLineLevel = " + recordEffect.layerId);
                // Start of the take; stopRecord subtracts it from the stop position to get the
                // duration.
                recordEffect.startTime = workSpace.getResourceHandle().getPlayerApi().getCurrentTime();
                // 更新记录的音频 item
                engine.getAudioTrack().addMusic(recordEffect);
                engine.getAudioTrack().refreshEffects();
                setPendingEffect(null, false, false);
                // Recompute from the current playhead, e.g. position 3000 in a 10000 long project
                // gives VeRange(3000, 7000), long enough to play; with under 500 left the player
                // stays paused and a toast is shown.
                int pos = workSpace.getResourceHandle().getPlayerApi().getCurrentPosition();
                pendingRange = new VeRange(pos, workSpace.getEffectHandle().getDuration() - pos);
                if (null != pendingRange && pendingRange.getmTimeLength() >= 500) {
                    // Playback is limited to playhead through end while the take runs;
                    // RecordOperationListener resets the range to the whole project after the add.
                    workSpace.getResourceHandle().getPlayerApi().setPlayRange(pendingRange.getmPosition(), pendingRange.getmTimeLength());
                    workSpace.getResourceHandle().getPlayerApi().play();
                } else {
                    ToastUtils.show(recordView.getContext(), R.string.xiaoying_str_edit_audio_no_enough_time_text);
                }
            }

            @Override
            public void onRecordPaused() {
                // Only flags the pause; the restart happens in RecordOperationListener after the
                // next record add.
                scrolling = true;
            }

            @Override
            public void onTick() {
                // Leaves record mode, clears the selection and closes this board.
                engine.setClipMode(BaseTimeline.ClipMode.Music);
                engine.selectClip(null, false);
                if (boardManager != null) {
                    boardManager.closeBoard(BoardType.AUDIO_RECORD);
                }
            }

            @Override
            public boolean canStartRecord() {
                // Checks run in order: missing parts, then a playing player or scrolling track
                // (which is paused and refused), then the remaining length.
                if (workSpace == null || null == engine || null == recordView || null == recordView.getContext()) {
                    return false;
                }
                if (project.getResourceHandle().getPlayerApi().isPlaying() || engine.getAudioTrack().isScrolling()) {
                    project.getResourceHandle().getPlayerApi().pause();
                    return false;
                }
                boolean isCanAdd = engine.getAudioTrack().isScrolling();
                DebugLog.log("AudioRecordTab : isCanAdd = " + isCanAdd);
                if (isCanAdd) {
                    ToastUtils.show(recordView.getContext(), R.string.xiaoying_str_edit_scrolling_not_allow_add_text_new);
                    return false;
                }
                // Stop any remaining timeline scroll so the playhead read below is final.
                engine.stopScroll();
                int pos = workSpace.getResourceHandle().getPlayerApi().getCurrentPosition();
                // Same rule as updateRecordButton: at least 500 from playhead to project end, e.g.
                // 9700 in a 10000 project leaves 300 and is refused.
                pendingRange = new VeRange(pos, workSpace.getEffectHandle().getDuration() - pos);
                boolean canStartRecord = false;
                if (null != pendingRange && pendingRange.getmTimeLength() >= 500) {
                    canStartRecord = true;
                }
                if (!canStartRecord) {
                    ToastUtils.show(recordView.getContext(), R.string.xiaoying_str_edit_audio_no_enough_time_text);
                }
                return canStartRecord;
            }

            @Override
            public void onRecordingChanged(boolean changed) {
                // The clip manager is enabled or disabled with the flag the view reports.
                if (null != clipManager) {
                    clipManager.setEnabled(changed);
                }
            }
        });
    }

    @Override
    public View createView() {
        return recordView;
    }

    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        this.workSpace = project;
        if (null != recordView) {
            recordView.setQEWorkSpace(project);
        }
        if (null != workSpace) {
            workSpace.getResourceHandle().getPlayerObservable().register(playerListener);
            savedRecordList = EffectDataModel.cloneEffectDataLists(project.getClipHandle().getEffectList(11));
            workSpace.getEngineInfo().backup(this.moduleTag);
        }
    }

    /**
     * When present, the engine focuses the given item, but pendingEffect keeps it only when useUI
     * is true; a null effect with useUI false clears both.
     */
    void setPendingEffect(AudioItem effect, boolean useUI, boolean isAdd) {
        if (useUI) {
            pendingEffect = effect;
        } else {
            pendingEffect = null;
        }
        if (null != engine) {
            engine.focusItem(effect, isAdd);
        }
    }

    /**
     * Drives the button from playback: while idle, a play or pause updates the button; while
     * recording, a pause ends the take unless it came from the seek control.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlayerReady(int currentPos, PlayerSeekInfo seekBoy) {
            DebugLog.log("AudioRecordTab RecordPlayerEvent : onPlayerReady");
        }

        @Override
        public void onPlayerPlaying(int currentPos, PlayerSeekInfo seekBoy) {
            DebugLog.log("AudioRecordTab RecordPlayerEvent : onPlayerPlaying");
            updateRecordButton(currentPos);
        }

        @Override
        public void onPlayerPause(int currentPos, PlayerSeekInfo seekBoy) {
            DebugLog.log("AudioRecordTab RecordPlayerEvent : onPlayerPause progress = "
                    + currentPos + " , state = " + recordState + " , seekBoy = " + (seekBoy == null ? "null" : seekBoy));
            if (workSpace == null || null == recordView || null == recordView.getContext()) {
                return;
            }
            // Undo the mute applied when recording started.
            workSpace.getResourceHandle().getPlayerApi().setVolume(100);
            if (1 == recordState) {
                updateRecordButton(currentPos);
            }
            if (2 == recordState) {
                // A pause caused by the seek control keeps the take, so only the flag and the
                // button are reset.
                if (pausedByEdit) {
                    pausedByEdit = false;
                    recordView.resetButton();
                } else {
                    stopRecord(currentPos);
                }
            }
        }

        @Override
        public void onPlayerStop(int currentPos, PlayerSeekInfo seekBoy) {
            DebugLog.log("AudioRecordTab RecordPlayerEvent : onPlayerStop");
            if (workSpace == null || null == recordView || null == recordView.getContext()) {
                return;
            }
            workSpace.getResourceHandle().getPlayerApi().setVolume(100);
            // A stop during a take only resets the button; the take is not finalized here.
            if (2 == recordState && null != recordView) {
                recordView.resetButton();
            }
        }
    };

    /**
     * Forwards completed operations to RecordOperationListener, which reads and writes this tab's
     * fields.
     */
    private ProjectStateListener projectListener = new RecordOperationListener(this);

    /**
     * Returns whether the group 11 list differs from the setProject snapshot. When it does, a
     * dialog decides; otherwise the board closes at once. Every path closes the board and stops
     * clipManager, but only confirm restores the moduleTag backup.
     */
    boolean checkRecordChanged() {
        if (null == workSpace || clipManager == null || null == recordView) {
            return false;
        }
        EditorBehaviorLog.logEnter("\u5f55\u97f3");
        List<EffectDataModel> currentList = workSpace.getClipHandle().getEffectList(11);
        boolean isChanged = EffectDataModel.isRecordListChange(savedRecordList, currentList);
        if (isChanged) {
            SaveConfirmDialog.show(recordView.getContext(), new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Roll engine info back to the backup taken in setProject before closing.
                    workSpace.getEngineInfo().restore(moduleTag);
                    clipManager.stop();
                    boardManager.closeBoard(BoardType.AUDIO_RECORD);
                }

                @Override
                public void onCancel() {
                    boardManager.closeBoard(BoardType.AUDIO_RECORD);
                    clipManager.stop();
                }
            });
        } else {
            boardManager.closeBoard(BoardType.AUDIO_RECORD);
            clipManager.stop();
        }
        return isChanged;
    }

    @Override
    public void onDeactivate(Object extra) {
        if (null != workSpace) {
            workSpace.removeObserver(projectListener);
        }
        if (null != workSpace) {
            workSpace.getResourceHandle().getPlayerObservable().unregister(playerListener);
        }
        engine.getAudioTrack().setListener(null);
        engine.setScaleMode(TimelineMode.ScaleMode.DEFAULT);
    }

    @Override
    public void onActivate() {
        if (clipManager != null) {
            clipManager.setEnabled(true);
            clipManager.setCallback(recordCallback);
            engine.setClipMode(BaseTimeline.ClipMode.Music);
        }
        if (null != workSpace) {
            workSpace.addObserver(projectListener);
        }
        engine.getAudioTrack().setListener(boardListener);
        if (null != workSpace) {
            workSpace.getResourceHandle().getPlayerObservable().register(playerListener);
            updateRecordButton(workSpace.getResourceHandle().getPlayerApi().getCurrentPosition());
        }
        engine.setScaleMode(TimelineMode.ScaleMode.AUDIO_RECORD);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean hasUnsavedChanges() {
        if (2 == recordState) {
            recordView.resetButton();
            return true;
        }
        if (checkRecordChanged()) {
            return true;
        }
        engine.setClipMode(BaseTimeline.ClipMode.Music);
        timelineManager.setCallback(null);
        setPendingEffect(null, false, false);
        engine.setClipMode(BaseTimeline.ClipMode.Music);
        return true;
    }

    @Override
    public void onPause() {
        if (null != recordView && 2 == recordView.getRecordBtnState()) {
            workSpace.getResourceHandle().getPlayerApi().pause();
            recordState = 1;
            pausedByEdit = false;
            engine.setClipMode(BaseTimeline.ClipMode.Music);
            timelineManager.setCallback(null);
            layoutManager.setMode(FakeLayerApi.EditMode.FINE_TUNE);
            engine.getAudioTrack().removeMusic(recordEffect);
            recordView.setTimeText(null);
            recordEffect = null;
            recordView.resetButton();
        }
        super.onPause();
    }

    @Override
    public void release() {
        super.release();
        if (null != clipManager) {
            clipManager.setEnabled(true);
            clipManager.stop();
        }
        if (null != workSpace) {
            workSpace.getResourceHandle().getPlayerApi().setVolume(100);
            workSpace.getEngineInfo().clearBackup("Audio_Record");
        }
    }

    /**
     * Closing the player control during a take only resets the button; otherwise it runs the
     * change check.
     */
    private EditorPlayerControl.Callback recordCallback = new EditorPlayerControl.Callback() {
        @Override
        public void onClose() {
            if (2 == recordState) {
                recordView.resetButton();
            } else {
                checkRecordChanged();
            }
        }
    };

    private TimelineListener boardListener = new TimelineListener() {

        // Selecting a track item focuses it and hands over to the audio board, closing this one.
        @Override
        public void onTrackChanged(AudioItem effect) {
            if (null != recordView) {
                if (boardManager != null && effect != null) {
                    setPendingEffect(effect, true, true);
                    boardManager.switchBoard(BoardType.AUDIO, BoardType.AUDIO_RECORD, "select_music");
                    boardManager.closeBoard(BoardType.AUDIO_RECORD);
                }
            }
        }

        @Override
        public void onClipChanged(ClipBean effect) {

        }

        @Override
        public void onClipUpdated(AudioItem effect, long newTrim, long extend, int dest, int posInFrame, RecognizeState status, DragLocation.RangeAlignment align) {

        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onReset() {
        }

    };

    /**
     * Clicking the seek control during a take pauses the player with pausedByEdit set, so
     * onPlayerPause keeps the take instead of stopping it.
     */
    MiniProgressController.Callback seekListener = new MiniProgressController.Callback() {
        @Override
        public void onClick() {
            if (null != recordView && null != recordView.getRecordButtonView() && null != engine && 2 == recordState) {
                pausedByEdit = true;
                workSpace.getResourceHandle().getPlayerApi().pause();
            }
        }
    };

    /**
     * Ends the take at curPos; a stop before startTime or a missing item does nothing. Example:
     * start 1000 and stop 4000 give duration 3000, a dest range (1000, 3000), and src and raw
     * ranges (0, 3000).
     */
    private void stopRecord(int curPos) {
        if (workSpace == null) {
            return;
        }
        if (recordEffect != null && recordView != null && recordEffect.startTime >= 0L && curPos >= 0) {
            long pos = curPos;
            if (pos >= recordEffect.startTime) {
                recordEffect.duration = pos - recordEffect.startTime;
                AudioItem recordedItem = recordEffect;
                if (recordView.recorder != null) {
                    recordView.recorder.stop();
                }
                boolean added = false;
                // The path comes from the view, not from the title set when the take began.
                recordedItem.filePath = recordView.recordPath;
                // Back to idle and out of record mode whether or not the file turns out usable.
                recordState = 1;
                pausedByEdit = false;
                engine.setClipMode(BaseTimeline.ClipMode.Music);
                timelineManager.setCallback(null);
                layoutManager.setMode(FakeLayerApi.EditMode.FINE_TUNE);
                ProjectHandle handle = workSpace;
                AudioItem item = recordEffect;
                // only a recorded file that exists and has content becomes an effect
                if (handle != null && item != null && !TextUtils.isEmpty(item.filePath)
                        && FilePathUtils.isFileExisted(item.filePath) && MediaDurationUtils.getDuration(item.filePath) != 0) {
                    List<EffectDataModel> list = handle.getClipHandle().getEffectList(11);
                    // Appends at the end: the index is the current list size, or 0 for a null or
                    // empty list.
                    int index = list != null && list.size() != 0 ? list.size() : 0;
                    EffectDataModel model = new EffectDataModel();
                    model.groupId = 11;
                    int length = (int) item.duration;
                    model.setDestRange(new VeRange((int) item.startTime, length));
                    model.setSrcRange(new VeRange(0, length));
                    model.setRawDestRange(new VeRange(0, length));
                    model.setEffectPath(item.filePath);
                    model.audioVolume = 100;
                    model.mAudioInfo = new EffectAudioInfo();
                    model.mAudioInfo.musicTitle = item.title;
                    // Adds back the base subtracted in onRecordStarted to get the absolute layer.
                    model.effectLayerId = item.layerId + EffectRangeUtils.getLayerIdInit(true);
                    // Once observed, the completed add reaches RecordOperationListener, which
                    // builds the pending item and refreshes the button.
                    handle.executeOperation(new EffectAddAction(index, model));
                    added = true;
                }
                // An unusable file leaves nothing behind: the placeholder is removed and the time
                // text cleared.
                if (!added) {
                    engine.getAudioTrack().removeMusic(recordEffect);
                    recordView.setTimeText(null);
                }
            }
        }
    }

    /**
     * Idle-only check that enables the button when at least 500 remains to the project end, e.g.
     * duration 10000 and curPos 9700 leave 300, so it is disabled; during a take the button is
     * left alone.
     */
    void updateRecordButton(int curPos) {
        if (workSpace == null || workSpace.getResourceHandle() == null || workSpace.getResourceHandle().getPlayerApi() == null) {
            return;
        }
        if (2 == recordState) {
            return;
        }
        long rightTime = workSpace.getEffectHandle().getDuration() - curPos;
        boolean canRecord = false;
        if (rightTime >= 500) {
            canRecord = true;
        }
        recordView.setRecordBtnEnable(canRecord);
    }

    /**
     * Sets the button and time text from the saved group 11 records. The button needs 500 from the
     * player time to the first record in list order starting at or after it, or else to the
     * project end; a null record or range disables it. Example: time 2000 and a record at 2300
     * leave 300, so it is disabled.
     */
    void refreshRecordState(int curPos) {
        if (workSpace == null || workSpace.getResourceHandle() == null || workSpace.getResourceHandle().getPlayerApi() == null) {
            return;
        }
        int playerTime = workSpace.getResourceHandle().getPlayerApi().getCurrentTime();
        boolean canRecord = false;
        if (playerTime >= 0) {
            int duration = workSpace.getEffectHandle().getDuration();
            if (duration > 0) {
                // the gap up to the next record, or up to the end, must be long enough
                List<EffectDataModel> recordList = workSpace.getClipHandle().getEffectList(11);
                canRecord = duration - playerTime >= 500;
                if (recordList != null) {
                    for (EffectDataModel model : recordList) {
                        if (model == null || model.getDestRange() == null) {
                            canRecord = false;
                            break;
                        }
                        if (playerTime <= model.getDestRange().getmPosition()) {
                            canRecord = model.getDestRange().getmPosition() - playerTime >= 500;
                            break;
                        }
                    }
                }
            }
        }
        boolean hasRecord = false;
        EffectDataModel recordModel = null;
        // The time text shows the length of the record covering curPos (the last match in list
        // order), or -1 when none does.
        if (curPos >= 0) {
            List<EffectDataModel> recordList = workSpace.getClipHandle().getEffectList(11);
            if (recordList != null) {
                int size = recordList.size();
                for (int i = 0; i < size; i++) {
                    EffectDataModel model = recordList.get(i);
                    if (model != null && model.getDestRange() != null) {
                        VeRange destRange = model.getDestRange();
                        // a length of -1 lasts until the end
                        if (curPos >= destRange.getmPosition() && curPos <= destRange.getmPosition()
                                + (destRange.getmTimeLength() == -1 ? workSpace.getEffectHandle().getDuration()
                                : destRange.getmTimeLength())) {
                            recordModel = model;
                        }
                    }
                }
            }
        }
        if (recordModel != null && recordModel.getDestRange() != null) {
            hasRecord = true;
        }
        recordView.setRecordBtnEnable(canRecord);
        recordView.setTimeText(hasRecord ? recordModel.getDestRange().getmTimeLength() : -1L);
    }
}
