package unnamed;

/**
 * A guide shown in steps: each advance shows the next step.
 */
public interface GuideStep {
    /**
     * Told when the last step has been passed or the guide was skipped.
     */
    interface Listener {
        void onFinished();
    }

    /**
     * Shows the next step; false when the guide is not running.
     */
    boolean advance();
}
