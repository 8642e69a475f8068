package unnamed;

/**
 * Playback control the timeline drives. Completion is reported through Callback.
 */
public interface EditorPlayerControl {
    void setCallback(Callback cb);
    interface Callback {
        void onComplete();
    }

    void start();

    void stop();

    void setEnabled(boolean b);

    void setLooping(boolean b);

    int[] getBounds();

    SpeechStatusView getTimeline();
}
