/*
 * Maps the abroad flag to a string resource id. TRUE gives the email variant and FALSE the account
 * variant, and HintResourceMapper then turns the id into text.
 */
package unnamed;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class AbroadToHintMapper<T, R> implements Function {
    public static final AbroadToHintMapper INSTANCE = new AbroadToHintMapper<>();

    @Override
    public final Object apply(Object it) {
        Boolean isAbroad = (Boolean) it;
        Intrinsics.checkNotNullParameter(isAbroad, "it");
        return isAbroad.booleanValue() ? unnamed.R.string.xy_eeyeful_email : unnamed.R.string.xy_eeyeful_account;
    }
}
