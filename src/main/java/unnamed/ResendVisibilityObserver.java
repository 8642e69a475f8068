/*
 * Swaps the resend link and the count-down label according to the counting-down flag. TRUE shows
 * the count-down and hides the resend link, and FALSE does the reverse.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResendVisibilityObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        Boolean countingDown = (Boolean) it;
        Intrinsics.checkNotNullExpressionValue(countingDown, "it");
        if (countingDown.booleanValue()) {
            // INVISIBLE (4) rather than GONE keeps the hidden view's space, so the layout does not
            // shift when the two views swap. The visible one is set to VISIBLE (0).
            LoginActivity.getTvReSendCheckCode(this.activity).setVisibility(4);
            LoginActivity.getTvCheckCodeCountDown(this.activity).setVisibility(0);
        } else {
            LoginActivity.getTvReSendCheckCode(this.activity).setVisibility(0);
            LoginActivity.getTvCheckCodeCountDown(this.activity).setVisibility(4);
        }

        return Unit.INSTANCE;
    }

    ResendVisibilityObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
