package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Handles the permission dialog result for one held route.
 */
final class StoragePermissionCallback implements ConfirmListener {
    final PermissionRequestTask outer;

    @Override
    public final void onConfirm() {
        // after a 200ms delay on the main thread, wait for the service init, retrying up to 3 times
        rii created = rii.a(new ServiceInitAction(this));
        rii delayed = rii.aG_().a(200L, TimeUnit.MILLISECONDS).a(rid.a());
        rji.a(created, "next is null");
        rii merged = rqi.a(new rkd(delayed, created));
        rii result = rii.a((merged instanceof rjk ? ((rjk) merged).a() : rqi.a(new rko(merged))).a(3L));
        // Both handlers share the same route callback, so either completion or error resolves the
        // held navigation.
        PostcardRunnable postcardRunnable = new PostcardRunnable(outer.callback, outer.postcard);
        ErrorConsumer errorConsumer = new ErrorConsumer(outer.callback);
        rji.a(errorConsumer, "onError is null");
        rji.a(postcardRunnable, "onComplete is null");
        result.a(new rjw(errorConsumer, postcardRunnable));
    }

    StoragePermissionCallback(PermissionRequestTask outer) {
        this.outer = outer;
    }

    @Override
    public final void onCancel() {
        // A refusal interrupts the route rather than continuing it.
        outer.callback.onInterrupt(new Exception("存储权限申请失败"));
    }
}
