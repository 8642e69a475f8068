/*
 * Builds the speed panel: a marked seek bar that chooses speed, a keep-tone box, a bottom bar and
 * a scaled timeline preview of the clip. Dragging the seek bar updates the timeline live and
 * pauses the preview at the start. At the end of a drag, the speed is either applied through the
 * SpeedControl callback or rolled back when the result would be too short. The board must set
 * clipModel before drags or player progress arrive. Progress maps to speed through
 * SpeedCurveUtils, and getSpeed and progressToSpeed return the reciprocal of that curve value.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.teldedex.editorx.widget.seekbar.MarkSeekBar;
import com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline;
import com.selvanex.mobile.engine.model.ClipModelV2;

import java.text.DecimalFormat;

/**
 * 变速视图
 */
public final class SpeedSubView extends InflatedPanelBase {
    CheckBox keepToneCheck;
    /**
     * True while the bar's select button is off; it is passed to the speed operation on the main
     * project.
     */
    boolean sliderLocked;
    MarkSeekBar speedSeekBar;
    ClipModelV2 clipModel;
    private ScaleTimeline timeline;
    /**
     * Progress at the start of a drag, restored when the drag would make the clip too short.
     */
    int savedProgress;

    SpeedSubView(Context context) {
        super(context, R.layout.editorx_clip_speed_sub, null);
    }

    @Override
    public void bindView(View view) {
        // An empty click listener on the root consumes taps so they don't reach views behind the
        // panel.
        itemView.findViewById(R.id.speed_root_view).setOnClickListener(SpeedSubViewClickBlocker.INSTANCE);
        keepToneCheck = itemView.findViewById(R.id.audio_magic_speed_keep_tone);
        SelectActionBottomBar bottomBar = itemView.findViewById(R.id.actionBottomBar);
        bottomBar.setOnSelectBtnListener(new SpeedSliderLockListener(this));
        bottomBar.setOnActionListener(new ActionBarListener(this));
        timeline = itemView.findViewById(R.id.speed_timeline);
        timeline.setListener(new TimeChangeListener(this));
        speedSeekBar = itemView.findViewById(R.id.seekBar);
        speedSeekBar.setCallback(new MarkSeekBar.Callback() {
            @Override
            public void onSeekProgress(int progress) {
                Log.d("SpeedSubView", "OnSeekChanged + " + progress);
                updateTimeline(progress);
            }

            @Override
            public String getMarkText(int index) {
                // Labels the marks. Below the middle, speeds run linearly from 0.25x to 1x with
                // two decimals; above it, from 1x to 4x with one decimal. With max 100, index 10
                // gives 0.40 and index 75 gives 2.5.
                int midPoint = speedSeekBar.getMaxProgress() / 2;
                if (index == midPoint) {
                    return "1.0";
                } else if (index < midPoint) {
                    float speed = 0.25f + 0.75f / midPoint * index;
                    float realSpeed = ((float) (Math.round(speed * 100))) / 100;
                    DecimalFormat format = new DecimalFormat((realSpeed > 1 ? "#.0" : "0.00"));
                    return format.format(realSpeed);
                } else {
                    float speed = 1 + 3.0f / midPoint * (index - midPoint);
                    float realSpeed = ((float) (Math.round(speed * 10))) / 10;
                    DecimalFormat format = new DecimalFormat((realSpeed > 1 ? "#.0" : "0.00"));
                    return format.format(realSpeed);
                }
            }

            @Override
            public void onSeekStart() {
                ((SpeedControl) callback).pause3();
                // Stored so that onSeekEnd can restore it.
                savedProgress = speedSeekBar.getProgress();

            }

            @Override
            public void onSeekEnd() {
                if (clipModel == null) {
                    return;
                }
                float targetSpeed = progressToSpeed(speedSeekBar.getProgress());
                int clipDuration = clipModel.getClipTrimLength();
                // The trim length is converted back to source time through the clip's current time
                // scale, then re-timed by the target speed.
                int originalClipLength = QUtils.convertPosition(clipDuration, clipModel.getTimeScale(), true);
                int videoDurationAfterSpeed = QUtils.convertPosition(originalClipLength, targetSpeed, false);
                // Below 100 the drag is undone and a too-short toast is shown; nothing is applied.
                if (videoDurationAfterSpeed < 100) {
                    speedSeekBar.setProgress(savedProgress);
                    ToastUtils.show(SpeedSubView.this.itemView.getContext(), R.string.xiaoying_str_ve_msg_basic_speed_video_duration_too_short_tip, Toast.LENGTH_SHORT);
                } else {
                    if (callback instanceof SpeedControl) {
                        SpeedControl speedControl = (SpeedControl) callback;
                        speedControl.applySpeed(progressToSpeed(speedSeekBar.getProgress()), keepToneCheck.isChecked());
                    }
                }

            }
        });

    }

    // int progress to speed
    float getSpeed() {
        int progress = speedSeekBar.getProgress();
        return progressToSpeed(progress);
    }

    /**
     * Redraws the timeline for a progress value. It resets the position, re-times the clip's trim
     * span by the curve speed, and shrinks the scale as progress grows; for example, progress 75
     * of 100 gives scale 0.25.
     */
    void updateTimeline(int progress) {
        if (clipModel == null) {
            return;
        }

        float scale = progress * 1.0f / speedSeekBar.getMaxProgress();
        timeline.setCurrentTime(0);

        float speed = SpeedCurveUtils.getSpeedValue(progress, speedSeekBar.getMaxProgress());
        // The time scale is the reciprocal of the curve speed and is used to re-time the span.
        float timeScale = 1 / speed;
        ScaleBean timelineBean = new ScaleBean(ScaleBean.Type.THUMBNAIL);
        int clipTrimStart = QUtils.convertPosition(clipModel.getClipTrimStart(), clipModel.getTimeScale(), true);
        int clipTrimLength = QUtils.convertPosition(clipModel.getClipTrimLength(), clipModel.getTimeScale(), true);
        timelineBean.startPos = QUtils.convertPosition(clipTrimStart, timeScale, false);
        timelineBean.totalLength = QUtils.convertPosition(clipTrimLength, timeScale, false);
        timelineBean.sourceLength = clipModel.getTimeScale();
        timelineBean.isGroup = clipModel.isPipScene();
        timelineBean.title = clipModel.getClipFilePath();
        timelineBean.id = clipModel.getUniqueId();
        // At the middle mark no speed label is shown.
        timelineBean.subtitle = progress == speedSeekBar.getMaxProgress() / 2 ? "" : SpeedCurveUtils.formatSpeed(speed);
        timelineBean.speed = timeScale;
        timeline.setBean(timelineBean, FontLoader.getFont(timeline.getContext(), R.font.oswald_n));
        timeline.setScale(1 - scale);
    }

    /**
     * 100/(speed*100) reduces to 1/speed of the curve value.
     */
    float progressToSpeed(int progress) {
        float speed = SpeedCurveUtils.getSpeedValue(progress, speedSeekBar.getMaxProgress());
        return 100.0f / (speed * 100.0f);
    }

    /**
     * Converts a player position into timeline time by subtracting the trim start re-timed at the
     * current speed. Positions past the timeline's total time are dropped.
     */
    void syncTimeline(int progress) {
        int trimStart = QUtils.convertPosition(clipModel.getClipTrimStart(), clipModel.getTimeScale(), true);
        trimStart = QUtils.convertPosition(trimStart, getSpeed(), false);

        long currentTime = progress - trimStart;
        if (currentTime <= timeline.getTotalTime()) {
            timeline.setCurrentTime(currentTime);
        }
    }

}
