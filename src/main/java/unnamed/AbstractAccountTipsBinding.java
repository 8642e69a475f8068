/*
 * Holds the views of an account tips layout plus two boolean variables, mEnabled and mHidden,
 * whose setters a subclass implements. In AccountTipsBinding, mHidden swaps the tip controls for
 * the action button and hint, and mEnabled drives tvConfirm's enabled state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.xyui.RoundedTextView;

public abstract class AbstractAccountTipsBinding extends ViewDataBinding {
    public final RoundedTextView btnAction;
    public final CheckBox checkBox;
    public final ImageView imgBack;
    public final FrameLayout layoutContainer;
    public final View layoutTitle;
    /**
     * Both flags are false until their setters run, so AccountTipsBinding's first pass shows the
     * tip controls with tvConfirm disabled.
     */
    protected boolean mEnabled;
    protected boolean mHidden;

    public final TextView tvTitle;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvTipsContent;
    public final AppCompatTextView tvTipsTitle;
    public final AppCompatTextView tvHint;
    public final View viewDivider;

    public abstract void setEnabledFlag(boolean z);

    public abstract void setHiddenFlag(boolean z);

    protected AbstractAccountTipsBinding(Object obj, View view, AppCompatTextView appCompatTextView, 
    RoundedTextView roundedTextView, CheckBox checkBox, ImageView imageView, FrameLayout frameLayout, 
    View view2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, 
    TextView textView, AppCompatTextView appCompatTextView4, View view3) {
        // Zero observable field slots, because these variables are plain values. The first
        // argument is tvConfirm, so callers must pass views in parameter order rather than field
        // order.
        super(obj, view, 0);
        this.tvConfirm = appCompatTextView;
        this.btnAction = roundedTextView;
        this.checkBox = checkBox;
        this.imgBack = imageView;
        this.layoutContainer = frameLayout;
        this.layoutTitle = view2;
        this.tvTipsContent = appCompatTextView2;
        this.tvTipsTitle = appCompatTextView3;
        this.tvTitle = textView;
        this.tvHint = appCompatTextView4;
        this.viewDivider = view3;
    }
}
