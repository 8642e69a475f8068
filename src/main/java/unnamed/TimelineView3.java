/*
 * A timeline view facade over TimelineTypes that hands out per-area API objects. The clip, music
 * and pop APIs come from the inherited handler and layers. The select, progress and other APIs are
 * created on first request and reused afterward. The listener setters only store references in
 * inherited fields, and getters expose inherited state such as the track type and total maximum
 * time.
 */
package unnamed;

public final class TimelineView3 extends TimelineTypes {

    private SelectApi selectApi;

    private ProgressApi progressApi;

    public final ClipListener getClipApi() {
        return handler.getClipApi();
    }

    public final MusicListener getMusicApi() {
        return musicLayer.getMusicApi();
    }

    public final PopApi getPopApi() {
        return popLayer.popView.getApi();
    }

    /**
     * The inherited currentProgress is narrowed to int by a cast.
     */
    public final int getCurProgress() {
        return (int) currentProgress;
    }

    /**
     * Created on the first call and reused afterward, the same pattern as getProgressApi and
     * getSelectApi.
     */
    public final KeyframeType getOtherApi() {
        if (otherApi == null) {
            otherApi = new KeyframeType() {
            };
        }

        return otherApi;
    }

    public final ProgressApi getProgressApi() {
        if (progressApi == null) {
            progressApi = new ProgressApi() {
            };
        }

        return progressApi;
    }

    public final SelectApi getSelectApi() {
        if (selectApi == null) {
            selectApi = new SelectApi() {
            };
        }

        return selectApi;
    }

    public final TrackType getState() {
        return state;
    }

    public final ThumbnailCallbacks getThumbnailManager() {
        return thumbnailManager;
    }

    public final long getTotalMaxTime() {
        return this.totalMaxTime;
    }

    @Override
    protected final void onLayout(boolean layoutChanged, int left, int top, int right, int bottom) {
        super.onLayout(layoutChanged, left, top, right, bottom);
    }

    public final void setClipListener(TimePopListener clipListener) {
        this.clipListener = clipListener;
    }

    public final void setFloatView(ControlBar floatView) {
        this.floatView = floatView;
    }

    public final void setListener(TextLayer listener) {
        this.listener = listener;
    }

    public final void setMusicListener(DragSession musicListener) {
        this.musicListener = musicListener;
    }

    public final void setPopListener(MusicBridge popListener) {
        this.popListener = popListener;
    }

    public final void setProgressListener(StickerBridge progressListener) {
        this.progressListener = progressListener;
    }

    public final void setSelectListener(RecordLayer selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Switches the inherited touch mode between Block and Null and passes the same flag to the
     * floating ControlBar. setFloatView must have been called first, or the forward hits a null
     * floatView.
     */
    public final void setTouchBlock(boolean blocked) {
        setTouchBlock(blocked ? TouchState.TouchMode.Block : TouchState.TouchMode.Null);
        floatView.setTouchBlock(blocked);
    }
}
