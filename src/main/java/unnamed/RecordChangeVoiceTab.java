/*
 * Voice-change board for a recorded audio clip. onData reads the clip's sound-tone effect from the
 * project, fills RecordVoiceChangeView and starts a QAudioPlayer over the clip's source range so
 * each change can be heard. Slider changes go through onVoiceChanged, which retunes the player and
 * writes the tone into the project through applyVoiceChange. setProject begins an engine snapshot
 * under moduleKey; commitChange can restore it and release ends it. Player status reaches the view
 * by sessionListener posting messages to the weakly held PlayerHandler, while onActivate and
 * onDeactivate add and remove the project listener and resume or pause playback.
 */
package unnamed;

import teldedex.engine.audioplayer.QAudioPlayer;
import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QRange;
import teldedex.engine.base.QSessionState;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 变声tab
 */
public final class RecordChangeVoiceTab extends EditorComponent {

    /**
     * 变声view
     */
    RecordVoiceChangeView voiceView;
    /**
     * 音频播放器Handler
     */
    PlayerHandler playerHandler;
    /**
     * 音频工程
     */
    ProjectHandle project2;

    /**
     * 音频特效
     */
    TimelineItem effectItem;
    /**
     * Clip id
     */
    private String clipId;
    /**
     * 音频路径
     */
    private String audioPath;
    /**
     * 音频名称
     */
    private String soundName;
    /**
     * 音频播放器
     */
    QAudioPlayer audioPlayer;
    /**
     * 音频特效模型
     */
    EffectDataModel effectModel;

    /**
     * 旧的声调(变声前)
     */
    float oldSoundTone;
    /**
     * 新的声调(变声后)
     */
    float newSoundTone;
    /**
     * 进入时的声调(基准)
     */
    private float baseSoundTone;

    /**
     * key
     */
    private final String moduleKey = "Record_Change_Voice";
    /**
     * 返回时提交变声
     */
    private EditorPlayerControl.Callback boardCallback = new EditorPlayerControl.Callback() {
        // Installed on clipManager in onActivate, so a back action while this board is active runs
        // commitChange, which either closes the board or asks whether to save.
        @Override
        public void onBack() {
            commitChange();
        }
    };
    /**
     * 音频工程监听
     */
    private ProjectStateListener projectListener;

    /**
     * Builds the view with its callback, the handler and the player before any data arrives.
     * Timeline editing and seeking are switched off here and switched back on in release, so those
     * two places must stay paired.
     */
    public RecordChangeVoiceTab(HashMap<Class, Object> services) {
        super(services);
        voiceView = new RecordVoiceChangeView(context);
        voiceView.setCallback(new RecordVoiceChangeView.RecordVoiceChangeCallback() {
            @Override
            public int getDefaultProgress() {
                // Initial slider position: the clip's tone level read from project2, or 0 while
                // there is no project or item yet.
                if (project != null && effectItem != null) {
                    return AudioRangeUtils.getClipSoundTone(project2, effectItem);
                } else {
                    return 0;
                }
            }

            @Override
            public void onVoiceChanged(int type, int progress, boolean immediately) {

                if (audioPlayer != null) {
                    //获取播放器的声调值
                    float soundTone = AudioRangeUtils.levelToDecibel(type, progress);
                    // The previous tone moves into oldSoundTone before the new one is stored, so
                    // isSoundToneChanged compares the last two slider values. Moving from a tone
                    // of 4.0 to 4.0 again leaves them equal, and applyVoiceChange then skips the
                    // write unless immediately is true.
                    oldSoundTone = newSoundTone;
                    newSoundTone = soundTone;
                    //设置播放器的播放参数播放
                    audioPlayer.setProperty(6, soundTone);
                    //设置声调播放
                    audioPlayer.refreshStream();
                    //改变特效的声调
                    applyVoiceChange(false, immediately);
                }
            }

            @Override
            public void onDoneClick() {
                // When interceptVip returns true the done action stops here and VipResultCallback
                // handles the outcome; on a failed check it offers a dialog whose remove action
                // resets the view to the original voice.
                if (effectManager.interceptVip((Activity) context, new VipResultCallback(RecordChangeVoiceTab.this), VipType.VIP_RECORD_MAGIC_SOUND)) {
                    return;
                }
                // The second argument forces the write whenever the tone differs from the one read
                // on entry, even if the last slider step repeated the previous value; done is
                // passed as true.
                applyVoiceChange(true, newSoundTone != baseSoundTone);
                boardManager.closeBoard(BoardType.AUDIO_RECORD_CHANGE_VOICE);
            }

            @Override
            public void onTimelineSeek(long position) {
                // Seeks only inside the clip's source length: with a length of 5000, a position of
                // 6000 or -1 is ignored.
                if (audioPlayer != null && effectModel != null
                        && effectModel.getSrcRange() != null
                        && position >= 0
                        && position <= effectModel.getSrcRange().getmTimeLength()) {
                    // The range check keeps position within the int source length, so the
                    // narrowing cast cannot overflow.
                    audioPlayer.seekTo((int)(position));
                }
            }
        });
        // The default Handler constructor binds PlayerHandler to the looper of the thread that
        // builds this tab, so player messages are handled there.
        playerHandler = new PlayerHandler(this);
        audioPlayer = new QAudioPlayer();
        timelineManager.setEditEnabled(false);
        timelineManager.setSeekEnabled(false);

        // Added to project2 in onActivate and removed in onDeactivate.
        projectListener = new ProjectListener(this);
    }

