package unnamed;

/**
 * Small progress bar and play button; a set Callback replaces the default play toggle.
 */
public interface MiniProgressController {

    void setClickCallback(Callback callback);

    void setVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void setPlayButtonVisible(boolean visible);

    void setTouchMode(boolean touchMode);

    /**
     * Progress values are timeline positions taken from touch events.
     */
    interface SeekListener {
        void onSeekStart(int progress);

        void onSeekProgress(int progress);

        void onSeekEnd(int progress);
    }

    interface Callback {
        void onClick();
    }

}
