/*
 * Adapts an interceptor callback to an RxJava Action that ends a route by continuing it, the
 * counterpart of ErrorConsumer, which ends the same kind of callback with onInterrupt.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import io.reactivex.functions.Action;

/**
 * When run, continues the held route with the stored Postcard.
 */
final class PostcardRunnable implements Action {
    private final InterceptorCallback target;
    private final Postcard postcard;

    @Override
    public final void run() {
        this.target.onContinue(this.postcard);
    }

    public PostcardRunnable(InterceptorCallback target, Postcard postcard) {
        this.target = target;
        this.postcard = postcard;
    }
}
