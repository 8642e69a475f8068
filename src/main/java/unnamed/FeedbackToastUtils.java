/*
 * Shows centered short toasts, reusing a single Toast while calls come from the same thread as the
 * last one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 吐司
 */

public final class FeedbackToastUtils {
    private static WeakReference<Thread> lastThread = null;
    private static String lastMessage = "";
    private static Toast toast;

    private static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Thread currentThread = Thread.currentThread();
            try {
                lastMessage = msg;
                // A new Toast is made when none exists, when the previous thread has been
                // collected, or when a different thread calls. Otherwise only the text of the
                // existing Toast is replaced.
                if (toast == null || lastThread == null || lastThread.get() != currentThread) {
                    // 0 is Toast.LENGTH_SHORT.
                    toast = Toast.makeText(context, msg, 0);
                } else {
                    toast.setText(msg);
                }
                if (toast != null) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recorded even when showing the toast failed.
            lastThread = new WeakReference<>(currentThread);
        }
    }

    public static void showToast(Context context, int msgResId) {
        // A null context shows nothing. A failed resource lookup is printed, not thrown.
        if (context == null) {
            return;
        }
        try {
            showToast(context, context.getString(msgResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
