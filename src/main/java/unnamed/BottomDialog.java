/*
 * Shows a caller-supplied view as a panel pinned to the bottom of the screen inside a dialog
 * fragment. A Builder subclass supplies the content view and settings through overridable hooks,
 * and build() copies them into this fragment's fields once and then calls show(), which adds the
 * fragment under a fixed tag. onCreate picks the dialog style from those fields. onCreateView
 * inflates a root frame, styles the window, applies the cancel rules, margins and colour, and
 * hosts the content view inside a rounded container. The fields are read only in onCreate and
 * onCreateView, so they must be set before the fragment is shown.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.xyui.RoundedRelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class BottomDialog extends BaseDialogFragment2 {
    /**
     * Caller's view placed inside the rounded container; the builder reuses this same instance
     * every time the dialog is shown.
     */
    public View contentView;
    /**
     * Invoked from onDismiss before the base class handles the dismissal; may be null.
     */
    public DismissCallback dismissCallback;
    private FrameLayout rootLayout;
    private RoundedRelativeLayout roundedLayout;
    private boolean useTransparentStyle;
    private DialogInterface.OnCancelListener cancelListener;
    private DismissListener dismissListener;
    /**
     * Margins in pixels, where -1 means unset; onCreateView substitutes 16dp for each side and
     * 32dp for the bottom.
     */
    private int leftMargin = -1;
    private int rightMargin = -1;
    private int bottomMargin = -1;
    /**
     * Colour resource id, resolved to an actual colour only when the view is created.
     */
    int backgroundColor = R.color.white;
    /**
     * Content height in pixels, or -1 to let the content wrap its own height.
     */
    private int contentHeight = -1;
    /**
     * Dialog style resource; 0 means onCreate chooses between the two built-in bottom styles using
     * useTransparentStyle.
     */
    private int styleRes = 0;
    /**
     * Copied onto the dialog in onCreateView; cancelable is also read live by the back-key
     * listener.
     */
    boolean cancelOnTouchOutside = true;
    boolean cancelable = true;
    /**
     * When true, a tap on the root frame outside the rounded panel calls b().
     */
    boolean dismissOnClick = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root kept from an earlier onCreateView is detached from its old parent before a
        // freshly inflated root replaces it.
        if (this.rootLayout != null && this.rootLayout.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) this.rootLayout.getParent();
            viewGroup.removeView(this.rootLayout);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.xyui_bottom_dialog_layout, container, false);
        this.rootLayout = frameLayout;

        Window window = getCurrentDialog().getWindow();
        // Without a window, the bare root is returned, and window styling, cancel settings,
        // margins and content are all skipped.
        if (window == null) {
            return frameLayout;
        }

        // The display metrics are filled here and used only for the dp-to-pixel margin defaults
        // below.
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Clearing the decor padding and making the window full width leaves the margins below as
        // the only gap between the panel and the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = 80;
        layoutParams.width = -1;
        window.setAttributes(layoutParams);

        getCurrentDialog().setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        getCurrentDialog().setCancelable(this.cancelable);
        getCurrentDialog().setOnCancelListener(this.cancelListener);
        // The key listener reads cancelable when a key arrives, so the back key is blocked
        // whenever cancelable is false at that moment.
        getCurrentDialog().setOnKeyListener(new BottomDialogBackKeyListener(this));

        this.roundedLayout = (RoundedRelativeLayout)this.rootLayout.findViewById(R.id.layoutContent);
        RoundedRelativeLayout roundedRelativeLayout = this.roundedLayout;

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)roundedRelativeLayout.getLayoutParams();

        //set margin
        int i = this.leftMargin;
        // Example: at density 3.0, an unset left margin becomes dpToPx(16) = 48 px, and an unset
        // bottom margin becomes 96 px.
        if (i == -1) {
            i = dpToPx(16, displayMetrics);
        }

        int j = this.rightMargin;
        if (j == -1) {
            j = dpToPx(16, displayMetrics);
        }

        int k = this.bottomMargin;
        if (k == -1) {
            k = dpToPx(32, displayMetrics);
        }

        // The top margin is always 0.
        layoutParams1.setMargins(i, 0, j, k);

        View view = this.contentView;
        if (view != null) {
            // A View can have only one parent, and addView throws if it already has one. Because
            // the builder reuses one dialog and one content view for every showing, the view is
            // first detached from the previous root.
            if (view.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup)this.contentView.getParent();
                viewGroup.removeView(this.contentView);
            }
            i = this.contentHeight;
            if (i == -1) {
                // -2 makes the rounded layout wrap the content's height; the width always matches
                // the container.
                i = -2;
            }
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, i);
            this.roundedLayout.addView(this.contentView, layoutParams2);
        }

        this.roundedLayout.setSolidColor(ContextCompat.getColor(this.rootLayout.getContext(), this.backgroundColor));
        // Giving the panel its own click listener makes it clickable, so taps inside it are
        // consumed there and never reach the root's dismiss-on-tap listener.
        this.roundedLayout.setOnClickListener(BottomDialogClickBlocker.INSTANCE);
        if (this.dismissOnClick) {
            this.rootLayout.setOnClickListener(new DismissOnClickListener(this));
        }

        return this.rootLayout;
    }

    /**
     * Converts dp to pixels, rounded to the nearest integer. At density 2.75, 16dp gives 44.0 +
     * 0.5 = 44.5, which truncates to 44.
     */
    private static int dpToPx(int dp, DisplayMetrics displayMetrics) {
        return (int)(dp * displayMetrics.density + 0.5F);
    }

    /**
     * Subclasses supply the content view through createView() and may override the other hooks;
     * each default matches the default of the corresponding field in BottomDialog.
     */
    public abstract static class Builder {
        public BottomDialog dialog;
        public FragmentActivity activity;

        public BottomDialog build() {
            // The hooks, createView included, are read only on the first build(). Later calls
            // reshow the same instance, so setters called after the first build have no effect on
            // it.
            if (this.dialog == null) {
                BottomDialog dialog = new BottomDialog();
                View view = createView();
                if (view != null)
                    dialog.contentView = view;
                dialog.styleRes = getStyleRes();
                dialog.contentHeight = getContentHeight();
                dialog.leftMargin = getLeftMargin();
                dialog.rightMargin = getRightMargin();
                dialog.bottomMargin = getBottomMargin();
                dialog.dismissListener = null;
                dialog.dismissCallback = getDismissCallback();
                dialog.backgroundColor = getBackgroundColor();
                dialog.useTransparentStyle = isTranslucent();
                dialog.cancelOnTouchOutside = isCanceledOnTouchOutside();
                dialog.cancelListener = null;
                dialog.cancelable = isCancelable();
                dialog.dismissOnClick = isDismissOnClick();
                this.dialog = dialog;
            }
            // Requires activity to be non-null. The fixed tag lets show() find an earlier instance
            // added under the same tag.
            this.dialog.show(activity.getSupportFragmentManager(), "XYBottomDialog");
            return this.dialog;
        }

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        protected DismissCallback getDismissCallback() {
            return null;
        }

        protected int getStyleRes() {
            return 0;
        }

        public abstract View createView();

        protected int getLeftMargin() {
            return -1;
        }

        protected int getRightMargin() {
            return -1;
        }

        protected int getBottomMargin() {
            return -1;
        }

        protected boolean isTranslucent() {
            return false;
        }

        protected boolean isCanceledOnTouchOutside() {
            return true;
        }

        protected boolean isCancelable() {
            return true;
        }

        protected int getBackgroundColor() {
            return R.color.white;
        }

        protected int getContentHeight() {
            return -1;
        }

        protected boolean isDismissOnClick() {
            return true;
        }

        /**
         * Does nothing until build() has created the dialog.
         */
        public final void dismiss() {
            if (this.dialog != null)
                this.dialog.b();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("devlog", "onActivityResult : " + requestCode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be chosen in onCreate, before the dialog exists; an explicit styleRes
        // takes precedence over the transparent flag.
        if (this.styleRes == 0) {
            setDialogStyle(1, this.useTransparentStyle ? R.style.XYBottomTranDialog : R.style.XYBottomDialog);
        } else {
            setDialogStyle(1, this.styleRes);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The callback runs before the base class processes the dismissal.
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss2();
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void setDialogCancelable(boolean cancelable) {
        // Only the field changes. The dialog's own cancelable flag is set from it in onCreateView,
        // while the back-key listener sees the new value at once.
        this.cancelable = cancelable;
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        // Before adding itself, calls b() on this fragment if it is already added, or otherwise on
        // any other fragment registered under the same tag.
        if (isAdded()) {
            b();
        } else if (fragmentManager.findFragmentByTag(tag) instanceof BaseDialogFragment2) {
            BaseDialogFragment2 baseDialogFragment2 = (BaseDialogFragment2)fragmentManager.findFragmentByTag(tag);
            baseDialogFragment2.b();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit() schedules the add, so the fragment is attached on a later main-thread pass.
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commit();
    }

    public interface DismissCallback {
        void onDismiss2();
    }

    public interface DismissListener {}
}
