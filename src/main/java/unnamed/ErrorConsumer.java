package unnamed;

import com.alibaba.android.arouter.facade.b.a;

/**
 * Casts each accepted value to Throwable and passes it to target.f.
 */
final class ErrorConsumer implements Consumer {
    private final a target;

    @Override
    public final void accept(Object obj) {
        this.target.f((Throwable) obj);
    }

    public ErrorConsumer(a target) {
        this.target = target;
    }
}
