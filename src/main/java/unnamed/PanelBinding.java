/*
 * Abstract base that exposes a ShareStateModel view model to subclasses and reserves five observed
 * local fields in the base binding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PanelBinding extends ViewDataBinding {

    protected PanelBinding(Object bindingComponent, View root){
        super(bindingComponent, root, 5);
    }

    protected ShareStateModel viewModel;

    public final ShareStateModel getViewModel() {
        return this.viewModel;
    }
}
