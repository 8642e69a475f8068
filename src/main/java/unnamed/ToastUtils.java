/*
 * Every overload ends in one of the two show methods with a duration. The resource form resolves
 * its text and passes it to the text form, which picks a context, checks the text, normalises the
 * duration and shows the toast on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short or long toasts from any thread; work is posted to the main thread. A null context
 * falls back to the application context, and empty text shows nothing.
 */
public final class ToastUtils {
    /**
     * Shared instance; the class has no instance state, so every method can be used statically.
     */
    public static final ToastUtils instance = new ToastUtils();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text, int duration) {
        // A given context is reduced to its application context, so the posted lambda captures
        // that rather than the caller's context.
        final Context ctx = context != null ? context.getApplicationContext() : AppContextProvider.getAppContext();
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Any duration other than LENGTH_LONG, including a raw millisecond value, becomes
        // LENGTH_SHORT.
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable task = () -> Toast.makeText(ctx, text, length).show();
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void show(Context context, int resId, int duration) {
        Context ctx = context != null ? context : AppContextProvider.getAppContext();
        // Resource id 0, or no context at all, shows nothing; the caller's own context resolves
        // the text before the text overload runs.
        if (ctx != null && resId != 0) {
            show(ctx, ctx.getText(resId), duration);
        }
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** Shows a string resource through the application context. */
    public static void showToastRes(int resId) {
        show(AppContextProvider.getAppContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showTextToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showMessage(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showResWithDuration(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Forwards a resource id and a duration to show, the same as showResWithDuration.
     */
    public static void a(Context context, int resId, int duration) {
        show(context, resId, duration);
    }
}
