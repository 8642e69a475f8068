/*
 * Runnable that StoragePermissionInterceptor posts to the main thread when a route needs storage
 * access. It asks for storage permission on the current top activity and hands itself to a
 * StoragePermissionCallback, which later reads this task's callback and postcard to continue or
 * interrupt the route.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

final class PermissionRequestTask implements Runnable {
    final StoragePermissionInterceptor interceptor;
    final InterceptorCallback callback;
    final Postcard postcard;

    @Override
    public final void run() {
        StoragePermission.requestStorage(AccountManager.Holder.getInstance().getTopActivity(), new StoragePermissionCallback(this));
    }

    PermissionRequestTask(StoragePermissionInterceptor interceptor, InterceptorCallback callback, Postcard postcard) {
        this.interceptor = interceptor;
        this.callback = callback;
        this.postcard = postcard;
    }
}
