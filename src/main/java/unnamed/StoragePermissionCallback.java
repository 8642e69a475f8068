/*
 * Reacts to the user's answer to the storage permission prompt. On confirm it waits 200 ms,
 * switches to the main thread, then runs ServiceInitAction; on error the whole chain is
 * resubscribed, and the route then continues through PostcardRunnable or fails through
 * ErrorConsumer. On cancel the router callback is interrupted at once.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableToObservable;

final class StoragePermissionCallback implements ConfirmListener {
    final PermissionRequestTask outer;

    @Override
    public final void onConfirm() {
        // after a 200ms delay on the main thread, wait for the service init, retrying up to 3 times
        Completable created = Completable.create(new ServiceInitAction(this));
        // The delay timer fires off the main thread, and observeOn moves the completion onto the
        // main thread. andThen subscribes to the init action from that completion, so the init
        // starts on the main thread.
        Completable delayed = Completable.complete().delay(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        ObjectHelper.requireNonNull(created, "next is null");
        Completable merged = RxJavaPlugins.onAssembly(new CompletableAndThenCompletable(delayed, created));
        // The chain is converted to an Observable so that retry(3) applies. Each error
        // resubscribes everything, the delay included, giving at most four attempts, about 200 ms
        // apart at least.
        Completable result = Completable.fromObservable((merged instanceof FuseToObservable ? ((FuseToObservable) merged).fuseToObservable() : RxJavaPlugins.onAssembly(new CompletableToObservable(merged))).retry(3L));
        PostcardRunnable postcardRunnable = new PostcardRunnable(outer.callback, outer.postcard);
        ErrorConsumer errorConsumer = new ErrorConsumer(outer.callback);
        ObjectHelper.requireNonNull(errorConsumer, "onError is null");
        ObjectHelper.requireNonNull(postcardRunnable, "onComplete is null");
        // Exactly one of the two handlers runs: ErrorConsumer with the error from the fourth
        // failed attempt, or PostcardRunnable after the first completion.
        result.subscribe(new CallbackCompletableObserver(errorConsumer, postcardRunnable));
    }

    StoragePermissionCallback(PermissionRequestTask outer) {
        this.outer = outer;
    }

    @Override
    public final void onCancel() {
        // A declined prompt interrupts the route at once, with no retry.
        outer.callback.onInterrupt(new Exception("存储权限申请失败"));
    }
}
