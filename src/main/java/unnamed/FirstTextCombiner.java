/*
 * Combines the latest account and step by keeping only the account text. The step only decides
 * when an emission happens, and a null in either argument throws before returning.
 */
package unnamed;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

final class FirstTextCombiner<T1, T2, R> implements BiFunction {
    public static final FirstTextCombiner INSTANCE = new FirstTextCombiner<>();

    @Override
    public final Object apply(Object first, Object second) {
        String text = (String) first;
        LoginViewModel.Step step = (LoginViewModel.Step) second;
        Intrinsics.checkNotNullParameter(text, "t1");
        Intrinsics.checkNotNullParameter(step, "<anonymous parameter 1>");
        return text;
    }
}
