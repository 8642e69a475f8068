/*
 * Writes a check code from the view model into etCheckCode and moves the cursor to its end.
 * LoginActivity calls it only after CheckCodeChangedFilter found that the value differs from the
 * field.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CheckCodeTextSetter extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        String checkCode = (String) it;
        LoginActivity.getEtCheckCode(this.activity).setText((CharSequence) checkCode);
        LoginActivity.getEtCheckCode(this.activity).setSelection(checkCode.length());
        return Unit.INSTANCE;
    }

    CheckCodeTextSetter(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
