/*
 * Lets a check-code value through only when it differs from the text in etCheckCode. Writing it
 * back therefore cannot loop through CheckCodeTextWatcher into the same subject.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class CheckCodeChangedFilter<T> implements Predicate {
    final LoginActivity activity;

    @Override
    public final boolean test(Object it) {
        String checkCode = (String) it;
        Intrinsics.checkNotNullParameter(checkCode, "it");
        return !Intrinsics.areEqual((Object) LoginActivity.getEtCheckCode(this.activity).getText().toString(), (Object) checkCode);
    }

    CheckCodeChangedFilter(LoginActivity activity) {
        this.activity = activity;
    }
}
