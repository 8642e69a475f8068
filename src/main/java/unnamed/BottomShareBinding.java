package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the share bar included at the bottom of a publish panel.
 */
public abstract class BottomShareBinding extends ViewDataBinding {
    protected BottomShareBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
