/*
 * Router interceptor that holds back routes marked as needing storage until permission is granted,
 * moving the request onto the main thread. Unmarked routes, and marked routes when permission is
 * already held, continue at once.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StoragePermissionInterceptor implements IInterceptor {
    private Context context;

    /**
     * 拦截器的拦截处理方法
     */
    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {
        // extra flag 2 marks routes that need the storage permission
        if ((postcard.getExtra() & 2) != 0) {
            // The context comes from init, so process relies on init having run first.
            boolean hasStorage = PermissionUtils.hasPermissions(context, PermissionGroups.storagePermissions2);
            if (!hasStorage) {
                // The route is neither continued nor interrupted here; StoragePermissionCallback
                // later finishes it through the callback stored in the task.
                AndroidSchedulers.mainThread().scheduleDirect(new PermissionRequestTask(this, callback, postcard));
                return;
            }
        }
        callback.onContinue(postcard);
    }

    /**
     * 该方法在初始化的时候会调用到，可以在这里收集一些拦截器初始化才有的东西
     */
    @Override
    public void init(Context context) {
        this.context = context;
    }
}
