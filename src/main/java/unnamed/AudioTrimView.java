/*
 * Shows one music track for trimming: a title, a trim timeline with a draggable range and play
 * line, a volume seek bar and a bottom action bar. Timeline touches and drags become
 * AudioTrimCallback calls. The range is redrawn on every move, but only a finished touch (TouchUp)
 * is reported, so the board updates the project once per gesture. The board fills musicNameView
 * and trimTimeline directly and sets the callback; without a callback the listeners do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.editorx.board.clip.widget.TextActionBottomBar;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.teldedex.timeline.fixed.music.MusicTrimTimeline;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public final class AudioTrimView extends ConstraintLayout implements View.OnClickListener {
    private ConstraintLayout rootLayout;
    
    private TextActionBottomBar bottomLabel;
    MusicTrimTimeline trimTimeline;
    private DynamicLoadingImageView musicIcon;
    TextView musicNameView;
    
    private PopSeekBar volumeSeekBar;
    
    AudioTrimCallback callback;

    public AudioTrimView(Context paramContext) {
        super(paramContext);
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.editorx_audio_trim_view, this, true);
        rootLayout = localView.findViewById(R.id.audio_trim_root);
        bottomLabel = localView.findViewById(R.id.audio_trim_bottom_label_text);
        musicNameView = findViewById(R.id.audio_trim_music_name);
        trimTimeline = localView.findViewById(R.id.audio_trim_time_line);
        musicIcon = localView.findViewById(R.id.audio_trim_music_icon);
        volumeSeekBar = localView.findViewById(R.id.audio_trim_ver_seek_bar);
        rootLayout.setOnClickListener(this);
        musicIcon.setImage(R.drawable.editorx_icon_audio_trim_title_icon);
        volumeSeekBar.setCallback(volumeSeekListener);
        bottomLabel.setOnActionListener(new BottomActionBar.OnActionListener() {
            @Override
            public final void onAction() {
                // The bottom bar tap is reported only when both a callback and the timeline exist.
                if (callback != null && trimTimeline != null) {
                    AudioTrimCallback audioTrimCallback = callback;
                    MusicTrimTimeline timeline = AudioTrimView.this.trimTimeline;
                    timeline.getBean();
                    audioTrimCallback.onBottomLabelClick();
                }
            }
        });

        trimTimeline.setListener(new TrimRangeChangeListener() {
            @Override
            public final void onTimeTouch(long newCurrentTime, TouchAction touchAction) {
            	DebugLogger.log("AudioTrimQrt qrt : initListener onDragLine newCurrentTime = " + newCurrentTime);
            	// Tapping or dragging the play line seeks right away. On touch up the current
            	// range is also reported as trim event type 6 with no drag direction.
            	if (callback != null && touchAction != null && newCurrentTime >= 0){
            		seekTo(newCurrentTime);
                    TimeRangeBean trimTimelineBean = trimTimeline.getBean();
                    if (null != trimTimelineBean && TouchAction.TouchUp == touchAction) {
                        callback.onTrimDragged(6, trimTimelineBean.innerStartPos, trimTimelineBean.length, null);
                    }
            	}
            }

            @Override
            public final void onRangeChanged(TimeRangeBean trimTimelineBean, long newInnerStartPos, long newInnerLength, TouchAction touchAction, DragDirection dragDirection) {
            	DebugLogger.log("AudioTrimQrt qrt : initListener onDrag newInnerStartPos = " + newInnerStartPos);
            	if (callback != null && trimTimeline != null && trimTimelineBean != null
                         && touchAction != null && dragDirection != null && newInnerStartPos >= 0) {

                    // keep the play position inside the new range
                    long curTimeMills = trimTimeline.getCurrentTime();
                    if (DragDirection.DragLeft == dragDirection){
                        if (curTimeMills < newInnerStartPos){
                        	curTimeMills = newInnerStartPos;
                        }
                    } else if (DragDirection.DragRight == dragDirection){
                    	if (curTimeMills > newInnerStartPos + newInnerLength){
                            curTimeMills = newInnerStartPos + newInnerLength;
                        }
                    }
                    // The range is redrawn for every touch state and keeps the bean's total
                    // length.
                    trimTimeline.setBeanRange(newInnerStartPos, newInnerLength, trimTimelineBean.totalLength, curTimeMills);
                    
                    if (TouchAction.TouchDown != touchAction && TouchAction.TouchMoving != touchAction) {
                        if (TouchAction.TouchUp == touchAction) {
                        	// Only touch up is reported: left-edge drags are event type 4 and
                        	// others type 5. The updated bean is then handed on to be written into
                        	// the project.
                        	int type = 4;
                        	if(DragDirection.DragLeft != dragDirection){
                        		type = 5;
                        	}
                        	callback.onTrimDragged(type, newInnerStartPos, newInnerLength, dragDirection);
                        	callback.onTimelineBeanChanged(trimTimeline.getBean());
                        }
                    }
                }
            }
        });
    }
    
    public final void seekTo(long position){
    	// Negative positions are ignored.
    	if (position < 0) {
    		return;
    	}
    	this.trimTimeline.updateCurrentTime(position);
	}
    
    public final long getTimleineCurrPos(){
    	// -1 signals that there is no timeline.
    	if (trimTimeline == null) {
    		return -1;
    	}
    	return trimTimeline.getCurrentTime();
    }

    private PopSeekBar.Callback volumeSeekListener = new PopSeekBar.Callback() {
        @Override
        public final String getText(int progress) {
            return String.valueOf(progress);
        }

        @Override
        public final void onSeekStart() {
        }

        @Override
        public final void onSeekProgress(int progress, boolean view) {
        }

        @Override
        public final void onSeekBegin(int progress) {
            onSeekStart();
        }

        @Override
        public final void onSeekEnd(int progress) {
            // The volume is reported only when the drag ends, not while it moves.
            if (callback != null) {
                callback.onVolumeChanged(progress);
            }
        }
    };

    @Override
    public final void onClick(View paramView) {
    }

    public final void setCallback(AudioTrimCallback paramAudioTrimCallback) {
        callback = paramAudioTrimCallback;
    }

    public final void setVolume(int volume) {
        if (volumeSeekBar != null) {
            PopSeekBar seekBar = AudioTrimView.this.volumeSeekBar;
            // A negative volume is shown as 100.
            if (volume < 0) {
                volume = 100;
            }
            seekBar.setProgress(volume);
        }
    }

    public interface AudioTrimCallback {
        void onVolumeChanged(int newVolume);

        void onBottomLabelClick();

        void onTrimDragged(int eventType, long newStartPos, long newTrimLen, DragDirection dragDirection);

        void onRangeChanged(long newStartPos, long newTrimLen);

        void onTimelineBeanChanged(TimeRangeBean trimTimelineBean);
    }
}
