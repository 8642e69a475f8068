/*
 * Audio recording panel. It inflates its layout and gives RecordButtonView a callback; when the
 * button starts a take, the view creates or resets a RecordController and records to a timestamped
 * .mp4 file in the project directory. Progress and results go to a RecordListener, which also
 * decides whether recording may start. While recording, the view swaps the label for the elapsed
 * time and shows a top banner. setQEWorkSpace and setCallback must be called before the button is
 * used, since the start path reads both; the recorder is created on the first take and released
 * when the view leaves the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selvanex.teldedex.editorx.board.audio.base.RecordButtonView;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.utils.FileUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import com.bumptech.glide.Glide;

/**
 * Audio Record View
 */
public final class RecordView extends ConstraintLayout implements View.OnClickListener {

    private View recordBgView;//录音view
    private TextView timeText;//秒数
    private TextView labelText;
    private View topBg;//顶部背景
    private TextView topRecordingText;//recording文本
    private LinearLayout topRecordingLayout; // bgView内的字和icon
    private ImageView topRecordingIcon;//录音icon
    View completeBtn;//完成按钮
    ImageView completeIcon;//完成按钮icon
    private RecordButtonView recordButton;//开始录音按钮
    /**
     * Project directory from setQEWorkSpace; each take's file is written under it.
     */
    private String workDirPath;//文件路径
    private ProjectHandle workSpace;
    private RecordListener listener;//监听
    /**
     * Grows by one after each take that starts successfully.
     */
    private int takeCount = 1;//录音次数

    /**
     * Created on the first take, reset on later ones and released in onDetachedFromWindow.
     */
    RecordController recorder;//录音类
    /**
     * Full output path of the latest take, rebuilt on every start.
     */
    String recordPath;//录音路径
    /**
     * Wall-clock start of the current take in milliseconds; onRecordStopping subtracts it from the
     * current time.
     */
    private long startTime = 0;

