/*
 * Wraps a view built by the subclass in a Dialog with no title bar. The dialog fills the screen
 * width, wraps its content height and sits where getGravity says. Everything, including the
 * isCancelable and getGravity answers, is set once in the constructor; show and dismiss then work
 * on that one dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog around the view that the subclass builds. The view is built in the constructor, so a
 * subclass constructor can use the views its createView assigned.
 */
public abstract class BasePopup {
    protected final Context context;
    protected final Dialog dialog;
    protected final View contentView;

    public BasePopup(Context context) {
        this.context = context;
        // This runs before the dialog exists and before any subclass field initializers, so
        // createView must not read dialog or the subclass's own initialized fields.
        this.contentView = createView();
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelable());
        Window window = dialog.getWindow();
        if (window != null) {
            // A fully transparent window background lets the content view's own background and
            // shape show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getGravity());
        }
    }

    protected abstract View createView();

    protected boolean isCancelable() {
        return true;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
