/*
 * Lays out the speed picker: a seek bar whose marks span 0.25x to 4x, a keep-tone checkbox, a
 * scale timeline preview and a confirm bar. Each seek move is stored in seekProgress and pushed to
 * the preview timeline as a scale. The confirm bar's SpeedConfirmListener later reads
 * seekProgress, the checkbox and the seek bar's maximum to report a speed through SpeedCallback.
 * setCallback must be called before the user confirms, or nothing is reported.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;
import com.selvanex.teldedex.editorx.widget.seekbar.MarkSeekBar;
import com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline;

import java.text.DecimalFormat;
import androidx.core.content.ContextCompat;

public final class AudioMagicSpeedView extends ConstraintLayout {
    private ScaleTimeline timeline;
    private TextView titleView;
    CheckBox keepToneCheckBox;
    MarkSeekBar seekBar;
    private TextActionBottomBar bottomBar;
    SpeedCallback callback;
    /**
     * Last progress reported by the seek bar; it stays 0 until the bar reports a move, and
     * SpeedConfirmListener reads it.
     */
    int seekProgress;

    public AudioMagicSpeedView(Context paramContext) {
        super(paramContext);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.editorx_audio_magic_speed_view, this, true);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_141414));
        titleView = view.findViewById(R.id.audio_magic_speed_title);
        keepToneCheckBox = view.findViewById(R.id.audio_magic_speed_keep_tone);
        seekBar = view.findViewById(R.id.audio_magic_speed_seek_bar);
        bottomBar = view.findViewById(R.id.audio_magic_speed_bottom_bar);
        this.seekBar.setCallback(seekBarCallback);
        this.bottomBar.setOnActionListener(actionListener);
        timeline = findViewById(R.id.scale_timeline);
        // The preview timeline starts with a 20-second span, labelled and scaled at normal speed.
        ScaleBean scaleBean = new ScaleBean(ScaleBean.Source.DEFAULT);
        scaleBean.duration = 20000L;
        scaleBean.label = "1.0x";
        scaleBean.scale = 1.0F;
        this.timeline.setBean(scaleBean, FontLoader.load(getContext(), R.font.oswald_n));
        this.timeline.setListener(CurrentTimeListener.INSTANCE);
    }

    private MarkSeekBar.Callback seekBarCallback = new MarkSeekBar.Callback() {
        // left half maps to 0.25x..1x, right half to 1x..4x
        @Override
        public final String getMarkText(int param1Int) {
        	// The midpoint of the bar stands for 1.0x. With a maximum of 240 the midpoint is 120:
        	// progress 0 gives 0.25, 180 gives 1 + 3/120*60 = 2.5, and 240 gives 4.
        	int progress = AudioMagicSpeedView.this.seekBar.getMaxProgress()/2;
            if(param1Int == progress){
            	return "1.0";
            }else if(param1Int < progress){
            	float value = 0.75F/progress*param1Int + 0.25F;
            	// Left-half labels are rounded to two decimals.
            	value = Math.round(value*100)/100F;
            	return String.valueOf(value);
            }else{
            	float value = 1F + 3F/progress*(param1Int-progress);
            	value = Math.round(value*10)/10F;
            	// Rounded to one decimal, and "#.#" drops a trailing zero, so 4.0 shows as "4".
            	DecimalFormat decimalFormat = new DecimalFormat("#.#"); 
            	return  decimalFormat.format(value);
            }
        }

        @Override
        public final void onSeekStart() {
        }

        @Override
        public final void onSeekProgress(int seekProgress) {
        	AudioMagicSpeedView.this.seekProgress =  seekProgress;
        	Log.d("SpeedSubView", "OnSeekChanged + " +seekProgress);
        	// Rewinds the preview to zero and sets its scale to progress/120, for example 60 gives
        	// 0.5 and 240 gives 2. This divisor does not depend on the bar's own maximum.
        	timeline.setCurrentTime(0L);
        	timeline.setScale(1F*seekProgress/120);
        }

        @Override
        public final void onSeekEnd() {
        }
    };

    private BottomActionBar.OnActionListener actionListener = new SpeedConfirmListener(this);

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width but forces the height to the editor_third_view_height
        // dimension, whatever the parent allowed.
        setMeasuredDimension(getMeasuredWidth(), (int) getContext().getResources().getDimension(R.dimen.editor_third_view_height));
    }

    public final void setCallback(SpeedCallback callback) {
        this.callback = callback;
    }

    public interface SpeedCallback {
        void onSpeedChanged(boolean isKeepTone, float speed);
    }
}
