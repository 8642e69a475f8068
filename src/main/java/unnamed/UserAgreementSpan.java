/*
 * A clickable span over the user-agreement link in tvLoginTip. LinkMovementMethod on that view
 * routes taps here, and the handler to call comes from ConfigHolder's current configuration.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class UserAgreementSpan extends ClickableSpan {
    final LoginActivity activity;

    @Override
    public final void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        // super applies the default link drawing, and only its underline is removed afterwards.
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        ConfigHolder holder = ConfigHolder.INSTANCE;
        LoginLinkHandler linkHandler = ConfigHolder.getConfig().loginLinkHandler;
        // With no handler configured, the tap does nothing.
        if (linkHandler != null) {
            linkHandler.openUserAgreement((FragmentActivity) this.activity);
        }

    }

    UserAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }
}
