package unnamed;

/**
 * What the boards may do with the editor's timeline. Everything goes through the timeline view;
 * the sub-APIs are reachable under the several names the boards use for them.
 */
public interface TimelineApi {
    EditorTimelineView getSuperTimeLine();

    // ---- clip track ----
    default ClipEditor getClipApi() {
        return getSuperTimeLine().getClipApi();
    }


    default ClipEditor getClipProvider() {
        return getClipApi();
    }

    default ClipEditor getClipSource() {
        return getClipApi();
    }

    default ClipEditor getClipManager() {
        return getClipApi();
    }

    default ClipEditor getClipData() {
        return getClipApi();
    }

    // ---- music track ----
    default MusicTrackApi getMusicApi() {
        return getSuperTimeLine().getMusicApi();
    }

    default MusicTrackApi getAudioTrack() {
        return getMusicApi();
    }

    default MusicTrackApi getAudioController() {
        return getMusicApi();
    }

    // ---- effect track ----
    default PopApi getPopBeanApi() {
        return getSuperTimeLine().getPopApi();
    }

    default PopApi getEffectTimeline() {
        return getPopBeanApi();
    }

    default PopApi getEffectTrack() {
        return getPopBeanApi();
    }

    default PopApi getEffectTrackApi() {
        return getPopBeanApi();
    }

    default PopApi getClipOperator() {
        return getPopBeanApi();
    }

    default PopApi getClipRegistry() {
        return getPopBeanApi();
    }

    // ---- selection ----
    default TimelineItem getSelectedItem() {
        return getSuperTimeLine().getSelectApi().getSelectedItem();
    }

    default TimelineItem getCurrentItem() {
        return getSelectedItem();
    }

    default void selectItem(TimelineItem item, boolean fromUser) {
        getSuperTimeLine().selectItem(item, fromUser);
    }

    default void selectClip(TimelineItem item, boolean fromUser) {
        selectItem(item, fromUser);
    }

    default void selectEffect(TimelineItem item, boolean fromUser) {
        selectItem(item, fromUser);
    }

    default void select(TimelineItem item, boolean fromUser) {
        selectItem(item, fromUser);
    }

    default void setSelected(TimelineItem item, boolean fromUser) {
        selectItem(item, fromUser);
    }

    default void updateSelection(TimelineItem item, boolean fromUser) {
        getSuperTimeLine().replaceItem(item, fromUser);
    }

    default void focusItem(TimelineItem item, boolean fromUser) {
        selectItem(item, fromUser);
        if (item instanceof ClipBean) {
            getSuperTimeLine().seekToClip((ClipBean) item, fromUser);
        }
    }

    /**
     * Unique id of the selected clip, or null when no clip is selected.
     */
    default String getSelectedClipId() {
        TimelineItem item = getSelectedItem();
        return item instanceof ClipBean ? ((ClipBean) item).uniqueId : null;
    }

    /**
     * Index of the selected clip, or -1.
     */
    default int getSelectedClipIndex() {
        TimelineItem item = getSelectedItem();
        return item instanceof ClipBean ? getClipApi().getClips().indexOf(item) : -1;
    }

    // ---- state ----
    default void setScaleMode(TimelineMode.ScaleMode mode) {
        getSuperTimeLine().setScaleMode(mode);
    }

    /** The effect panel shows its add view (true) or its list of added effects. */
    default void setAddViewShown(boolean shown) {
        setScaleMode(shown ? TimelineMode.ScaleMode.ADD_VIEW : TimelineMode.ScaleMode.SELECT_VIEW);
    }

    default void setClipMode(BaseTimeline.ClipMode mode) {
        getSuperTimeLine().setState(mode);
    }

    /** While an effect is edited the timeline is in its effect (sticker) mode. */
    default void setSelectMode(boolean select) {
        setClipMode(select ? BaseTimeline.ClipMode.Sticker : BaseTimeline.ClipMode.Clip);
    }

    default void setAudioMode(boolean audio) {
        setClipMode(audio ? BaseTimeline.ClipMode.Music : BaseTimeline.ClipMode.Clip);
    }

    default void setTouchEnable(boolean enable) {
        getSuperTimeLine().setTouchBlock(!enable);
    }

    default void stopScroll() {
        getSuperTimeLine().getProgressApi().cancelSeek();
    }

    /**
     * Moves the playhead to time (ms); the timeline's listener gets source with the seek.
     */
    default void seekTo(int time, Object source) {
        getSuperTimeLine().getProgressApi().smoothSeekTo(time, source);
    }

    default long getCurrentTime() {
        return getSuperTimeLine().getCurProgress();
    }
}
