package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_extra_help: the layout has no bound views or variables.
 */
public abstract class ActivityExtraHelpBinding extends ViewDataBinding {
    protected ActivityExtraHelpBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
