package unnamed;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.b.a;

/**
 * When run, passes the stored Postcard to target.a.
 */
final class PostcardRunnable implements Action {
    private final a target;
    private final Postcard postcard;

    @Override
    public final void run() {
        this.target.a(this.postcard);
    }

    public PostcardRunnable(a target, Postcard postcard) {
        this.target = target;
        this.postcard = postcard;
    }
}
