/*
 * Marks TRIM_BAR as shown when the trim-bar guide fragment is dismissed, which stops
 * TrimBarObserver and onScrollStateChanged from scheduling it again.
 */
package unnamed;

/**
 * TRIM_BAR 引导结束回调：标记为已展示。
 */
final class TrimBarCallback implements TrimBarGuideFragment.Listener {

    private final TrimBarObserver observer;

    public TrimBarCallback(TrimBarObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onDismissed() {
        GuideController.markStepShown(GuideController.GuideStep.TRIM_BAR);
    }
}
