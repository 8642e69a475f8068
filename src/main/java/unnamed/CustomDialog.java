/*
 * Builds a dialog whose content is one inflated layout holding a RelativeLayout content area and
 * an MDRootLayout. Both constructors inflate it and set it as the content view. The second
 * constructor also resets the content area's layout params when given the edit-dialog style.
 * onCreate passes the root layout to BaseDialog through setRootLayout after super.onCreate, and
 * the two setters store texts in the inherited Theme.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.ui.dialog.MDRootLayout;

public class CustomDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout contentLayout;
    private View rootView;
    protected View contentView;
    protected MDRootLayout rootLayout;


    public CustomDialog(Context context) {
        super(context, R.style.xiaoying_style_com_dialog);
        // Inflated with no parent, so any layout_ attributes on the layout's root element are
        // ignored.
        rootView = LayoutInflater.from(context).inflate(R.layout.xiaoying_com_dialog_custom, null);

        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        this.rootLayout = (MDRootLayout) this.rootView.findViewById(R.id.md_root_layout);

        setContentView(rootView);
    }

    public CustomDialog(Context context, int super_style) {
        super(context, super_style);

        rootView = LayoutInflater.from(context).inflate(R.layout.xiaoying_com_dialog_custom, null);
        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        this.rootLayout = (MDRootLayout) this.rootView.findViewById(R.id.md_root_layout);

        // Only for the edit-dialog style, the content area gets match-parent width and
        // wrap-content height, with the two local values as horizontal and vertical margins.
        if (super_style == R.style.xiaoying_style_edit_dialog) {
            int margin50dp = 0;
            int margin14dp = 0;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin50dp, margin14dp, margin50dp, margin14dp);
            contentLayout.setLayoutParams(layoutParams);
        }

        setContentView(rootView);
    }


    /**
     * Always stores the title in Theme, but shows it right away only if titleView exists and the
     * text is non-empty; otherwise the stored value is the only change.
     */
    public void setTitleText(int titleTextResId) {
        this.Theme.title = this.Theme.resources.getText(titleTextResId);
        if (titleView != null && !TextUtils.isEmpty(this.Theme.title)) {
            titleView.setText(this.Theme.title);
        }
    }

    /**
     * Only stores both texts in Theme; unlike setTitleText, it pushes nothing to a view.
     */
    public final void setButtonTexts(int backText, int title) {
        this.Theme.backButton = this.Theme.resources.getText(backText);
        this.Theme.title = this.Theme.resources.getText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootLayout(rootLayout);
    }
}
