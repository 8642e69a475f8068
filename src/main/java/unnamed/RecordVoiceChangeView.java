/*
 * A voice-change panel for recordings, with eight SelectTextView buttons that each map to an
 * integer voice type (141 for original through 148 for elder). Clicks pass through
 * handleVoiceClick to the RecordVoiceChangeCallback. The self button also builds an
 * AudioReverseVolumeDialog, whose listener writes the chosen progress into customProgress and into
 * the button's own text, and that text later serves as the stored value. The ScaleTimeline reports
 * seeks through timelineListener, and setCurrentTime moves it the other way. No event reaches the
 * host until setCallback has been called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.widget.SelectTextView;
import com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline;

import java.util.HashMap;

/**
 * 录音变声控制
 */
public final class RecordVoiceChangeView extends ConstraintLayout implements View.OnClickListener {


    private LinearLayout rootLayout;
    private LinearLayout bottomLayout;
    private TextView titleView;
    SelectTextView originalButton;
    SelectTextView selfButton;
    SelectTextView womanButton;
    SelectTextView manButton;
    SelectTextView tomButton;
    SelectTextView luoliButton;
    SelectTextView alienButton;
    SelectTextView elderButton;
    /**
     * 标题
     */
    TextView titleLabel;
    private ImageView doneButton;
    /**
     * 时间线
     */
    ScaleTimeline scaleTimeline;
    private RecordVoiceChangeCallback callback;
    /**
     * Set to 1 in the constructor and read only by getRecordType.
     */
    private int recordType;
    /**
     * Voice type of the selected button; it starts at 141, the original-voice value.
     */
    int selectedVoiceType;
    /**
     * Last custom value, taken from the dialog, the self button's text or the callback default; it
     * is sent with each onVoiceChanged from handleVoiceClick.
     */
    private int customProgress;
    /**
     * Replaced by a new dialog on each self-button click.
     */
    private AudioReverseVolumeDialog progressDialog;

    /**
     * 时间线监听
     */
    private ScaleTimelineListener timelineListener = new ScaleTimelineListener() {
        @Override
        public final void onValueChanged(long l) {
            // Without a callback the timeline move is dropped.
            if (callback != null) {
                callback.onTimelineSeek(l);
            }
        }
    };
    String labelText;
    String statusText;
    int minValue;
    float scaleFactor;
    String hintText;

    /**
     * 自定义变声进度监听
     */
    private AudioReverseVolumeDialog.ReverseVolumeListener progressListener = new AudioReverseVolumeDialog.ReverseVolumeListener() {
        @Override
        public final void onVolumeFinished(int volume) {

            // Shows the final value on the self button and reports it with the current type;
            // customProgress is left as onVolumeChanged set it.
            if (callback != null && selfButton != null) {
                HashMap hashMap = new HashMap();
                selfButton.setText(String.valueOf(volume));
                callback.onVoiceChanged(selectedVoiceType, volume, false);
            }
        }

        @Override
        public final void onVolumeChanged(int volume) {
            // Each step is kept and also shown on the self button, whose text is read back on the
            // next self click.
            customProgress = volume;
            selfButton.setText(String.valueOf(volume));
        }
    };

