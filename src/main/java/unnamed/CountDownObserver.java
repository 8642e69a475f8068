/*
 * Shows each count-down value in tvCheckCodeCountDown as the number followed by s, so an emitted
 * 59 reads 59s. LoginActivity delivers the values on the main thread.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountDownObserver extends Lambda implements Function1 {
    final LoginActivity activity;

    @Override
    public final Object invoke(Object it) {
        Integer seconds = (Integer) it;
        StringBuilder builder = new StringBuilder();
        LoginActivity.getTvCheckCodeCountDown(this.activity).setText((CharSequence) builder.append(seconds).append('s').toString());
        return Unit.INSTANCE;
    }

    CountDownObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
