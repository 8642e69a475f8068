/*
 * Runs speech-to-text over a project's audio, turns each recognized segment into a subtitle text
 * effect, and shows a status panel while it works. startRecognition needs a network connection and
 * stores the audio mode, language and append flag. It then copies the storyboard, keeps or mutes
 * its sound, shows the speaking panel and hands the copy to the recognizer. The result callback
 * builds one bubble-text effect per segment near the bottom of the frame and adds them all in one
 * project operation; when nothing comes back, it shows the no-sound panel instead. setStatus posts
 * every panel change to the UI thread, and the success and no-sound panels hide the whole view two
 * seconds later.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanex.teldedex.stt.speech.model.SttModel;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.utils.ClipUtils;
import com.selvanex.mobile.engine.utils.effect.BubbleTextUtils;
import com.selvanex.mobile.engine.utils.effect.EffectUtils;
import com.selvanex.mobile.engine.utils.effect.EngineSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SpeechStatusView extends FrameLayout {
    /**
     * Wraps the project. The result callback goes through it to read the player surface size and
     * to run the add operation.
     */
    private ProjectHolder effectHelper;
    private ProjectHandle project;
    private TimelineController timelineController;
    private EditorPlayerControl playerControl;

    /**
     * Package-private so the cancel listener can clear its flag, cancel its audio and destroy it.
     */
    SpeechRecognizer recognizer;
    /**
     * Settings from the last startRecognition call that passed the network check; the retry
     * handler passes them back in. The defaults apply only before any such call.
     */
    boolean originalAudio;
    String language = "zh_cn";
    boolean appendMode = true;

    private ImageView animOutView;
    private FrameLayout statusLayout;
    private LinearLayout speakingLayout;
    private LinearLayout failureLayout;
    private LinearLayout successLayout;
    private LinearLayout noSoundLayout;
    private TextView cancelButton;
    private TextView retryButton;
    private TextView cancelButtonAlt;

    /**
     * Kept so that each new status can cancel the spinning animation started by an earlier one.
     */
    private ObjectAnimator rotateAnimator;

    public SpeechStatusView(Context context, ProjectHandle project, TimelineController timelineController, EditorPlayerControl playerControl) {
        super(context);
        this.project = project;
        this.timelineController = timelineController;
        this.playerControl = playerControl;
        LayoutInflater.from(context).inflate(R.layout.editorx_layout_speech_status, this, true);

        statusLayout = findViewById(R.id.layoutStatus);
        cancelButton = findViewById(R.id.tvCancel);
        retryButton = findViewById(R.id.tvRetry);
        cancelButtonAlt = findViewById(R.id.tvCancel2);
        speakingLayout = findViewById(R.id.layoutSpeechIng);
        failureLayout = findViewById(R.id.layoutSpeechFailure);
        successLayout = findViewById(R.id.layoutSpeechSuccess);
        noSoundLayout = findViewById(R.id.layoutSpeechNoSound);
        animOutView = findViewById(R.id.ivAnimOut);


        // 绑定点击事件
        cancelButton.setOnClickListener(new SpeechCancelClickListener(this));
        retryButton.setOnClickListener(new ForwardClickListenerOne(this));
        cancelButtonAlt.setOnClickListener(new ForwardClickListenerTwo(this));

        // 初始化识别器
        if (recognizer == null) {
            EngineFacade.getEngine();
            recognizer = new SpeechRecognizer(this.getContext());
        }
        // 初始化EffectHelper
        if (effectHelper == null) {
            effectHelper = new ProjectHolder(project);
        }
    }


    public final void startRecognition(boolean originalAudio, String language, boolean appendMode) {
        // Without a network the call only shows a toast and returns, so the stored settings, the
        // status and the visibility all stay as they were.
        if (!NetworkUtils.isConnected(getContext(), true)) {
            Toast.makeText(getContext(), getContext().getString(R.string.xiaoying_str_speech_to_text_no_network), Toast.LENGTH_LONG).show();
            return;
        }
        // Stored first so that the callback and a later retry see this call's choices.
        this.originalAudio = originalAudio;
        this.appendMode = appendMode;
        this.language = language;

        ProjectEntity entity = ProjectDao.getInstance().queryProject(project.getProjectId());
        // A project missing from the database falls back to a default-constructed size for the
        // recognizer's width and height.
        VeMSize size = entity == null ? new VeMSize() : new VeMSize(entity.streamWidth, entity.streamHeight);
        // 2. 复制并准备故事板
        QStoryboard storyboard = new QStoryboard();
        // Recognition works on a duplicate, so the volume and pitch changes made by
        // applyStoryboardAudio touch only the copy, not the project's own storyboard.
        project.getStoryboard().duplicate(storyboard);
        applyStoryboardAudio(storyboard);

        // 3. 开始识别
        setStatus(statusSpeaking);
        // setStatus only posts its changes, so the view is made visible first and the speaking
        // panel with its spinner appears once the posted task runs.
        setVisibility(VISIBLE);
        // Captured here and read by the callback to time the whole recognition.
        final long startTime = System.currentTimeMillis();

        SpeechRecognizer.SttCallback callback = new SpeechRecognizer.SttCallback() {
            @Override
            public void onResult(List<SttModel> list) {
                // A null or empty list is handled like onError: the no-sound panel shows and no
                // effect is added.
                if (list == null || list.size() == 0) {
                    setStatus(statusNoSound);
                    SpeechSettings.markCountTwo();
                } else {
                    ProjectHolder holder = effectHelper;
                    // Read from the field when the result arrives, not when the call started, so a
                    // start call made in between changes how these effects are added.
                    boolean append = SpeechStatusView.this.appendMode;
                    List<EffectDataModel> effects = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SttModel model = list.get(i);
                        // Null segments are skipped, but the index i still advances, so the layer
                        // ids can have gaps.
                        if (model != null) {
                            EffectDataModel effect = new EffectDataModel();
                            effect.getKitEffectAttribute().getTextAttribute().setSpeech(true);
                            effect.setEffectPath("assets_android://teldedex/bubbleframe/0x09000000000003E9.xyt");
                            effect.groupId = 3;
                            VeMSize surfaceSize = holder.project.getPlayerHandle().getSurfaceSize();
                            ScaleRotateViewState state = EffectUtils.createViewState("assets_android://teldedex/bubbleframe/0x09000000000003E9.xyt",
                                    surfaceSize);
                            // If the style path yields no view state, the segment is dropped
                            // without any message.
                            if (state != null) {
                                // 字幕默认放在画面下方（坐标以10000为满值）
                                state.mEffectPosInfo.centerPosX = 5000.0F;
                                state.mEffectPosInfo.centerPosY = 8000.0F;
                                state.setTextBubbleText(model.text);
                                // Recomputes the bubble's size for the new text before its
                                // rectangle is read below.
                                BubbleTextUtils.updateBubbleSize(state, state.mStylePath, surfaceSize);
                                EffectPosInfo posInfo = state.mEffectPosInfo;
                                VeMSize displaySize = holder.project.getPlayerHandle().getSurfaceSize();
                                // The rectangle is read in display pixels so its width can be
                                // capped at the display width.
                                Rect rect = posInfo.getRectByDisplaySize(displaySize);
                                int width = rect.width();
                                int height = rect.height();
                                // 宽度超出画面时按比例缩小
                                if (width > displaySize.width) {
                                    width = displaySize.width;
                                    // Height keeps the aspect ratio: a 1200 x 100 rectangle on a
                                    // 1080-wide display becomes 1080 x 90.
                                    height = (int) (rect.height() * 1.0F / rect.width() * width);
                                }
                                // Pixels go back to the 0 to 10000 scale: on a 1080 x 1920
                                // display, 1080 x 90 gives a width of 10000 and a height of
                                // 468.75.
                                posInfo.width = width * 1.0F / displaySize.width * 10000.0F;
                                posInfo.height = height * 1.0F / displaySize.height * 10000.0F;
                                effect.setScaleRotateViewState(state);
                                // Each subtitle covers the segment's own start time and duration
                                // as reported by the recognizer.
                                effect.setDestRange(new VeRange(model.startTime, model.duration));
                                // Segment i gets layer 10000 + (i + 1) *
                                // EffectRangeUtils.ADD_LENGTH, so later segments get larger layer
                                // ids.
                                effect.effectLayerId = EffectRangeUtils.ADD_LENGTH * (i + 1) + 10000.0F;
                                Log.d("fuck",
                                        "layerId:" + effect.effectLayerId + "===destrange:"
                                        + effect.getDestRange().toString());
                                effects.add(effect);
                            }
                        }
                    }
                    // All effects from one result go into a single operation. If every segment was
                    // skipped, the list is empty, but the operation still runs and the success
                    // panel still shows.
                    AddEffectsOperation operation = new AddEffectsOperation(effects, append);
                    holder.project.executeOperation(operation);
                    setStatus(statusSuccess);
                    SpeechSettings.markCountTwo();
                    AppContextProvider.getApplication().getApplicationContext();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("result", "成功");
                    map.put("reason", "");
                    Log.d("zhangsan", "recordSpeechResult() called with: result = [" + "成功" + "], reason = [" + "" + "]");
                    long endTime = System.currentTimeMillis();  //估算计算时长可用相减的方法
                    long diffTime = endTime - startTime;
                    // Splits the elapsed milliseconds into hours, minutes and seconds without zero
                    // padding, so 3,725,000 ms gives "1:2:5". Leftover milliseconds are dropped.
                    long diffHours = diffTime / (60 * 60 * 1000);
                    long diffMintues = (diffTime - diffHours * (60 * 60 * 1000)) / (60 * 1000);
                    long diffSecond = (diffTime - diffHours * (60 * 60 * 1000) - diffMintues * (60 * 1000)) / 1000;
                    String second = diffHours + ":" + diffMintues + ":" + diffSecond;
                    AppContextProvider.getApplication().getApplicationContext();
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("time", second);
                    Log.d("zhangsan", "recordSpeechDuration() called with: time = [" + second + "]");
                }
            }

            @Override
            public void onError() {
                // Errors show the no-sound panel rather than the failure panel, then hide the view
                // after two seconds.
                setStatus(statusNoSound);
                SpeechSettings.markCountTwo();
            }
        };
        recognizer.start(EngineFacade.getEngine(), storyboard, EngineSettings.getInstance().decoderUsageType, size.width, size.height, callback,
                ((ActivityConfig.AppConfigHolder) null).getConfig().settings.speechParam);
        String speechFrom = originalAudio ? "视频原声" : "添加的录音";
        EffectStatsRecorder.recordSpeechStart2(speechFrom, "zh_cn", String.valueOf(project.getEffectHandle().getDuration() * 1.0f / 1000.0f));


    }

    /** The cancel handler: like the cancel button, it drops the result, stops and hides the view. */
    static void handleCancelClick(SpeechStatusView view) {
        // The view itself is passed as the click target, and the listener does not use it.
        new SpeechCancelClickListener(view).onClick(view);
    }

    /** The retry handler: recognition starts again with the last mode and language. */
    static void handleRetryClick(SpeechStatusView view) {
        // Reuses the stored values; without a connection this again only shows a toast.
        view.startRecognition(view.originalAudio, view.language, view.appendMode);
    }

    public final boolean isRecognizing() {
        // Reports the recognizer's hasResult flag, which the cancel listener clears. With no
        // recognizer it returns false.
        return recognizer != null ? recognizer.hasResult : false;
    }

    /**
     * Status codes compared in setStatus, where any other value makes the posted task change
     * nothing. They are instance fields, not static constants.
     */
    public final int statusSpeaking = 1;
    public final int statusFailure = 2;
    public final int statusSuccess = 3;
    public final int statusNoSound = 4;

    // 应用音频设置到故事板
    private void applyStoryboardAudio(QStoryboard storyboard) {
        // With original audio, every clip is set to volume 100, audio on and pitch 0. Otherwise
        // every clip is set to volume 0 and the project's effects get pitch 0. The setGroupVolume
        // call uses the same group 11 in both branches with swapped volumes of 0 and 100.
        if (originalAudio) {
            int clipCount = storyboard.getClipCount();
            for (int i = 0; i < clipCount; i++) {
                ClipUtils.setClipVolume(storyboard, i, 100);
                ClipUtils.setClipAudioEnabled(storyboard, i, true);
                ClipUtils.setClipAudioPitch(storyboard, i, 0.0f);
            }
            EffectUtils.setGroupVolume(storyboard, 0, 11);
        } else {
            int clipCount = storyboard.getClipCount();

            for (int i = 0; i < clipCount; i++) {
                ClipUtils.setClipVolume(storyboard, i, 0);
            }
            EffectUtils.setGroupVolume(storyboard, 100, 11);
            EffectUtils.setEffectsPitch(storyboard, project.getEffectHandle().getEffectList(), 0.0f);
        }
        EffectUtils.setEffectsVolume(storyboard, project.getEffectHandle().getEffectList(), 0);
    }

    // 完整的切换UI状态的方法
    private void setStatus(final int status) {

        // Posting lets setStatus be called from any thread, such as the recognizer callbacks. The
        // panels change later on the UI thread, in the order of the calls.
        post(new Runnable() {
            @Override
            public void run() {
                if (status == statusSpeaking) {
                    // 显示正在识别状态
                    speakingLayout.setVisibility(VISIBLE);
                    failureLayout.setVisibility(GONE);
                    successLayout.setVisibility(GONE);
                    noSoundLayout.setVisibility(GONE);

                    // 开始旋转动画
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }

                    // Each speaking status gets a fresh animator that makes one full turn per 1000
                    // ms and repeats until a later status cancels it.
                    rotateAnimator = ObjectAnimator.ofFloat(animOutView, "rotation", 0f, 360f);
                    rotateAnimator.setDuration(1000);
                    rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    rotateAnimator.start();

                } else if (status == statusFailure) {
                    // 显示失败状态
                    speakingLayout.setVisibility(GONE);
                    // The failure panel has no delayed hide, unlike the success and no-sound
                    // panels.
                    failureLayout.setVisibility(VISIBLE);
                    successLayout.setVisibility(GONE);
                    noSoundLayout.setVisibility(GONE);

                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                } else if (status == statusSuccess) {
                    // 显示成功状态
                    speakingLayout.setVisibility(GONE);
                    failureLayout.setVisibility(GONE);
                    successLayout.setVisibility(VISIBLE);
                    noSoundLayout.setVisibility(GONE);

                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                    // Two seconds after success, the whole view is hidden.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                        }
                    }, 2000);

                } else if (status == statusNoSound) {
                    noSoundLayout.setVisibility(VISIBLE);
                    speakingLayout.setVisibility(GONE);
                    failureLayout.setVisibility(GONE);
                    successLayout.setVisibility(GONE);

                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                        }
                    }, 2000);


                }
            }
        });
    }

}
