package unnamed;

/**
 * The effect track of the timeline: stickers, subtitles, picture-in-picture clips and mosaics.
 */
public class PopHost {
    public final BaseTimeline timeline;
    public final EffectPopTimelineView popApiSource;

    public PopHost(BaseTimeline timeline) {
        this.timeline = timeline;
        popApiSource = new EffectPopTimelineView(timeline.getContext(), timeline);
        timeline.addView(popApiSource);
    }

    public int getHeight() {
        return popApiSource.getMeasuredHeight();
    }

    /** The track's time 0 lies under the clip track's, and it is as wide as the timeline's whole time. */
    void layout(int left, int top) {
        popApiSource.layout(left, top, left + popApiSource.getMeasuredWidth(), Math.min(top + popApiSource.getMeasuredHeight(), timeline.getHeight()));
    }

    /** The selected item shows its handles; the one selected before does not. */
    void select(TimelineItem old, TimelineItem item) {
        if (popApiSource.viewMap.get(old) != null) {
            popApiSource.viewMap.get(old).setSelectAnimF(0);
        }
        if (popApiSource.viewMap.get(item) != null) {
            popApiSource.viewMap.get(item).setSelectAnimF(1);
            popApiSource.scrollToBean((EffectPopBean) item);
        }
    }
}
