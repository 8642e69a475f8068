/*
 * Shows the check-code error row with the emitted message, or hides the row for a message without
 * text.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CheckCodeErrorObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        String errorMsg = (String) it;
        CharSequence errorText = errorMsg;
        // Null and "" set GONE (8), so the row takes no space. Other text sets VISIBLE (0) and
        // replaces the label.
        if (errorText == null || errorText.length() == 0) {
            LoginActivity.getVgCheckCodeError(this.activity).setVisibility(8);
        } else {
            LoginActivity.getVgCheckCodeError(this.activity).setVisibility(0);
            LoginActivity.getTvCheckCodeError(this.activity).setText(errorText);
        }

        return Unit.INSTANCE;
    }

    CheckCodeErrorObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
