/*
 * Lets only Enter_CheckCode steps through, so the combined prompt stream in LoginActivity stays
 * silent until that step has been emitted at least once.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class CheckCodeStepFilter<T> implements Predicate {
    public static final CheckCodeStepFilter INSTANCE = new CheckCodeStepFilter<>();

    @Override
    public final boolean test(Object it) {
        LoginViewModel.Step step = (LoginViewModel.Step) it;
        Intrinsics.checkNotNullParameter(step, "it");
        return step == LoginViewModel.Step.Enter_CheckCode;
    }
}
