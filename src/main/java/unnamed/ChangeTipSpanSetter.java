/*
 * Puts the styled prompt from AccountInfoMapper into tvEnterCheckCodeTip. LoginActivity calls it
 * on the main thread after the span was built on the io scheduler.
 */
package unnamed;

import android.text.SpannableString;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ChangeTipSpanSetter extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        SpannableString tip = (SpannableString) it;
        LoginActivity.getTvEnterCheckCodeTip(this.activity).setText((CharSequence) tip);
        return Unit.INSTANCE;
    }

    ChangeTipSpanSetter(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
