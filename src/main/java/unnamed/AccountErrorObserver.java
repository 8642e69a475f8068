/*
 * Shows the account error row with each emitted message, or hides the row when the message carries
 * no text.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AccountErrorObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        String errorMsg = (String) it;
        CharSequence errorText = errorMsg;
        // Null and "" both set GONE (8), so the row takes no space. Any other text sets VISIBLE
        // (0) and replaces the label's text.
        if (errorText == null || errorText.length() == 0) {
            LoginActivity.getVgAccountError(this.activity).setVisibility(8);
        } else {
            LoginActivity.getVgAccountError(this.activity).setVisibility(0);
            LoginActivity.getTvAccountError(this.activity).setText(errorText);
        }

        return Unit.INSTANCE;
    }

    AccountErrorObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
