package unnamed;

/**
 * The effect track of the timeline: stickers, subtitles, picture-in-picture clips and mosaics.
 */
public class PopHost {
    public final BaseTimeline timeline;
    public final PopTimelineView2 popApiSource;

    public PopHost(BaseTimeline timeline) {
        this.timeline = timeline;
        popApiSource = new PopTimelineView2(timeline.getContext(), timeline);
        timeline.addView(popApiSource);
    }

    public int getHeight() {
        return popApiSource.getMeasuredHeight();
    }

    void layout(int scrollX, int top, int width) {
        popApiSource.layout(scrollX, top, scrollX + width, top + popApiSource.getMeasuredHeight());
    }
}
