package unnamed;

/**
 * Playback control the timeline drives. Completion is reported through Callback.
 */
public interface EditorPlayerControl {
    void setCallback(Callback cb);
    /**
     * The title's second back button was pressed. The boards gave the answer different names;
     * onComplete calls each of them once, so a board overrides whichever name it uses.
     */
    interface Callback {
        default void onComplete() {
            onBack();
            onBackPressed();
            onCallback();
            onCommit();
            onExit();
            onExitRequest();
            onRefresh();
            onTriggered();
            onChanged();
            onClose();
            onConfirm();
        }

        default void onBack() {
        }

        default void onBackPressed() {
        }

        default void onCallback() {
        }

        default void onCommit() {
        }

        default void onExit() {
        }

        default void onExitRequest() {
        }

        default void onRefresh() {
        }

        default void onTriggered() {
        }

        default void onChanged() {
        }

        default void onClose() {
        }

        default void onConfirm() {
        }
    }

    void start();

    void stop();

    void setEnabled(boolean b);

    void setLooping(boolean b);

    int[] getBounds();

    SpeechStatusView getTimeline();

    // Other names the boards use: a back callback for the title's second back button, and
    // showing or hiding the title's draft and save buttons while a board is open.
    default void setListener(Callback cb) {
        setCallback(cb);
    }

    default void register(Callback cb) {
        setCallback(cb);
    }

    default void setRefreshListener(Callback cb) {
        setCallback(cb);
    }

    default void addCallback(Callback cb) {
        setCallback(cb);
    }

    /** The board's edit ended: its callback is dropped. */
    default void pause() {
        stop();
    }

    default void clearCallback() {
        stop();
    }

    default void clearListener() {
        stop();
    }

    default void unregister() {
        stop();
    }

    default void clearRefreshListener() {
        stop();
    }

    default void release() {
        stop();
    }

    default void setClipListVisible(boolean visible) {
        setEnabled(visible);
    }

    default void setPlayerControlVisible(boolean visible) {
        setEnabled(visible);
    }

    default void setVisible(boolean visible) {
        setEnabled(visible);
    }

    default void setTouchEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    default void setLocked(boolean locked) {
        setEnabled(!locked);
    }
}
