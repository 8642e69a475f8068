/*
 * Keeps at most one static loading dialog. The show overloads all end in the synchronized String
 * variant, which first dismisses any dialog already on screen, then builds, shows and stores a new
 * one. The aliases close, dismissDialog, dismissLoading, hide and hideLoading all call dismiss(),
 * which clears the stored dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The one app-wide "please wait" dialog: a new show replaces the one on screen, and every dismiss
 * name closes it. Without a context it is shown on the top activity.
 */
public final class LoadingDialogHelper {
    /**
     * Shared by show and dismiss under the class lock; null while nothing is showing.
     */
    private static Dialog dialog;

    public static void show() {
        WeakReference<Activity> top = ActivityStack.getInstance().getTopActivity();
        // If the stack has no top activity, or its reference has been cleared, nothing is shown.
        if (top != null && top.get() != null) {
            show(top.get());
        }
    }

    public static void show(Context context) {
        show(context, -1, null, false);
    }

    public static void show(Context context, int textRes, DialogInterface.OnCancelListener cancelListener) {
        // A cancel listener makes the dialog cancelable. For example, show(ctx, 0, listener)
        // becomes cancelable true with empty text, so the default loading string is used.
        show(context, textRes, cancelListener, cancelListener != null);
    }

    public static void show(Context context, int textRes, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        show(context, textRes > 0 ? context.getString(textRes) : "", cancelListener, cancelable);
    }

    public static synchronized void show(Context context, String text, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // This returns before dismiss(), so a null context or a finishing activity leaves any
        // earlier dialog as it was.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // This is a reentrant call on the same class lock.
        dismiss();
        Dialog loading = new Dialog(context);
        View content = View.inflate(context, R.layout.dialog_loading, null);
        TextView textView = content.findViewById(R.id.text_loading);
        textView.setText(TextUtils.isEmpty(text) ? context.getString(R.string.xiaoying_str_com_loading) : text);
        loading.setContentView(content);
        loading.setCancelable(cancelable);
        // Even a cancelable dialog is not closed by touches outside it; only cancel paths such as
        // the back key reach the listener.
        loading.setCanceledOnTouchOutside(false);
        loading.setOnCancelListener(cancelListener);
        loading.show();
        // The dialog is stored only after show() returns, so one that throws while showing is
        // never tracked.
        dialog = loading;
    }

    public static void showDialog(Activity activity, int textRes, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        show(activity, textRes, cancelListener, cancelable);
    }

    public static void showLoading(Context context, boolean cancelable) {
        show(context, -1, null, cancelable);
    }

    public static void showLoading(Context context, int textRes, DialogInterface.OnCancelListener cancelListener) {
        show(context, textRes, cancelListener);
    }

    public static void showLoading(Context context, int textRes, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        show(context, textRes, cancelListener, cancelable);
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The window was already gone with its activity.
            }
            // The dialog is cleared even when dismissing threw, so the next dismiss does not retry
            // a dead window.
            dialog = null;
        }
    }

    public static void close() {
        dismiss();
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }
}
