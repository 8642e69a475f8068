/*
 * Base for bindings that expose two AppCompatTextView views as public final fields, set once by
 * subclass constructors; it passes 0 as the count of observed local fields.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBindingBase extends ViewDataBinding {
    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    protected TwoTextBindingBase(Object _bindingComponent, View _root,
            AppCompatTextView firstText,
            AppCompatTextView secondText
    ) {
        super(_bindingComponent, _root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }

}