    /**
     * Only a TimelineItem replaces effectItem; any other data keeps the previous item. The item is
     * then read as an AudioItem without a check, so callers must pass AudioItem instances.
     * setProject must have run first, or no model is loaded and the player is not started.
     */
    @Override
    public void onData(Object data) {
        super.onData(data);

        if (data instanceof TimelineItem) {
            effectItem = (TimelineItem) data;
        }

        if (effectItem != null) {
            clipId = ((AudioItem)effectItem).uniqueId;
            audioPath = ((AudioItem)effectItem).filePath;
            soundName = ((AudioItem)effectItem).title;
        }
        //日志统计
        EditorBehaviorLog.logFrom("录音");
        // updateVoiceView must run before the player is set up, because it copies the model's tone
        // into oldSoundTone, which becomes the player's starting tone. If the model has no audio
        // info, oldSoundTone keeps whatever it held before.
        if (project2 != null && !TextUtils.isEmpty(clipId) && !TextUtils.isEmpty(audioPath)) {
            //获取音频特效模型
            effectModel = project2.getClipHandle().getEffectModel(clipId, 11);
           //刷新变声页面
            updateVoiceView();

            //初始化播放器
            if (effectModel != null && effectModel.getSrcRange() != null) {
                VeRange range = effectModel.getSrcRange();
                // The player is limited to the model's source range, given as its start position
                // and length.
                QRange qRange = new QRange(range.getmPosition(), range.getmTimeLength());
                //初始化播放器
                audioPlayer.Init(EngineFacade.getEngine(), audioPath, qRange, sessionListener);
                //设置声调
                audioPlayer.setProperty(6, oldSoundTone);
                // Properties 3 and 4 are set to false here and again by PlayerHandler on status 1,
                // so the two places must stay in step.
                audioPlayer.setProperty(3, false);
                audioPlayer.setProperty(4, false);
                //播放
                audioPlayer.play();
            }
        }
    }

    /**
     * set project
     */
    @Override
    public void setProject(ProjectHandle project) {
        // The snapshot begun here under moduleKey is restored on the confirm path of commitChange
        // and ended in release. A null project begins none, and both of those methods check
        // project2 first.
        super.setProject(project);
        this.project2 = project;

        if (project2 != null) {
            project2.getEngineInfo().beginSnapshot(moduleKey);
        }
    }

    /**
     * 刷新变声view
     */
    private void updateVoiceView() {
        // Needs project2, voiceView, a clip id and an effect model with audio info and a source
        // range; otherwise nothing changes, including the stored tones. At the end it sets old,
        // new and base tone to the model's tone, so isSoundToneChanged is false and commitChange
        // sees no change until the slider moves. onActivate calls it too, so the baseline is
        // re-read from the model each time the board becomes active.
        if (project2 != null && voiceView != null && !TextUtils.isEmpty(clipId) && effectModel != null && effectModel.mAudioInfo != null && effectModel.getSrcRange() != null) {
            // decibelToLevel turns the stored tone into the voice type whose button is selected
            // below.
            final int voiceType = project2 != null && effectModel != null
                    && effectModel.mAudioInfo != null
                    && effectModel != null ? AudioRangeUtils.decibelToLevel(effectModel.mAudioInfo.soundTone) : 141;
            DebugLogger.log("RecordChangeVoiceTab time : src length = " + effectModel.getSrcRange().getmTimeLength());
            int duration = effectModel.getSrcRange().getmTimeLength();
            float soundTone = effectModel.mAudioInfo.soundTone;
            voiceView.selectedVoiceType = voiceType;
            // Truncates toward zero: a tone of 3.7 shows "3" and -2.5 shows "-2" on the custom
            // button.
            int toneValue = (int) soundTone;
            // All buttons are cleared first so only the matched type stays selected; a type
            // outside 141 to 148, or a missing button, leaves none selected.
            voiceView.resetSelection();
            //选中当前的变声类型
            if (141 == voiceType && voiceView.originalButton != null) {
                voiceView.originalButton.setSelect(true);
            } else if (142 == voiceType && voiceView.selfButton != null) {
                voiceView.selfButton.setSelect(true);
                voiceView.selfButton.setText(String.valueOf(toneValue));
            } else if (143 == voiceType && voiceView.womanButton != null) {
                voiceView.womanButton.setSelect(true);
            } else if (144 == voiceType && voiceView.manButton != null) {
                voiceView.manButton.setSelect(true);
            } else if (145 == voiceType && voiceView.tomButton != null) {
                voiceView.tomButton.setSelect(true);
            } else if (146 == voiceType && voiceView.luoliButton != null) {
                voiceView.luoliButton.setSelect(true);
            } else if (147 == voiceType && voiceView.alienButton != null) {
                voiceView.alienButton.setSelect(true);
            } else if (148 == voiceType && voiceView.elderButton != null) {
                voiceView.elderButton.setSelect(true);
            }
            //刷新波形信息
            ScaleBean bean = new ScaleBean(ScaleBean.Type.WAVE);
            // The wave scale bean is keyed by clip id and sized by the source length read above.
            bean.id = clipId;
            bean.title = audioPath;
            bean.totalLength = duration;
            voiceView.titleLabel.setText(soundName);
            voiceView.scaleTimeline.setBean(bean, FontLoader.getFont(voiceView.getContext(), R.font.oswald_n));

            //初始化ori的声调
            newSoundTone = oldSoundTone = baseSoundTone = effectModel.mAudioInfo.soundTone;
            //刷新view
            voiceView.setCurrentTime(0);
        }
    }

