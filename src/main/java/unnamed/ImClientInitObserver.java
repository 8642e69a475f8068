/*
 * An RxJava observer that, for each true value, asks ARouter for the IM function router and starts
 * the IM client through it. Errors and completion are ignored.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.community.im.IIMFuncRouter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts the IM client on the main thread once the IM service may run.
 */
public final class ImClientInitObserver implements Observer<Boolean> {
    private final Context context;

    public ImClientInitObserver(Context context) {
        // Keeps only the application context, so a subscription that outlives an activity holds no
        // reference to that activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean start) {
        IIMFuncRouter router = ARouter.getInstance().navigation(IIMFuncRouter.class);
        if (start && router != null) {
            router.initIMClientInside(context, 0, false);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
