package unnamed;

/**
 * Zoom and display controls of the timeline.
 */
public interface TimelineMode {
    /**
     * How the timeline scales: FIT keeps everything in view, the others allow pinch zoom and
     * differ only in what the boards show.
     */
    enum ScaleMode {
        DEFAULT, FIT, NORMAL, AUDIO, AUDIO_RECORD, ADD_VIEW, SELECT_VIEW
    }

    /**
     * Zooms so the effect fills the view.
     */
    void zoomToEffect(EffectClip target);

    /**
     * Zooms so the clip fills the view.
     */
    void zoomToClip(ClipBean target);

    void setZoomLevel(int level);

    void setFitMode(boolean fit);

    boolean isScaleEnabled();

    void zoomToFit();

    void setLeftBtnDisabled(boolean disabled);

    void setRightBtnDisabled(boolean disabled);

    /**
     * The clip changed outside the timeline; its views are redrawn.
     */
    void notifyClipChanged(ClipBean clip);
}