    /**
     * 应用变声
     */
    void applyVoiceChange(boolean done, boolean fromUndo) {
        // Writes the chosen tone into the project as a SoundToneEffectOperation. It returns
        // without writing when the view, project2 or effectItem is missing, or when the last two
        // slider tones match and fromUndo is false; a true fromUndo forces the write. done is
        // passed to the operation unchanged.
        if (voiceView != null) {
            if (project2 == null || effectItem == null || (!isSoundToneChanged() && !fromUndo)) {
                return;
            }
            ProjectHandle qStoryboard = project2;
            TimelineItem clipEffect = effectItem;
            final int voiceType = voiceView.getVoiceType();
            int progress = voiceView.getCustomProgress();
            int recordType = voiceView.getRecordType();

            if(qStoryboard == null || clipEffect == null){
                return;
            }

            // Record type 1 targets the clip's own effect by index, using the same lookup key 11
            // as onData, and passes the model's current tone along with the new one. Any other
            // record type uses index 0, a current tone of 0 and a true flag.
            if(1 == recordType){
                if (qStoryboard != null && clipEffect != null && clipEffect instanceof AudioItem) {
                    int audioIndex = qStoryboard.getClipHandle().getEffectIndex(((AudioItem)clipEffect).uniqueId, 11);
                    // A negative index means the clip's effect was not found, and nothing is
                    // written.
                    if(audioIndex >= 0){
                        float value = AudioRangeUtils.levelToDecibel(voiceType, progress);
                        EffectDataModel effectDataModel = qStoryboard.getClipHandle().getEffectModel(((AudioItem)clipEffect).uniqueId, 11);
                        if (effectDataModel != null && effectDataModel.mAudioInfo != null) {
                            // The current tone is read from the model right before the operation,
                            // so it is the project's tone before this write.
                            SoundToneEffectOperation operator = new SoundToneEffectOperation(audioIndex, value, effectDataModel.mAudioInfo.soundTone, false, done);
                            qStoryboard.executeOperation(operator);
                        }
                    }
                }
            } else {
                if (qStoryboard != null) {
                    float value = AudioRangeUtils.levelToDecibel(voiceType, progress);
                    SoundToneEffectOperation operator = new SoundToneEffectOperation(0, value,0, true, done);
                    qStoryboard.executeOperation(operator);
                }
            }
        }
    }

    /**
     * 录音变声播放器Handler
     */
    static final class PlayerHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep the tab reachable; once the tab has been
         * collected, every message is dropped.
         */
        private WeakReference<RecordChangeVoiceTab> owner;