    /**
     * 录音按钮回调
     */
    private RecordButtonView.RecordButtonCallback buttonCallback = new RecordButtonView.RecordButtonCallback() {

        // Without microphone permission it requests it and refuses this start, so the user has to
        // tap again after granting; the context must be an Activity for the request.
        @Override
        public boolean canStartRecord() {
            //录音权限
            if (!PermissionUtils.hasPermissions(getContext().getApplicationContext(), PermissionGroups.micPermissions)) {
                MicrophonePermission.requestMicrophone((Activity) getContext());
                return false;
            }
            return true;
        }

        // Delegates to the listener, which setCallback must have set before the button calls this.
        @Override
        public boolean isReady() {
            return listener.canStartRecord();
        }

        /**
         * 录音结束
         */
        @Override
        public void onRecordStopped() {
            // Notifies the listener first, then swaps back to the label, hides the banner and
            // reports onRecordingChanged(true); onRecordStarted does the reverse with false.
            if (listener != null) {
                listener.onRecordFinished();
            }
            //显示文本
            showTimeText(false);

            if (listener != null && topBg != null && topRecordingText != null) {
                topBg.setVisibility(View.GONE);
                topRecordingLayout.setVisibility(View.GONE);
                listener.onRecordingChanged(true);
            }
        }

        /**
         * 刷新录音时长
         */
        @Override
        public void onRecordStopping() {
            if (timeText != null) {
                // Elapsed time since startTime: a take started at 10000 ms and polled at 13500 ms
                // shows a duration of 3500 ms.
                long duration = System.currentTimeMillis() - startTime;
                timeText.setText(TimeFormatter.formatDuration(duration));
            }
        }

        /**
         * 开始录音
         */
        @Override
        public void onRecordStarted() {
            //显示文本
            showTimeText(true);

            if (listener != null && topBg != null && topRecordingText != null) {
                // The constant conditions make both banner views VISIBLE and pass false to
                // onRecordingChanged.
                topBg.setVisibility(true ? View.VISIBLE : View.GONE);
                topRecordingLayout.setVisibility(!true ? View.GONE : View.VISIBLE);
                listener.onRecordingChanged(!true);
            }

            boolean success = false;
            // The path is the work directory plus a slash; the directory tree is created only when
            // the work path is non-empty.
            String realPath = workDirPath;
            realPath += "/";
            if (workDirPath != null && workDirPath.length() > 0) {
                FileUtil.createMultilevelDirectory(workDirPath);
            }
            Calendar rightNow = new GregorianCalendar();
            rightNow.setTime(new Date());
            // A take started at 14:05:09 gets a name ending in _140509.mp4, preceded by year,
            // month and day as yyyyMMdd. Calendar.MONTH counts from 0, hence the +1, and Locale.US
            // keeps the digits ASCII.
            recordPath = realPath + "record" +
                    String.format(Locale.US, "_%04d%02d%02d_%02d%02d%02d", rightNow.get(Calendar.YEAR),
                            rightNow.get(Calendar.MONTH) + 1, rightNow.get(Calendar.DATE),
                            rightNow.get(Calendar.HOUR_OF_DAY), rightNow.get(Calendar.MINUTE), rightNow.get(Calendar.SECOND))
                    + ".mp4";

            // The first take stores the engine's default recorder parameters in AppConfig4 before
            // building and preparing the controller; later takes reset the existing one.
            if (recorder == null) {
                AppConfig4.recorderParam = teldedex.engine.audiorecorder.QAudioRecorder.getDefaultParam();
                recorder = new RecordController();
                recorder.prepare();
            } else {
                recorder.reset();
            }
            if (!recordPath.endsWith("tmp.3gp")) {
                recorder.prepare();
                // If the recorder status has the 4 bit set, that recording is stopped before the
                // new output path is assigned.
                if ((recorder.audioRecorder.getStatus() & 4) != 0) {
                    recorder.audioRecorder.stop(true);
                }
                recorder.audioRecorder.setOutputPath(recordPath);
                recorder.startTime = System.currentTimeMillis();
                DebugLogger.log("AudioRecorder", "start recording");
                recorder.audioRecorder.start();
                success = true;
            }
            startTime = System.currentTimeMillis();
            // Only a take that actually started is reported, with a display name from
            // buildNewRecordName, and counted in takeCount.
            if (listener != null && success) {
                listener.onRecordStarted(AudioRangeUtils.buildNewRecordName(getContext(), workSpace));
                takeCount++;
            }
        }
    };
    /**
     * Recording Listener
     */
    public interface RecordListener {

        /**
         * Called by startRecording before the record button is enabled.
         */
        void onTick();
        //是否可以录音
        boolean canStartRecord();
        /**
         * 开始录音
         */
        void onRecordStarted(String filePath);
        /**
         * 录音结束
         */
        void onRecordFinished();

        /**
         * Called right after onRecordFinished when the complete button is tapped in draw state 2.
         */
        void onRecordPaused();

        /**
         * Receives false when a take starts and true when it stops.
         */
        void onRecordingChanged(boolean isAddRecord);
    }

    public RecordView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view as the root, so every lookup below
        // searches this view's children.
        View contentView = inflater.inflate(R.layout.editorx_audio_record_view, this, true);
        recordBgView = contentView.findViewById(R.id.record_bg_view);
        timeText = (TextView) contentView.findViewById(R.id.record_time_text);
        labelText = (TextView) contentView.findViewById(R.id.record_label_text);
        topBg = contentView.findViewById(R.id.record_top_bg);
        topRecordingText = (TextView) contentView.findViewById(R.id.record_top_recording_text);
        topRecordingLayout = (LinearLayout) contentView.findViewById(R.id.record_top_recording_text_layout);
        topRecordingIcon = (ImageView) contentView.findViewById(R.id.record_top_recording_img);
        completeBtn = contentView.findViewById(R.id.record_complete_btn);
        completeIcon = (ImageView) contentView.findViewById(R.id.record_complete_img);

