/*
 * Shows short, centred toasts built from a custom layout with an optional icon and a message given
 * as text or as a string resource. The success and fail helpers pick an icon drawable and all end
 * in showToast, which inflates a new view and creates a new Toast on every call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class ToastHelper {
    /** Cached centered toast (TrimGalleryController), reused on the thread that made it. */
    public static Toast toast;
    public static WeakReference<Thread> toastThread;
    public static String lastText;
    /** Whether the toast's internal handler was already wrapped (API 24/25). */
    public static boolean handlerHooked;

    /** Wraps a toast's internal handler so a window token gone stale on API 24/25 does not crash. */
    public static final class SafeHandler extends Handler {
        private Handler impl;

        /**
         * Reads the private mHandler field of the given object by reflection; if that fails, impl
         * stays null and handleMessage drops every message.
         */
        public SafeHandler(Object tn) {
            try {
                Field field = tn.getClass().getDeclaredField("mHandler");
                field.setAccessible(true);
                impl = (Handler) field.get(tn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Only BadTokenException is caught; any other exception raised while handling
                // still propagates.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (impl != null) {
                // Messages are handed to the wrapped handler's handleMessage, but only when
                // reflection found it.
                impl.handleMessage(msg);
            }
        }
    }

    public static void showSuccess(Context context, int messageRes) {
        showWithIcon(context, messageRes, R.drawable.xyui_toast_success_icon);
    }

    public static void showFail(Context context, CharSequence charSequence) {
        showToast(context, charSequence, R.drawable.xyui_toast_fail_icon);
    }

    public static void showFailById(Context context, int messageRes) {
        showWithIcon(context, messageRes, R.drawable.xyui_toast_fail_icon);
    }

    /**
     * messageRes is a string resource id and iconRes is a drawable id.
     */
    public static void showWithIcon(Context context, int messageRes, int iconRes) {
        // getString throws if messageRes is not a valid string resource.
        showToast(context, context.getString(messageRes), iconRes);
    }

    private static void showToast(Context context, CharSequence charSequence, int iconRes) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_toast_icon);
        // An icon id of 0 or below hides the icon view (visibility 8 is GONE) and leaves the text
        // on its own.
        if (iconRes > 0) {
            imageView.setImageResource(iconRes);
        } else {
            imageView.setVisibility(8);
        }
        ((TextView) inflate.findViewById(R.id.text_toast)).setText(charSequence);
        Toast toast = new Toast(context);
        // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(inflate);
        toast.show();
    }
}
