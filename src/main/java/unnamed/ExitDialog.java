/*
 * Shows a bottom-anchored exit confirmation with a native ad slot, and finishes the Activity when
 * its confirm view is tapped. The back key only closes the dialog and cancel is disabled, so
 * leaving the app goes through the confirm view. Nothing is shown if the Activity is finishing or
 * destroyed. Any exception, including the cast failing for a context that is not an Activity, is
 * printed and swallowed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public final class ExitDialog {
    public static void showExitDialog(final Context context) {
        try {
            Activity activity = (Activity) context;

            // Showing a dialog on a finishing or destroyed Activity cannot attach a window, so
            // this check skips that case.
            if (!activity.isFinishing() && !activity.isDestroyed()) {

                final Dialog dialog = new Dialog(context);
                View exitDialogView = LayoutInflater.from(context).inflate(2131558901, null, false);

                RelativeLayout layout = (RelativeLayout) exitDialogView.findViewById(2131363886);
                // Hands the ad container to NativeAdRegistry under the key NT_EXIT before the
                // dialog is shown.
                NativeAdRegistry.instance.renderInto(layout, "NT_EXIT");

                exitDialogView.findViewById(2131364585).setOnClickListener(v -> onExitConfirmed(dialog, activity, v));
                final Window window = dialog.getWindow();
                if (window != null)
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(exitDialogView);
                dialog.setCancelable(false);
                dialog.setOnKeyListener((di, i, event) -> onExitKey(di, i, event));
                // The window size is set after show(). The match-parent size is at once replaced
                // by full width and content height, anchored to the bottom centre.
                dialog.show();
                if (window != null)
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void onExitConfirmed(Dialog dialog, Activity activity, View v) {
        // Closing the dialog first keeps its window from outliving the Activity that is finishing.
        dialog.cancel();
        activity.finish();
    }

    /**
     * Consumes only the back key's down event. The matching up event and every other key return
     * false and go on to default handling.
     */
    private static boolean onExitKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            dialog.dismiss();
            return true;
        }
        else
            return false;
    }
}
