/*
 * Static helpers for checking the main thread, rejecting null arguments and finding the Activity
 * behind a Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class ActivityUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static boolean isMainThread() {
        // Compares the current thread with the main looper's thread, so it is true only on the UI
        // thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void checkNotNull(@Nullable Object arg) {
        // Throws NullPointerException when arg is null; otherwise it returns with no effect.
        Objects.requireNonNull(arg);
    }

    /**
     * 根据上下文Context获取Activity
     *
     * @param context ctx 上下文
     * @return 根据上下文获取到的Activity对象
     */
    final public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 逐层解开 ContextWrapper 直到找到 Activity
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }

        // Reached for a null context, for a wrapper chain whose bases hold no Activity (as with an
        // Application context), or when getBaseContext returns null.
        return null;
    }
}
