package unnamed;

/** The play/pause button of a seek layout: play asked for, or a pause. */
public interface VideoSeekListener {
    void onPlayProgress();

    void onSeekPause();
}
