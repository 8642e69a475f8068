/*
 * Base for bindings that expose one AppCompatTextView as the final text field, set by subclasses
 * after mapBindings, with zero observed local fields.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OneTextBindingBase extends ViewDataBinding {
    public final AppCompatTextView text;

    protected OneTextBindingBase(Object _bindingComponent, View _root,
            AppCompatTextView text
    ) {
        super(_bindingComponent, _root, 0);
        this.text = text;
    }

}
