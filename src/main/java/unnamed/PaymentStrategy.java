package unnamed;

import android.app.Activity;

public abstract class PaymentStrategy {
    String type;
    final PaymentState state;
    private final Condition condition;
    private PayChannelHolder surfaceFakeLayout;

    public PaymentStrategy() {
        this.condition = null;
        this.state = new PaymentState();
    }

    protected int getPriority() {
        return 0;
    }

    /**
     * Fails without calling tryShow when a condition is set and rejects; state becomes 1 only on a
     * successful start.
     */
    protected final boolean tryStart(Activity activity) {
        if (!(condition == null || condition.check())) {
            return false;
        }
        boolean onStart = tryShow(activity);
        if (onStart) {
            this.state.value = 1;
        }
        return onStart;
    }

    public abstract boolean tryShow(Activity activity);

    /** Called by a pop when it is done; the strategy is idle again. */
    public final void notifyFinished() {
        reset();
    }

    /**
     * Returns the strategy to state 0 and clears its type and holder.
     */
    public final void reset() {
        this.state.value = 0;
        this.surfaceFakeLayout = null;
        this.type = null;
    }

    public interface Condition {
        boolean check();
    }
}
