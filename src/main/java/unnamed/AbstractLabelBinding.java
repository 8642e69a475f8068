/*
 * Data-binding base for a layout of a LinearLayout container holding a TextView label; it passes
 * zero as the observable-field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLabelBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView label;

    protected AbstractLabelBinding(Object bindingComponent, View root, LinearLayout container, TextView label) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.label = label;
    }
}