        public PlayerHandler(RecordChangeVoiceTab tab) {
            owner = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (owner == null || owner.get() == null) {
                return;
            }
            // Only QSessionState payloads are handled; msg.what carries the player status set by
            // sessionListener.
            if (msg == null || !(msg.obj instanceof QSessionState)) {
                return;
            }
            QSessionState state = (QSessionState) msg.obj;
            // The view's time follows every state update, before any status-specific handling.
            owner.get().voiceView.setCurrentTime(state.getCurrentTime());
            DebugLogger.log("RecordChangeVoiceTab player : what = " + msg.what);
            switch (msg.what) {
                // Status 1 reapplies properties 3 and 4 as onData set them, then refreshes the
                // stream.
                case 1:
                    owner.get().audioPlayer.setProperty(3, false);
                    owner.get().audioPlayer.setProperty(4, false);
                   owner.get().audioPlayer.refreshStream();
                    break;
                // Status 4 seeks back to 0 and plays again, so the clip restarts from its start.
                case 4:
                    owner.get().audioPlayer.seekTo(0);
                    owner.get().audioPlayer.play();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 播放器监听
     */
    private IQSessionStateListener sessionListener = new IQSessionStateListener() {
        // Forwards each state to PlayerHandler with the status as the message code, so view
        // updates run on the handler's looper. Field initializers run before the constructor body,
        // so this listener exists by the time onData passes it to Init. It returns 0 in every
        // case.
        @Override
        public int onSessionStatus(final QSessionState LParam) {
            if (audioPlayer != null && LParam != null && voiceView != null) {
                DebugLogger.log("RecordChangeVoiceTab time : stateListener progress = " + LParam.getCurrentTime());
                Message message = playerHandler.obtainMessage(LParam.getStatus(), LParam);
                playerHandler.sendMessage(message);
            }
            return 0;
        }
    };

    @Override
    public View createView() {
        return voiceView;
    }

    /**
     * 提交变声更改
     */
    boolean commitChange() {
        // Returns false when there is no project or clip manager, or when the tone equals the one
        // read on entry; in that second case it closes the board and stops the clip manager
        // directly. Otherwise playback is paused, SaveConfirmDialog is shown and the method
        // returns true.
        if (project2 == null || clipManager == null || project2 == null) {
            return false;
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        //日志统计
        EditorBehaviorLog.logEnter("录音变声");
        if (newSoundTone == baseSoundTone) {
            // 没有改变时直接取消
            boardManager.closeBoard(BoardType.AUDIO_RECORD_CHANGE_VOICE);
            clipManager.stop();
            return false;
        }
        SaveConfirmDialog.show(voiceView.getContext(), new SaveConfirmDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // Confirm restores the engine snapshot begun under moduleKey in setProject, then
                // stops the clip manager and closes the board.
                project2.getEngineInfo().restoreSnapshot(moduleKey);
                clipManager.stop();
                boardManager.closeBoard(BoardType.AUDIO_RECORD_CHANGE_VOICE);
            }

            @Override
            public void onCancel() {
                // Cancel writes the current tone as a forced write with done set to true before
                // closing.
                applyVoiceChange(true, true);
                boardManager.closeBoard(BoardType.AUDIO_RECORD_CHANGE_VOICE);
                clipManager.stop();
            }
        });
        return true;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Runs commitChange, which may already close the board or show the dialog, and reports
        // true whatever it returned.
        boolean result = commitChange();
        DebugLogger.log("RecordChangeVoiceTab other : result = " + result);
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void release() {
        if (audioPlayer != null) {
            // Reverses the setup of the constructor and setProject: the player is uninitialised,
            // timeline editing and seeking come back on, the clip manager is enabled and the
            // snapshot ends.
            audioPlayer.UnInit();
        }
        if (timelineManager != null) {
            timelineManager.setEditEnabled(true);
            timelineManager.setSeekEnabled(true);
        }
        if (clipManager != null) {
            clipManager.setEnabled(true);
        }
        if (project2 != null) {
            project2.getEngineInfo().endSnapshot(moduleKey);
        }
    }

    @Override
    public void onActivate() {
        // Playback resumes only when the player reports status 3, the same check that onResume
        // makes.
        if (audioPlayer != null && audioPlayer.getState() != null
                && 3 == audioPlayer.getState().status) {
            audioPlayer.play();
        }
        if (project2 != null) {
            // Paired with removeStateListener in onDeactivate, so the listener is registered only
            // while the board is active.
            project2.addStateListener(projectListener);
        }
        if (clipManager != null) {
            clipManager.setEnabled(true);
            clipManager.setCallback(boardCallback);
        }

        // Re-reads the tone from the model, which resets the baseline and the selected voice.
        updateVoiceView();
    }

    @Override
    public void onDeactivate(Object data) {
        if (audioPlayer != null) {
            // Paused but not uninitialised, so onActivate or onResume can continue with the same
            // player.
            audioPlayer.pause();
        }
        if (project2 != null) {
            project2.removeStateListener(projectListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioPlayer != null
                && audioPlayer.getState() != null
                && 3 == audioPlayer.getState().status) {
            audioPlayer.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(audioPlayer != null){
            audioPlayer.pause();
        }
    }

    /**
     * 判断声调是否改变
     */
    private boolean isSoundToneChanged() {
        DebugLogger.log("RecordChangeVoiceTab other : isChanged mOldSoundTone = " + oldSoundTone + " , mNewSoundTone = " + newSoundTone);
        // Compares only the last two slider tones, not the tone read on entry; commitChange and
        // onDoneClick compare against baseSoundTone for that.
        return (newSoundTone != oldSoundTone);
    }

}