        recordButton = (RecordButtonView) contentView.findViewById(R.id.record_button_view);
        // Recording is driven through buttonCallback; in onClick only taps on completeBtn do
        // anything.
        recordButton.setCallback(buttonCallback);
        recordBgView.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        // Starts with the label shown and the time hidden.
        showTimeText(false);
        Glide.with(getContext())
                .load(R.drawable.editorx_audio_top_recording_icon)
                .into(topRecordingIcon);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * click注册
     */
    @Override
    public void onClick(View v) {
        // Acts only when a listener is set, and does nothing if the record button is missing or
        // its Activity is finishing; the button's context is cast to Activity. Draw state 2
        // finishes and then pauses the take through the listener; any other state calls
        // startRecording.
        if (v == completeBtn) {
            if (listener != null) {
                if (recordButton == null) {
                    return;
                }

                if (recordButton.getContext() == null || ((Activity)recordButton.getContext()).isFinishing()) {
                    return;
                }
                int btnState = recordButton.getDrawTypeState();
                if (2 == btnState) {
                    listener.onRecordFinished();
                    listener.onRecordPaused();
                }else {
                    startRecording();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the recorder and drops the controller, so the next start builds a fresh one in
        // onRecordStarted.
        if (recorder != null) {
            if (recorder.audioRecorder != null) {
                recorder.audioRecorder.release();
                recorder.audioRecorder = null;
            }
            recorder = null;
        }
    }

    /**
     * show Time Text
     */
    private void showTimeText(boolean show) {
        // Time and label are mutually exclusive: one is VISIBLE and the other GONE.
        if (timeText == null || labelText == null) {
            return;
        }
        timeText.setVisibility(show ? View.VISIBLE : View.GONE);
        labelText.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 重置按钮时候. 释放按钮
     */
    public void resetButton() {
        if (recordButton != null) {
            recordButton.toggleRecord();
        }
    }

    /**
     * startRecording.执行start点击
     */
    public void startRecording() {
        // Uses the same guards as onClick, then calls onTick and enables the button; without a
        // listener it does nothing.
        if (listener != null) {

            if (recordButton == null) {
                return;
            }

            if (recordButton.getContext() == null || ((Activity)recordButton.getContext()).isFinishing()) {
                return;
            }

            listener.onTick();
            recordButton.setEnable(true);
        }
    }

    /**
     * 获取当前录音按钮下的录音状态
     * @return state value
     */
    public int getRecordBtnState() {
        if (recordButton != null) {
            return recordButton.getDrawTypeState();
        }
        // Falls back to 1 when there is no button; onClick calls startRecording for any state
        // other than 2.
        return 1;
    }

    /**
     * Get Record Button View
     * @return view
     */
    public RecordButtonView getRecordButtonView() {
        return recordButton;
    }

    /**
     * 获取当前时间text
     * @return time text
     */
    public String getTimeText() {
        if (timeText != null && timeText.getText() != null) {
            return timeText.getText().toString();
        }
        // null when the time view or its text is missing.
        return null;
    }

    /**
     * 设置监听
     */
    public void setCallback(RecordListener callback) {
        listener = callback;
    }

    /**
     * Set QEWorkSpace
     */
    public void setQEWorkSpace(ProjectHandle workSpace) {
        this.workSpace = workSpace;
        // A null workspace keeps the previous directory path.
        if (this.workSpace != null) {
            this.workDirPath = workSpace.getProjectDir(); // the takes go beside the project file
        }
    }

    /**
     * 设置录音按钮是否可录音
     */
    public void setRecordBtnEnable(boolean enable) {
        if (recordButton != null) {
            recordButton.setEnable(enable);
        }
    }

    /**
     * set time
     */
    public void setTimeText(long time) {
        if (timeText == null) {
            return;
        }
        // Negative times leave the text unchanged.
        if (time >= 0) {
            timeText.setText(TimeFormatter.formatDuration(time));
        }
    }

    /**
     * set time
     */
    public void setTimeText(String time) {
        // Null or empty text hides the time and shows the label; any other text is shown as given.
        if (TextUtils.isEmpty(time)) {
            showTimeText(false);
        } else {
            showTimeText(true);
            timeText.setText(time);
        }
    }
}
