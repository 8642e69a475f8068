/*
 * A voice-change board for existing audio that uses the same eight voice type codes (141 original
 * to 148 elder) as the recording panel, plus a voice mode of 1 or 2 chosen on a
 * SelectActionBottomBar. Button clicks, dialog results and mode switches all end in
 * VoiceChangeCallback.onVoiceChanged with type, customProgress and mode, while the bar's action
 * calls handleEnable. The self button's text stores the last custom progress, and
 * getOldCustomProgress reads it back, returning Integer.MIN_VALUE when none is saved. Timeline
 * seeks go out through onTimelineSeek, and setWorkSpace registers a state listener on the project.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.teldedex.editorx.widget.SelectTextView;
import com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.state.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.HashMap;

/**
 * 变声板
 */
public final class VoiceChangeBoardView extends ConstraintLayout implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout rootGroup;
    SelectTextView originalButton;
    SelectTextView selfButton;
    SelectTextView womanButton;
    //萝莉音
    SelectTextView luoliButton;
    SelectActionBottomBar bottomBar;
    /**
     * Set by setCallback. Click, dialog and mode handlers check it for null, but handleDoneClick
     * uses it directly, so it must be set before the bar's action fires.
     */
    VoiceChangeCallback callback;
    private TimelineController boardContext;

    /**
     * 男神音
     */
    SelectTextView manButton;
    /**
     * 汤姆音
     */
    SelectTextView tomButton;
    /**
     * 老年音
     */
    SelectTextView elderButton;
    /**
     * 外星人音
     */
    SelectTextView alienButton;

    ScaleTimeline scaleTimeline;

    /**
     * selectedVoiceType starts at 141 and voiceMode at 1; customProgress is the value sent with
     * each onVoiceChanged.
     */
    int selectedVoiceType, voiceMode, customProgress;


    /**
     * Created on the first self click and reused afterwards, so its listener is attached only
     * once.
     */
    private AudioReverseVolumeDialog progressDialog;
    private ScaleTimelineListener timelineListener = new ScaleTimelineListener() {
        @Override
        public final void onValueChanged(long l) {
            if (callback != null) {
                callback.onTimelineSeek(l);
            }
        }
    };
    /**
     * Passes the bar's left/right choice to handleModeSelect.
     */
    private SelectActionBottomBar.OnSelectBtnListener bottomBarSelectListener = isLeft -> handleModeSelect(this, isLeft);

    private ProjectHandle workSpace;
    /**
     * Registered on the project by setWorkSpace; it only calls success() on each work result.
     */
    private ProjectStateListener engineListener = new ProjectStateListener() {
        @Override
        public final void onWorkResult(ClipModifyResult result) {
            result.success();
        }
    };
    /**
     * The bar's done action goes to handleDoneClick.
     */
    private BottomActionBar.OnActionListener bottomBarActionListener = () -> handleDoneClick(this);
    /**
     * 变声进度监听
     */
    private AudioReverseVolumeDialog.ReverseVolumeListener progressListener = new AudioReverseVolumeDialog.ReverseVolumeListener() {

        @Override
        public final void onVolumeFinished(int volume) {
            // Shows the final value on the self button, where getOldCustomProgress can read it
            // later, and reports it with the current type and mode; customProgress is updated only
            // by onVolumeChanged.
            if (VoiceChangeBoardView.this.callback != null && selfButton != null) {
                HashMap hashMap = new HashMap();
                //显示自定义进度
                selfButton.setText(String.valueOf(volume));
                callback.onVoiceChanged(selectedVoiceType, volume, voiceMode);
            }
        }

        @Override
        public final void onVolumeChanged(int volume) {
            customProgress = volume;
            selfButton.setText(String.valueOf(volume));
        }
    };

    /**
     * totalLength is applied to the timeline on every mode switch.
     */
    int startOffset, totalLength, maxDuration;



    public VoiceChangeBoardView(Context context, TimelineController boardContext) {
        super(context);

        this.boardContext = boardContext;
        // Mode 1 matches the left choice as handleModeSelect maps it.
        selectedVoiceType = 141;
        voiceMode = 1;
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.editorx_audio_original_change_voice_view, this, true);
        rootGroup = (LinearLayout)rootView.findViewById(R.id.group_sound_root);
        titleView = (TextView)rootView.findViewById(R.id.sound_change_title_view);
        originalButton = (SelectTextView)rootView.findViewById(R.id.sound_original);
        selfButton = (SelectTextView)rootView.findViewById(R.id.sound_self);
        womanButton = (SelectTextView)rootView.findViewById(R.id.sound_woman);
        manButton = (SelectTextView)rootView.findViewById(R.id.sound_man);
        tomButton = (SelectTextView)rootView.findViewById(R.id.sound_tom);
        luoliButton = (SelectTextView)rootView.findViewById(R.id.sound_luoli);
        alienButton = (SelectTextView)rootView.findViewById(R.id.sound_alien);
        elderButton = (SelectTextView)rootView.findViewById(R.id.sound_elder);
        bottomBar = (SelectActionBottomBar)rootView.findViewById(R.id.sound_change_bottom_tab);
        scaleTimeline = (ScaleTimeline)rootView.findViewById(R.id.scale_timeline);

        //自定义变声的权益显示
        PaymentManager.getInstance();
        // When isFunctionOpen is true the self button shows the default equity marker; otherwise
        // the current marker appears only if the MAGIC_SOUND rights check passes.
        if (PaymentManager.isFunctionOpen()) {
            selfButton.showDefaultEquity();
        } else if (PaymentManager.getInstance().checkProductRights(BackgroundType.MAGIC_SOUND.code)) {
            selfButton.showCurrentEquity();
        }

        // A null listener still makes these views clickable, so taps on the board background are
        // consumed.
        rootView.setOnClickListener(null);
        rootGroup.setOnClickListener(null);

        scaleTimeline.setListener(timelineListener);
        originalButton.setOnClickListener(this);
        selfButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        manButton.setOnClickListener(this);
        tomButton.setOnClickListener(this);
        luoliButton.setOnClickListener(this);
        alienButton.setOnClickListener(this);
        elderButton.setOnClickListener(this);

        bottomBar.setOnSelectBtnListener(bottomBarSelectListener);
        bottomBar.setOnActionListener(bottomBarActionListener);

    }

    /**
     * 点击完成
     */
    static void handleDoneClick(VoiceChangeBoardView view) {
        // handleEnable(true) is called whatever voice is selected.
        if (142 == view.selectedVoiceType) {
            HashMap hashMap = new HashMap();
        }
        view.callback.handleEnable(true);
    }

    /**
     * 切换变声模式
     */
    static void handleModeSelect(VoiceChangeBoardView view, boolean z) {
        ScaleTimeline timeline = view.scaleTimeline;
        // Mode switches are ignored until the timeline has a scale bean.
        if (timeline != null && timeline.getScaleBean() != null) {
            // Example: the left choice (true) sets mode 1; the other choice sets mode 2.
            view.voiceMode = z ? 1 : 2;
            AudioBoardTracker.trackVoiceMode("\u53d8\u58f0", z);
            view.scaleTimeline.setTotalLength(view.totalLength);
            if (view.callback != null) {
                // For the self voice, a number saved in the button text replaces customProgress
                // before the report; otherwise the current customProgress is sent.
                if (142 == view.selectedVoiceType) {
                    int oldProgress = view.getOldCustomProgress();
                    if (oldProgress != Integer.MIN_VALUE) {
                        view.customProgress = oldProgress;
                    }
                }
                view.callback.onVoiceChanged(view.selectedVoiceType, view.customProgress, view.voiceMode);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == originalButton) {
            resetSelection();
            originalButton.setSelect(true);
            selectedVoiceType = 141;

        } else if (view == selfButton) {
            resetSelection();
            selfButton.setSelect(true);
            selectedVoiceType = 142;

            if(progressDialog == null){
                // The cast requires the view's context to be a BaseActivity.
                progressDialog = new AudioReverseVolumeDialog((BaseActivity) getContext());
                progressDialog.listener = progressListener;
            }

            if (callback != null && selfButton != null) {
                // Example: button text "20" restores customProgress 20 and the dialog starts at
                // 20; the self label gives MIN_VALUE, so the callback default is shown, stored and
                // given to the dialog.
                int oldProgress = getOldCustomProgress();
                boolean needReset = false;
                if (oldProgress == Integer.MIN_VALUE) {
                    needReset = true;
                }
                if (progressListener != null && needReset == false) {
                    customProgress = oldProgress;
                }
                int defaultProgress = callback.getDefaultProgress();
                if (needReset) {
                    selfButton.setText(String.valueOf(defaultProgress));
                    oldProgress = defaultProgress;
                    customProgress = defaultProgress;
                }
                progressDialog.setVolume(oldProgress);
            }

        } else if (view == womanButton) {
            resetSelection();
            womanButton.setSelect(true);
            selectedVoiceType = 143;

        } else if (view == manButton) {
            resetSelection();
            manButton.setSelect(true);
            selectedVoiceType = 144;

        } else if (view == tomButton) {
            resetSelection();
            tomButton.setSelect(true);
            selectedVoiceType = 145;

        } else if (view == luoliButton) {
            resetSelection();
            luoliButton.setSelect(true);
            selectedVoiceType = 146;

        } else if (view == alienButton) {
            resetSelection();
            alienButton.setSelect(true);
            selectedVoiceType = 147;
        } else if (view == elderButton) {
            resetSelection();
            elderButton.setSelect(true);
            selectedVoiceType = 148;
        }

        // Every click, even on the button already selected, reports the current type, progress and
        // mode.
        if (callback != null) {
            callback.onVoiceChanged(selectedVoiceType, customProgress, voiceMode);
        }
    }

    /**
     * 重置按钮状态
     */
    final void resetSelection() {
        originalButton.setSelect(false);
        selfButton.setSelect(false);
        womanButton.setSelect(false);
        manButton.setSelect(false);
        tomButton.setSelect(false);
        luoliButton.setSelect(false);
        alienButton.setSelect(false);
        elderButton.setSelect(false);
    }


    public final void setWorkSpace(ProjectHandle workSpace) {
        this.workSpace = workSpace;
        // A null project only clears the reference and registers nothing.
        if (this.workSpace != null) {
            this.workSpace.addStateListener(engineListener);
        }
    }


    /**
     * 获取先前设置的声音进度
     */
    final int getOldCustomProgress() {
        // Integer.MIN_VALUE is returned for empty text, for the default self label and for text
        // that fails to parse.
        int j = Integer.MIN_VALUE;
        String str = selfButton.getText() == null ? "" : selfButton.getText().toString();
        if (!(TextUtils.isEmpty(str) || getContext().getResources().getString(R.string.xiaoying_str_magic_sound_self).equals(str))) {
            try {
                j = Integer.parseInt(str);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return j;
    }

    public final void setCurrentTime(int time) {
        // Negative times are ignored.
        if (this.scaleTimeline != null && time >= 0) {
            this.scaleTimeline.setCurrentTime(time);
        }
    }

    public final void setCallback(VoiceChangeCallback callback){
        this.callback = callback;
    }

    public interface VoiceChangeCallback {
        //处理能否使用
        public boolean handleEnable(boolean needPay);

        /**
         * 时间线
         *
         * @param time 时间
         */
        void onTimelineSeek(long time);

        /**
         * voiceMode is 1 or 2, as set by handleModeSelect.
         */
        void onVoiceChanged(int voiceType, int progress, int voiceMode);

        /**
         * Default used when the self button holds no saved number.
         */
        int getDefaultProgress();
    }
}
