package unnamed;

/**
 * Type tag 6. The no-argument constructor leaves startValue 6, and endValue and stepCount 0.
 */
public final class KeyframeItem extends ModelItem {
    public int startValue = 6;
    public int endValue;
    public int stepCount;

    public KeyframeItem() {
        super(6);
    }

    public KeyframeItem(int startValue, int endValue, int stepCount) {
        super(6);
        this.startValue = startValue;
        this.endValue = endValue;
        this.stepCount = stepCount;
    }
}
