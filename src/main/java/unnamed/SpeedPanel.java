/*
 * Lets the user pick a clip duration between 0.1 and 60 seconds on a mark seek bar, and previews
 * it on a scale timeline. bindView wires the bars together. Dragging rebuilds the timeline's bean
 * for the new duration, the drag start tells the callback to reset, and the drag end reports the
 * duration in milliseconds along with isEditing. clipModel must be set before dragging has any
 * effect. The panel's callback must be a SpeedPanelCallback or the casts throw.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar;
import com.selvanex.teldedex.editorx.widget.seekbar.MarkSeekBar;
import com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline;
import com.selvanex.mobile.engine.model.ClipModelV2;

import java.text.DecimalFormat;

public final class SpeedPanel extends BasePanel {
    boolean isEditing;
    ClipModelV2 clipModel;
    MarkSeekBar speedSeekBar;
    private ScaleTimeline speedTimeline;

    SpeedPanel(Context context) {
        super(context, R.layout.editorx_pic_duration_sub, null);
    }

    @Override
    public final void bindView(View rootView) {
        // prevent event throughout
        itemView.findViewById(R.id.speed_root_view)
            .setOnClickListener(SpeedPanelClickBlocker.INSTANCE);
        SelectActionBottomBar bar = itemView.findViewById(R.id.actionBottomBar);
        bar.setOnSelectBtnListener(new SelectBarListener(this));
        bar.setOnActionListener(new ActionListener(this));
        speedTimeline = itemView.findViewById(R.id.speed_timeline);
        speedTimeline.setListener(new SeekListener(this));
        speedSeekBar = itemView.findViewById(R.id.seekBar);
        speedSeekBar.setCallback(new MarkSeekBar.Callback() {
            @Override
            public final void onSeekProgress(int progress) {
                applySpeed(progress);
            }

            @Override
            public final String getMarkText(int progress) {
                float second = progressToSeconds(progress);
                // The "#.#" pattern drops a trailing zero, so 60.0 shows as "60s" and 6.1 as
                // "6.1s".
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                String showText = decimalFormat.format(second);
                return showText + "s";
            }

            @Override
            public final void onSeekStart() {
                ((SpeedPanelCallback) callback).onReset();
            }

            @Override
            public final void onSeekEnd() {
                ((SpeedPanelCallback) callback).onSpeedChanged(getDurationMs(), isEditing);
            }
        });
    }

    /**
     * Maps progress linearly from 0.1 s at 0 to 60.0 s at the bar's max, rounded to one decimal.
     * For example, with max 100, progress 10 gives 0.1 + 5.99 = 6.09, which becomes 6.1.
     */
    final float progressToSeconds(int progress) {
        int max = speedSeekBar.getMaxProgress();
        float time = 0.1f + (59.9f / max * progress);
        time = ((float) Math.round(time * 10)) / 10;
        return time;
    }

    /**
     * Reads the bar's current progress, so 6.1 s gives 6100.
     */
    final int getDurationMs() {
        return ((int) (1000 * progressToSeconds(speedSeekBar.getProgress())));
    }

    final void applySpeed(int progress) {
        if (clipModel == null) return;
        int speedDuration = (int) (1000 * progressToSeconds(progress));
        speedTimeline.setCurrentTime(0L);
        ScaleBean bean = new ScaleBean(ScaleBean.Type.THUMBNAIL);
        bean.startPos = 0L;
        bean.totalLength = speedDuration;
        bean.sourceLength = clipModel.getTimeScale();
        bean.isGroup = clipModel.isPipScene();
        bean.title = clipModel.getClipFilePath();
        bean.id = clipModel.getUniqueId();
        bean.subtitle = "";
        // scale is progress over 100 whatever the bar's max is, while totalLength follows the max
        // through progressToSeconds.
        bean.scale = progress * 1.0f / 100;
        speedTimeline.setBean(bean, FontLoader.getFont(speedTimeline.getContext(), R.font.oswald_n));
    }

    final void seekTo(int progress) {
        speedTimeline.setCurrentTime(progress);
    }
}
