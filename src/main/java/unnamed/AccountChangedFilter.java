/*
 * Lets an account value through only when it differs from the text already in etAccount. Writing
 * it back therefore cannot echo through AccountTextWatcher into the same subject.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class AccountChangedFilter<T> implements Predicate {
    final LoginActivity activity;

    @Override
    public final boolean test(Object it) {
        String account = (String) it;
        Intrinsics.checkNotNullParameter(account, "it");
        return !Intrinsics.areEqual((Object) LoginActivity.getEtAccount(this.activity).getText().toString(), (Object) account);
    }

    AccountChangedFilter(LoginActivity activity) {
        this.activity = activity;
    }
}
