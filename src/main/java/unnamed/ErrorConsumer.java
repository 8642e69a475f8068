package unnamed;

import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import io.reactivex.functions.Consumer;

/**
 * Casts each accepted value to Throwable and interrupts the held route with it.
 */
final class ErrorConsumer implements Consumer {
    private final InterceptorCallback target;

    @Override
    public final void accept(Object obj) {
        this.target.onInterrupt((Throwable) obj);
    }

    public ErrorConsumer(InterceptorCallback target) {
        this.target = target;
    }
}
