/*
 * Dialog base that fills a material-style root layout from its DialogParams. Subclasses set the
 * fields of Theme, which is the same object as dialogFrame, before calling setRootLayout or
 * initRootLayout. That call shows the title only when it is non-empty and puts customContent into
 * the content_layout frame, or into the root if there is no frame. It also tags the positive and
 * negative buttons with their ButtonType and routes their clicks to onClick, which dismisses.
 * Subclasses that override onClick can read the view's tag to tell the two buttons apart.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanex.teldedex.ui.dialog.MDRootLayout;

/**
 * Base of the material-style dialogs. setRootLayout (also initRootLayout) wires a root layout:
 * the title, the custom content and the action buttons, each button tagged with its
 * DialogActions.ButtonType and sent to onClick, which dismisses unless a subclass says otherwise.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    /** What the dialog shows; known as Theme and as dialogFrame. */
    public static class DialogParams {
        public Resources resources;
        public CharSequence title;
        public CharSequence backButton;
        public View customContent;
        public int contentColor = 0xDE000000;
        public Typeface regularTypeface;
    }

    protected final DialogParams Theme = new DialogParams();
    /**
     * Points at the same instance as Theme, so values written through either name are what
     * setRootLayout reads.
     */
    protected final DialogParams dialogFrame = Theme;
    protected TextView titleView;
    /** The positive button. */
    protected View shareKeyword;
    protected View negativeButton;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Captured once at construction, so subclasses can resolve strings and colours before the
        // root layout is wired.
        Theme.resources = context.getResources();
    }

    protected void initRootLayout(MDRootLayout root) {
        setRootLayout(root);
    }

    protected void setRootLayout(MDRootLayout root) {
        if (root == null) {
            return;
        }
        titleView = root.findViewById(R.id.md_title);
        if (titleView != null) {
            titleView.setText(Theme.title);
            titleView.setVisibility(TextUtils.isEmpty(Theme.title) ? View.GONE : View.VISIBLE);
        }
        // The parent check keeps addView from being called on a view that already has a parent,
        // which Android rejects with an exception, for example when setRootLayout runs a second
        // time.
        if (Theme.customContent != null && Theme.customContent.getParent() == null) {
            ViewGroup frame = root.findViewById(R.id.content_layout);
            (frame != null ? frame : root).addView(Theme.customContent);
        }
        shareKeyword = root.findViewById(R.id.md_buttonDefaultPositive);
        if (shareKeyword != null) {
            shareKeyword.setTag(DialogActions.ButtonType.POSITIVE);
            shareKeyword.setOnClickListener(this);
        }
        negativeButton = root.findViewById(R.id.md_buttonDefaultNegative);
        if (negativeButton != null) {
            negativeButton.setTag(DialogActions.ButtonType.NEGATIVE);
            negativeButton.setOnClickListener(this);
            if (negativeButton instanceof TextView && !TextUtils.isEmpty(Theme.backButton)) {
                ((TextView) negativeButton).setText(Theme.backButton);
            }
            // The negative button shows only when backButton has text; otherwise it is GONE,
            // though still tagged and clickable if made visible later.
            negativeButton.setVisibility(TextUtils.isEmpty(Theme.backButton) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
