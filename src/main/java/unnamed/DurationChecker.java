package unnamed;

import android.content.res.Resources;

/**
 * Whether a project's duration stays within a limit (both in milliseconds).
 */
public final class DurationChecker {
    private final int duration;
    private final int limit;

    public DurationChecker(Resources resources, int duration, int limit) {
        this.duration = duration;
        this.limit = limit;
    }

    public boolean isOverLimit() {
        return duration > limit;
    }

    public boolean isValid() {
        return !isOverLimit();
    }
}
