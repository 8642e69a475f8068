package unnamed;

/**
 * The music track of the timeline: the audio items (effectView) and the "mute all" switch in
 * front of them.
 */
public class EffectPanel {
    public final BaseTimeline timeline;
    public final PopTimelineView effectView;
    public final MuteAllView muteAllView;
    public MusicTrackApi effectApi;
    /** Set by a board that takes the music-track events while it is shown (MusicTrackApi.setListener). */
    public TimelineListener boardListener;
    /** The AUDIO board's add-music, theme-music and mute-all touches (MusicTrackApi.setTimelineListener). */
    AudioBoardTab.TrackListener2 trackListener;

    public EffectPanel(BaseTimeline timeline) {
        this.timeline = timeline;
        effectView = new PopTimelineView(timeline.getContext(), timeline);
        // a tap on a music item selects it on the AUDIO board (BoardController's music listener);
        // dragging from the track is not routed yet
        effectView.setListener(new PopTimelineView.Listener() {
            @Override
            public void onAddClick() {
                if (trackListener != null) {
                    trackListener.onMusicBarClick();
                }
            }

            @Override
            public void onAudioClick() {
                if (trackListener != null) {
                    trackListener.onMusicTrackClick();
                }
            }

            @Override
            public void onBeanTap(AudioItem bean) {
                if (timeline.musicListener != null) {
                    timeline.musicListener.onTrackChanged(bean);
                }
            }

            @Override
            public void onBeanDragStart(AudioItem bean, android.view.MotionEvent event, long minStartTime, long maxEndTime) {
            }

            @Override
            public void onBeanDragEnd(AudioItem bean, android.view.MotionEvent event, long minStartTime, long maxEndTime) {
            }

            @Override
            public void onBeanRelease(AudioItem bean) {
            }
        });
        timeline.addView(effectView);
        muteAllView = new MuteAllView(timeline.getContext(), timeline);
        muteAllView.setOnClickListener(v -> {
            if (trackListener != null) {
                trackListener.onMuteAllClick();
            }
        });
        timeline.addView(muteAllView);
    }

    public int getHeight() {
        return effectView.getMeasuredHeight();
    }

    /**
     * As the effect track: the track's time 0 lies under the clip track's (half), and it is as wide as the timeline's
     * whole time; the mute switch stands left of time 0, where no item lies.
     */
    void layout(int half, int top, int height) {
        int left = half + effectView.getOffsetX();
        effectView.layout(left, top, left + effectView.getMeasuredWidth(), top + height);
        int w = muteAllView.getMeasuredWidth();
        muteAllView.layout(half - w - (int) DisplayUtils3.dpToPx(timeline.getContext(), 8), top,
                half - (int) DisplayUtils3.dpToPx(timeline.getContext(), 8), top + muteAllView.getMeasuredHeight());
    }
}
