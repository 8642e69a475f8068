/*
 * Wraps an AlertDialog whose content a subclass supplies through createContentView. showAsync and
 * hideAsync post to the UI thread of the owning Activity, so both can be called from any thread,
 * but the context must be an Activity because both casts depend on it. Every way the dialog goes
 * away ends in onDismissed: a real dismiss fires the builder's dismiss listener, and a hide with
 * nothing showing calls it directly.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog3 {
    Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public BaseDialog3(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
        // The back key cannot cancel the dialog, so it closes only through hideAsync or subclass
        // code.
        this.builder.setCancelable(false);
        this.builder.setOnDismissListener(di -> onDismiss(di));
    }

    private void onDismiss(DialogInterface di) {
        onDismissed();
    }

    protected abstract View createContentView();

    public abstract void onDismissed();

    public final void showAsync() {
        ((Activity) context).runOnUiThread( () -> showDialog());
    }

    /**
     * The content view is rebuilt on every show, and the dialog is created again whenever it is not showing.
     */
    private void showDialog() {
        try {
            // setView on the builder only affects dialogs created afterwards, so the new view
            // reaches the screen only when the dialog is recreated below; a dialog that is already
            // showing is reused with its old view.
            this.builder.setView(createContentView());
            if(dialog == null || !dialog.isShowing())
            {
                dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
            }

            Window window = dialog.getWindow();
            if(window != null) {
                // A transparent window background lets the content view's own shape show instead
                // of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideAsync() {
        ((Activity) context).runOnUiThread(() -> hideDialog());
    }

    private void hideDialog() {
        try {
            // With no visible dialog the callback still fires, so a caller waiting on onDismissed
            // is released either way.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            else
                onDismissed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
