/*
 * Mirrors the view model's continue-enabled flag into tvContinue's activated state. It changes
 * only the activated state and not isEnabled, so the view still receives clicks whichever way the
 * flag is set.
 */
package unnamed;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ContinueEnabledObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        Boolean enabled = (Boolean) it;
        TextView tvContinue = LoginActivity.getTvContinue(this.activity);
        Intrinsics.checkNotNullExpressionValue(enabled, "it");
        tvContinue.setActivated(enabled);
        return Unit.INSTANCE;
    }

    ContinueEnabledObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