    public RecordVoiceChangeView(Context context) {
        super(context);
        // These are the values the getters return before any click.
        selectedVoiceType = 141;
        recordType = 1;
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, so they can be found below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.editorx_audio_record_change_voice_view, this, true);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.audio_trim_bottom_root_layout);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.sound_bottom_layout);
        titleView = (TextView) rootView.findViewById(R.id.sound_change_title_view);
        originalButton = (SelectTextView) rootView.findViewById(R.id.sound_original);
        selfButton = (SelectTextView) rootView.findViewById(R.id.sound_self);
        womanButton = (SelectTextView) rootView.findViewById(R.id.sound_woman);
        manButton = (SelectTextView) rootView.findViewById(R.id.sound_man);
        tomButton = (SelectTextView) rootView.findViewById(R.id.sound_tom);
        luoliButton = (SelectTextView) rootView.findViewById(R.id.sound_luoli);
        alienButton = (SelectTextView) rootView.findViewById(R.id.sound_alien);
        elderButton = (SelectTextView) rootView.findViewById(R.id.sound_elder);
        titleLabel = (TextView) rootView.findViewById(R.id.sound_title_view);
        doneButton = (ImageView) rootView.findViewById(R.id.sound_done_btn);
        scaleTimeline = (ScaleTimeline) findViewById(R.id.scale_timeline);
        PaymentManager.getInstance();
        // When isFunctionOpen is true the self button shows the default equity marker; otherwise
        // the current marker appears only if the MAGIC_SOUND rights check passes.
        if (PaymentManager.isFunctionOpen()) {
            selfButton.showDefaultEquity();
        } else if (PaymentManager.getInstance().checkProductRights(BackgroundType.MAGIC_SOUND.code)) {
            selfButton.showCurrentEquity();
        }
        // setOnClickListener with null still makes these containers clickable, so taps on the
        // panel background are consumed rather than passed to views beneath.
        rootLayout.setOnClickListener(null);
        bottomLayout.setOnClickListener(null);
        originalButton.setOnClickListener(this);
        selfButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        manButton.setOnClickListener(this);
        tomButton.setOnClickListener(this);
        luoliButton.setOnClickListener(this);
        alienButton.setOnClickListener(this);
        elderButton.setOnClickListener(this);
        // The title matches no branch in handleVoiceClick, so tapping it only re-sends the current
        // selection.
        titleView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        scaleTimeline.setListener(timelineListener);

    }

    /**
     * 操作处理
     */
    final void handleVoiceClick(View view, boolean isImport) {
        // With no callback, a click changes neither the selection nor the type.
        if (callback == null) {
            return;
        }
        // Done ends the click without sending onVoiceChanged.
        if (view == doneButton) {
            if (142 == selectedVoiceType) {
                HashMap hashMap = new HashMap();
            }
            callback.onDoneClick();
            return;
        }

        if (view == originalButton) {
            resetSelection();
            originalButton.setSelect(true);
            selectedVoiceType = 141;

        } else if (view == selfButton) {
            resetSelection();
            selfButton.setSelect(true);
            selectedVoiceType = 142;

            // The cast requires the view's context to be a BaseActivity.
            progressDialog = new AudioReverseVolumeDialog((BaseActivity) getContext());
            progressDialog.listener = progressListener;
            if (callback != null && selfButton != null) {

                //自定义默认取一下保存的数据
                int oldProgress;
                // The self button's text doubles as storage: empty text or the default self label
                // means no value was saved.
                String str = this.selfButton.getText() == null ? "" : this.selfButton.getText().toString();
                if (TextUtils.isEmpty(str) || getContext().getResources().getString(R.string.xiaoying_str_magic_sound_self).equals(str)) {
                    oldProgress = Integer.MIN_VALUE;
                } else {
                    try {
                        oldProgress = Integer.parseInt(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        oldProgress = Integer.MIN_VALUE;
                    }
                }
                boolean z = false;
                // Integer.MIN_VALUE marks "no saved value", which also covers text that fails to
                // parse.
                if (oldProgress == Integer.MIN_VALUE) {
                    z = true;
                }
                // Example: text "35" parses to 35 and becomes customProgress; the self label
                // instead falls through to the callback default, which is shown, stored and passed
                // to the dialog.
                if (progressListener != null && !z) {
                    customProgress = oldProgress;
                }
                // The default is fetched on every self click but used only when nothing was saved.
                int defaultProgress = callback.getDefaultProgress();
                if (z) {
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

        // Every click except done, including a repeat of the selected button, reports the type and
        // customProgress; onClick always passes isImport as false.
        this.callback.onVoiceChanged(selectedVoiceType, customProgress, isImport);
    }


    /**
     * 重置按钮
     * 取消所有按钮的选中状态
     */
    final void resetSelection() {
        // Called before each selection so only one button ends up selected.
        this.originalButton.setSelect(false);
        this.selfButton.setSelect(false);
        this.womanButton.setSelect(false);
        this.manButton.setSelect(false);
        this.tomButton.setSelect(false);
        this.luoliButton.setSelect(false);
        this.alienButton.setSelect(false);
        this.elderButton.setSelect(false);
    }

    /**
     * 设置时间线当前时间
     *
     * @param time 时间
     */
    public final void setCurrentTime(int time) {
        // Negative times are ignored.
        if (this.scaleTimeline != null && time >= 0) {
            this.scaleTimeline.setCurrentTime(time);
        }


    }


    /**
     * 获取自定义变声进度
     * @return 自定义变声进度
     */
    public final int getCustomProgress() {
        return this.customProgress;
    }

    public final int getRecordType() {
        return this.recordType;
    }

    /**
     * Returns the current selected voice type
     */
    public final int getVoiceType() {
        return this.selectedVoiceType;
    }

    @Override
    public final void onClick(View view) {
        handleVoiceClick(view, false);
    }

    public final void setCallback(RecordVoiceChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * 回调
     */
    public interface RecordVoiceChangeCallback {

        /**
         * 点击完成执行
         */
        void onDoneClick();

        /**
         * 变声类型或进度变化
         */
        void onVoiceChanged(int voiceType, int progress, boolean z);

        /**
         * 设置时间线
         *
         * @param time 时间
         */
        void onTimelineSeek(long time);

        /**
         * Supplies the self-voice value used when the self button holds no saved number.
         */
        int getDefaultProgress();


    }
}
